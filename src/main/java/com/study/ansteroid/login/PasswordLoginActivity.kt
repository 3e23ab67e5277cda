/*
 * Logs in with a phone number and password. The phone comes from the "phone" extra, and the
 * password is read when the complete button is tapped. On API 23 and above, permissions are
 * requested first and login continues only in requestPermissionSucceed; on older versions login
 * starts at once. A successful login stores the token, upload token, profile and optional Rong
 * token on AsteroidApplication, connects RongIM in the main process, opens either MainActivity or
 * the area picker, and then finishes. Both `phone` and `passWord` are fields because the
 * permission callback needs the values that were captured at tap time.
 */
package com.study.ansteroid.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod

import com.study.ansteroid.AsteroidApplication
import com.study.ansteroid.MainActivity
import com.study.ansteroid.R
import com.study.ansteroid.helper.SealAppContext
import com.study.apilibrary.LoginApi
import com.study.entitylibrary.login.LoginResponse
import com.study.networklirary.api.BaseCallback
import com.study.networklirary.base.activity.MBaseActivity
import com.study.utilslibrary.AppUtils
import com.study.utilslibrary.PreferenceUtils
import com.study.utilslibrary.StringUtil
import com.study.utilslibrary.ToastUtils

import io.rong.imkit.RongIM

import kotlinx.android.synthetic.main.activity_password_login.*

class PasswordLoginActivity : MBaseActivity() {
    private var phone = ""
    private var passWord = ""
    override fun getContentViewResId() = R.layout.activity_password_login

    override fun init(savedInstanceState: Bundle?) {
        // Filled from the "phone" extra that LoginNewActivity puts into its intent.
        phone = intent.getStringExtra("phone")
        setListener()
    }

    private fun setListener() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_complete.setOnClickListener {
            passWord = et_password.text.toString()
            if (StringUtil.isEmpty(passWord)) {
                ToastUtils.showShortSafe("请输入密码")
                return@setOnClickListener
            }
            // Request code 200 is ignored in the result callbacks, so any successful grant leads
            // to login.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermission(200, "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
            }else {
                toLogin(phone,passWord)
            }
        }
        tv_forget_password.setOnClickListener {
            startActivity(Intent(this,ForgetPasswordActivity::class.java))
        }
        // Passes the phone and the "state" extra it received on to the code-login screen, and
        // finishes this screen so that Back skips it.
        tv_Verification_Code_login.setOnClickListener {
            startActivity(Intent(this,VerificationCodeActivity::class.java).putExtra("phone",phone).putExtra("state",intent.getStringExtra("state")))
            finish()
        }

        // The listener reads the checkbox's state again, which matches the isChecked it was given.
        iv_is_show_psw.setOnCheckedChangeListener { buttonView, isChecked ->
            showPassWord(iv_is_show_psw.isChecked)
        }
    }

    // Logs in with the fields stored by the click handler, since this callback gets no input of
    // its own.
    override fun requestPermissionSucceed(requestCode: Int, grantPermissions: List<String>) {
        super.requestPermissionSucceed(requestCode, grantPermissions)
        toLogin(phone,passWord)
    }

    // A denial stops the flow at a toast, and no login request is sent.
    override fun requestPermissionFailed(requestCode: Int, deniedPermissions: List<String>) {
        super.requestPermissionFailed(requestCode, deniedPermissions)
        ToastUtils.showShortSafe("权限申请失败")
    }

    // Sends the device token saved in preferences under "deviceToken" and the device id along with
    // the credentials. A success whose data is null does nothing: no toast, no navigation, no
    // finish.
    private fun toLogin(phone: String, passWord: String) {
        LoginApi.login(phone, passWord, PreferenceUtils.getInstance()
                .getString("deviceToken"), AppUtils.getDeviceId(this), object : BaseCallback<LoginResponse>() {
            override fun onSuccess(response: LoginResponse) {
                if (response.data != null) {
                    ToastUtils.showShortSafe("登录成功")
                    AsteroidApplication.setMobile(phone)
                    AsteroidApplication.setToken(response.data!!.auth)
                    AsteroidApplication.setQiNiuToken(response.data!!.qiniutoken)
                    AsteroidApplication.setUserInfo(response.data!!.member_id,
                            response.data!!.member_nickname,
                            response.data!!.member_avater)
                    // An empty Rong token is neither stored nor used, so the IM connection is
                    // skipped for that login.
                    if (!StringUtil.isEmpty(response.data!!.rongtoken)) {
                        AsteroidApplication.setRongToken(response.data!!.rongtoken)
                        //连接融云服务器
                        if (applicationInfo.packageName == AsteroidApplication.getCurProcessName(applicationContext)) {
                            RongIM.connect(response.data!!.rongtoken, SealAppContext.getInstance().connectCallback)
                        }
                    }
                    // An isHasNotArea of 0 means an area is already set and MainActivity opens.
                    // Any other value opens SelectAreaNewActivity with the nickname, and the flag
                    // on AsteroidApplication records which case applied.
                    if (response.data!!.isHasNotArea==0){
                        AsteroidApplication.setIsSelectArea(true)
                        startActivity(Intent(this@PasswordLoginActivity, MainActivity::class.java))
                    }else {
                        AsteroidApplication.setIsSelectArea(false)
                        startActivity(Intent(this@PasswordLoginActivity,SelectAreaNewActivity::class.java)
                                .putExtra("nickname",response.data!!.member_nickname))
                    }
                    // Removes the login screen from the back stack once either destination has
                    // been started.
                    finish()
                }
            }

            override fun onError(errorCode: Int, msg: String) {
                ToastUtils.showShortSafe(msg)
            }
        })
    }

    // The logic is inverted relative to the name: a checked box masks the password and an
    // unchecked box shows it as plain text. The caret is then placed at the end of the text after
    // the transformation has been swapped.
    fun showPassWord(isShow: Boolean) {
        if (!isShow) {
            et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            et_password.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        et_password.setSelection(et_password.text.toString().length)
    }
}
