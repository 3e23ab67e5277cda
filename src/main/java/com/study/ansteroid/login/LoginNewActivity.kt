/*
 * Collects a phone number, checks it locally, and then asks the server whether that number already
 * has a password. The answer picks the next screen: a number with a password goes to password
 * login, and any other number goes to verification-code login. Both screens receive the phone, the
 * server's method as "state", and the password flag as "has_password", and the flag is also stored
 * through setIsSetPassword. Two text links open LoadHtmlActivity with the agreement or
 * privacy-policy URL passed as "url".
 */
package com.study.ansteroid.login

import android.content.Intent
import android.os.Bundle

import com.study.ansteroid.AsteroidApplication
import com.study.ansteroid.R
import com.study.ansteroid.activity.community.LoadHtmlActivity
import com.study.apilibrary.LoginApi
import com.study.entitylibrary.login.CheckRegisterResponse
import com.study.networklirary.api.BaseCallback
import com.study.networklirary.base.activity.MBaseActivity
import com.study.networklirary.host.UrlContainer
import com.study.utilslibrary.StringRules
import com.study.utilslibrary.StringUtil
import com.study.utilslibrary.ToastUtils

import kotlinx.android.synthetic.main.activity_login_new.*

class LoginNewActivity : MBaseActivity(){
    override fun getContentViewResId() = R.layout.activity_login_new

    override fun init(savedInstanceState: Bundle?) {
        tv_protocol_register.setOnClickListener {
            startActivity(Intent(this,LoadHtmlActivity::class.java).putExtra("url",UrlContainer.registerAgreementUrl()))
        }
        tv_privacy_policy.setOnClickListener {
            startActivity(Intent(this,LoadHtmlActivity::class.java).putExtra("url",UrlContainer.privacyPolicyUrl()))
        }
        // The empty check runs before the format check so that each problem gets its own toast;
        // only a number accepted by StringRules.checkMobile reaches the server.
        tv_complete.setOnClickListener {
            var phone = et_number_phone.text.toString()
            if (StringUtil.isEmpty(phone)){
                ToastUtils.showShortSafe("请输入手机号")
                return@setOnClickListener
            }
            if (!StringRules.checkMobile(phone)){
                ToastUtils.showShortSafe("请输入正确的手机号")
                return@setOnClickListener
            }
            checkRegister(phone)
        }
    }
    // A hasPassword of 1 opens PasswordLoginActivity, and any other value, for example 0, opens
    // VerificationCodeActivity. Every access uses data!!, so a response without data throws
    // instead of navigating.
    private fun checkRegister(phone: String) {
        LoginApi.checkRegister(phone, object : BaseCallback<CheckRegisterResponse>() {
            override fun onSuccess(response: CheckRegisterResponse) {
                AsteroidApplication.setIsSetPassword(response.data!!.hasPassword==1)
                if (response.data!!.hasPassword==1) {
                    startActivity(Intent(this@LoginNewActivity, PasswordLoginActivity::class.java).putExtra("phone", phone).putExtra("state", response.data!!.method).putExtra("has_password", response.data!!.hasPassword))
                }else {
                    startActivity(Intent(this@LoginNewActivity, VerificationCodeActivity::class.java).putExtra("phone", phone).putExtra("state", response.data!!.method).putExtra("has_password", response.data!!.hasPassword))
                }
            }

            // A failure only shows the server message, and the user stays on this screen to try
            // again.
            override fun onError(errorCode: Int, msg: String?) {
                ToastUtils.showShortSafe(msg)
            }
        })
    }
}
