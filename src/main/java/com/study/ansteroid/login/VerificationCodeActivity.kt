/*
 * Runs the SMS-code step of login or registration, using the "phone" and "state" extras passed to
 * this screen. On API 23 and up, a finished code entry is held in a field and the login request
 * waits until the permission callback reports success; below API 23 it logs in at once. A
 * successful login stores the credentials in AsteroidApplication and connects RongIM when a Rong
 * token is present. It then routes to profile editing, the main screen or area selection,
 * depending on state and the server's area flag.
 */
package com.study.ansteroid.login

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.orhanobut.logger.Logger
import com.study.ansteroid.AsteroidApplication
import com.study.ansteroid.MainActivity
import com.study.ansteroid.R
import com.study.ansteroid.helper.CountDownTimerTask
import com.study.ansteroid.helper.SealAppContext
import com.study.apilibrary.LoginApi
import com.study.entitylibrary.login.LoginResponse
import com.study.entitylibrary.login.SendCodeResponse
import com.study.networklirary.api.BaseCallback
import com.study.networklirary.base.activity.MBaseActivity
import com.study.utilslibrary.AppUtils
import com.study.utilslibrary.PreferenceUtils
import com.study.utilslibrary.StringUtil
import com.study.utilslibrary.ToastUtils
import io.rong.imkit.RongIM
import kotlinx.android.synthetic.main.activity_verification_code.*

class VerificationCodeActivity : MBaseActivity() {

    // Cancelled and replaced on each successful resend, so two countdowns never drive tv_complete
    // at the same time.
    private var countDownTimerTask: CountDownTimerTask? = null

    private var phone = "" //手机号

    // Sent along to sendCode, goJoin and PasswordLoginActivity; only the exact value "register"
    // changes the routing after login.
    private var state = "" //状态，register为注册

    // Keeps the entered code across the permission request, because requestPermissionSucceed
    // receives no code of its own.
    private var code = "" //验证码

    override fun getContentViewResId(): Int {
        return R.layout.activity_verification_code
    }

    override fun init(savedInstanceState: Bundle?) {
        phone = intent.getStringExtra("phone")
        state = intent.getStringExtra("state")

        iv_back.setOnClickListener {
            finish()
        }

        //验证码
        vcv_code.setOnCodeFinishListener { content ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Login has to wait for the runtime permission result, so the code is saved here
                // for requestPermissionSucceed to use.
                code = content
                requestPermission(
                    200,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
                )
            } else {
                // Below API 23 permissions are granted at install, so no request is needed before
                // logging in.
                toLogin(phone, content)
            }
        }

        //重新获取验证码
        tv_complete.setOnClickListener {
            // Resends for the same phone and state; the countdown restarts only when the server
            // reports success.
            sendRegisterCode(phone)
        }

        //密码登录
        tv_password_login.setOnClickListener {
            startActivity(
                Intent(this, PasswordLoginActivity::class.java)
                    .putExtra("phone", phone)
                    .putExtra("state", state)
            )
            // Finishing here means that pressing back on the password screen does not return to
            // this one.
            finish()
        }
    }

    override fun requestPermissionSucceed(requestCode: Int, grantPermissions: List<String>) {
        super.requestPermissionSucceed(requestCode, grantPermissions)
        // The request code is not checked, so any successful permission grant starts login with
        // the saved code.
        toLogin(phone, code)
    }

    override fun requestPermissionFailed(requestCode: Int, deniedPermissions: List<String>) {
        super.requestPermissionFailed(requestCode, deniedPermissions)
        // On denial no login is attempted; the user stays on this screen.
        ToastUtils.showShortSafe("权限申请失败")
    }

    /**
     * 获取验证码
     */
    private fun sendRegisterCode(phone: String) {
        LoginApi.sendCode(phone, state, object : BaseCallback<SendCodeResponse>() {
            override fun onSuccess(response: SendCodeResponse) {
                ToastUtils.showShortSafe(response.msg)
                countDownTimerTask?.cancel()
                countDownTimerTask =
                    CountDownTimerTask(this@VerificationCodeActivity, tv_complete)
                // The timer is bound to tv_complete, the resend control, for the length of the
                // countdown.
                countDownTimerTask?.start()
            }

            override fun onError(errorCode: Int, msg: String?) {
                ToastUtils.showShortSafe(msg)
            }
        })
    }

    /**
     * 验证码登陆
     */
    private fun toLogin(phone: String, code: String) {
        LoginApi.goJoin(
            phone,
            code,
            state,
            PreferenceUtils.getInstance().getString("deviceToken"),
            AppUtils.getDeviceId(this),
            object : BaseCallback<LoginResponse>() {
                override fun onSuccess(response: LoginResponse) {
                    // When data is null nothing happens: there is no toast and no navigation, and
                    // the user remains here.
                    if (response.data != null) {
                        ToastUtils.showShortSafe("登录成功")
                        //设置用户手机号
                        AsteroidApplication.setMobile(phone)
                        //设置用户token
                        AsteroidApplication.setToken(response.data.auth)
                        //设置七牛云token
                        AsteroidApplication.setQiNiuToken(response.data.qiniutoken)
                        //设置用户融云信息
                        AsteroidApplication.setUserInfo(response.data.member_id, response.data.member_nickname, response.data.member_avater)
                        //融云链接
                        if (!StringUtil.isEmpty(response.data.rongtoken)) {
                            AsteroidApplication.setRongToken(response.data.rongtoken)
                            // The connect call runs only in the process whose name equals the
                            // package name, so other processes of the app never open a second
                            // RongIM connection.
                            if (applicationInfo.packageName == AsteroidApplication.getCurProcessName(applicationContext)) {
                                Logger.i("rongtoken")
                                RongIM.connect(response.data.rongtoken, SealAppContext.getInstance().connectCallback)
                            }
                        }
                        // New users go to profile editing; every other state takes the
                        // existing-account path.
                        if (state == "register") {
                            startActivity(Intent(this@VerificationCodeActivity, EditBaseInfoActivity::class.java))
                            finish()
                        } else {
                            // A value of 0 means an area is already set, so the user goes straight
                            // to the main screen; any other value opens area selection with the
                            // nickname prefilled.
                            if (response.data.isHasNotArea == 0) {
                                AsteroidApplication.setIsSelectArea(true)
                                startActivity(Intent(this@VerificationCodeActivity, MainActivity::class.java))
                            } else {
                                AsteroidApplication.setIsSelectArea(false)
                                startActivity(
                                    Intent(this@VerificationCodeActivity, SelectAreaNewActivity::class.java)
                                        .putExtra("nickname", response.data.member_nickname)
                                )
                            }
                            finish()
                        }
                    }
                }

                override fun onError(errorCode: Int, msg: String) {
                    // The server message is shown and the screen stays open, so the user can enter
                    // the code again.
                    ToastUtils.showShortSafe(msg)
                }
            })
    }

}
