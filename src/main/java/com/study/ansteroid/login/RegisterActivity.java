/*
 * Runs phone-number sign-up: phone, SMS verify code, then a password entered twice, sent through
 * LoginApi.register. Enabling is chained: the password fields open once the verify code has 6 or
 * more characters, and the confirm button depends on the edited password length and the agreement
 * box. A successful registration stores the auth, upload and Rong tokens plus user info on
 * AsteroidApplication, connects Rong IM when running in the main process, posts a close event and
 * opens EditBaseInfoActivity. Back and the login link both just finish this screen; the send-code
 * countdown is held in one field and cancelled in onDestroy.
 */
package com.study.ansteroid.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.LoadHtmlActivity;
import com.study.ansteroid.helper.CountDownTimerTask;
import com.study.ansteroid.helper.SealAppContext;
import com.study.apilibrary.LoginApi;
import com.study.entitylibrary.login.LoginResponse;
import com.study.entitylibrary.login.SendCodeResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.MBaseActivity;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.PreferenceUtils;
import com.study.utilslibrary.StringRules;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.umeng.message.PushAgent;

import io.rong.imkit.RongIM;

import org.simple.eventbus.EventBus;

/**
 * 注册页面
 */
public class RegisterActivity extends MBaseActivity {


    private RelativeLayout mLlTopBar;
    private ImageView mIvBack;
    private TextView mTvLogin;
    private RelativeLayout mRlPhone;
    private TextView mTvArea;
    private EditText mEtPhone;
    private ImageView mIvClose;
    private RelativeLayout mRlVerifyCode;
    private EditText mEtVerifyCode;
    private TextView mTvSendCode;
    private RelativeLayout mRlPwd;
    private EditText mEtPassword;
    private CheckBox mIvIsShowPsw;
    private EditText mEtPasswordAgain;
    private CheckBox mIvIsShowPswAgain;
    private TextView mTvSure;
    private TextView mProtocolRegister;
    private CheckBox mCbAgreement;
    /**
     * The one countdown bound to mTvSendCode; it is replaced on every successful send and is null
     * before the first send and after onDestroy.
     */
    private CountDownTimerTask countDownTimerTask;
    private TextView mTvPrivacyPolicy;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_register;
    }

    @Override
    public void init(Bundle savedInstanceState) {


        initView();

        // When no device token is saved yet, Umeng push is registered first; the stored token,
        // empty or not, is what toRegister later sends.
        if (StringUtil.isEmpty(PreferenceUtils.getInstance().getString("deviceToken"))){
            //注册umeng
            PushAgent mPushAgent = PushAgent.getInstance(AsteroidApplication.getInstance());
            AsteroidApplication.registerUM(mPushAgent);
        }



    }

    private void initView() {

        mLlTopBar = findViewById(R.id.ll_top_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvLogin = findViewById(R.id.tv_login);
        mRlPhone = findViewById(R.id.rl_phone);
        mTvArea = findViewById(R.id.tv_area);
        mEtPhone = findViewById(R.id.et_phone);
        mIvClose = findViewById(R.id.iv_close);
        mRlVerifyCode = findViewById(R.id.rl_verify_code);
        mEtVerifyCode = findViewById(R.id.et_verify_code);
        mTvSendCode = findViewById(R.id.tv_send_code);
        mRlPwd = findViewById(R.id.rl_pwd);
        mEtPassword = findViewById(R.id.et_password);
        mIvIsShowPsw = findViewById(R.id.iv_is_show_psw);
        mEtPasswordAgain = findViewById(R.id.et_password2);
        mIvIsShowPswAgain = findViewById(R.id.iv_is_show_psw2);
        mTvSure = findViewById(R.id.tv_sure);
        mCbAgreement = findViewById(R.id.cb_agreement);
        mTvPrivacyPolicy = (TextView) findViewById(R.id.tv_privacy_policy);
        mProtocolRegister = (TextView) findViewById(R.id.protocol_register);
        // Everything starts locked: password entry waits for the verify code, and confirm waits
        // for password length and agreement.
        mEtPassword.setEnabled(false);
        mEtPasswordAgain.setEnabled(false);
        mTvSure.setEnabled(false);

        mIvClose.setOnClickListener(view -> {
            mEtPhone.setText("");
        });

        // This box reacts to check changes and passes its new state to showPassWord for
        // mEtPassword.
        mIvIsShowPsw.setOnCheckedChangeListener((compoundButton, ischeck) -> showPassWord(mIvIsShowPsw.isChecked(), mEtPassword));
        // The repeat box is wired through a click listener and reads isChecked() at click time.
        mIvIsShowPswAgain.setOnClickListener(v -> {
            showPassWord(mIvIsShowPswAgain.isChecked(), mEtPasswordAgain);
        });
        // Ticking or unticking the agreement rechecks both password lengths: ticked with 7 and 6
        // characters enables confirm, while ticked with 7 and 3 does not.
        mCbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mTvSure.setEnabled(isChecked&&mEtPassword.getText().toString().length()>=6&&mEtPasswordAgain.getText().toString().length()>=6 );
        });

        // Back and the login link both close this screen instead of opening another one.
        mIvBack.setOnClickListener(v -> {
            finish();
        });

        mTvLogin.setOnClickListener(v -> {
            finish();
        });

        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A verify code of at least 6 characters unlocks both password fields; shortening
                // it below 6 locks them again without clearing their text.
                mEtPassword.setEnabled(s.length() >= 6);
                mEtPasswordAgain.setEnabled(s.length() >= 6);
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm depends on this field alone plus the agreement box; the repeat field's
                // length is not rechecked here.
                mTvSure.setEnabled(s.length() >= 6 && mCbAgreement.isChecked());
            }
        });

        mEtPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same rule applies to the repeat field, so whichever password field was
                // edited last sets the button state.
                mTvSure.setEnabled(s.length() >= 6 && mCbAgreement.isChecked());
            }
        });

        // Validation stops at the first failing rule with a toast, in the order phone, password
        // length, verify code, password match; toRegister runs only if all of them pass.
        mTvSure.setOnClickListener(v -> {
            String phone = mEtPhone.getText().toString().trim();
            // The variable named code carries the trimmed password, which is passed to toRegister
            // as pwd.
            String code = mEtPassword.getText().toString().trim();
            String verify = mEtVerifyCode.getText().toString().trim();
            if (!StringRules.checkMobile(phone)) {
                ToastUtils.showShortSafe("请输入正确的手机号");
                return;

            }
            // The length is taken after trimming, so a password typed as '  ab  ' has length 2 and
            // is rejected even though the watcher saw 6 characters.
            if (code.length()<6) {
                ToastUtils.showShortSafe("请输入至少6未密码");
                return;
            }

            if (!StringRules.checkMsgcode(verify)) {
                ToastUtils.showShortSafe("请输入正确的验证码");
                return;

            }

            // The match test uses the raw texts without trim, so 'abcdef' and 'abcdef ' are
            // treated as different.
            if (!mEtPassword.getText().toString().equals(mEtPasswordAgain.getText().toString())) {
                Logger.e("password mismatch");
                ToastUtils.showShortSafe("两次密码不一致");
                return;

            }
            toRegister(phone, code, verify);

        });

        // The send-code request is made only for a phone that passes checkMobile; otherwise only a
        // toast appears and no countdown starts.
        mTvSendCode.setOnClickListener(v -> {
            String phone = mEtPhone.getText().toString().trim();
            if(StringRules.checkMobile(phone)) {
                sendRegisterCode(phone);
            }else {
                ToastUtils.showShortSafe("请输入正确的手机号");
            }

        });

        // The agreement and privacy links reuse LoadHtmlActivity, with the page chosen by the url
        // extra.
        mProtocolRegister.setOnClickListener(v -> startActivity(new Intent(this, LoadHtmlActivity.class).putExtra("url", UrlContainer.registerAgreementUrl())));

        mTvPrivacyPolicy.setOnClickListener(v -> startActivity(new Intent(this, LoadHtmlActivity.class).putExtra("url", UrlContainer.privacyPolicyUrl())));

    }


    /**
     * 设置是否显示密码
     */
    public void showPassWord(boolean isShow, EditText editText) {
        // With isShow false, the text is displayed as typed via HideReturnsTransformationMethod;
        // with isShow true, it is masked.
        if (!isShow) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Places the cursor after the last character once the display mode changes.
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * 注册
     */
    private void toRegister(String phone, String pwd, String verify) {
        // Shown before the request and hidden in onFinish.
        showWaitDialog();
        LoginApi.register(phone, pwd, verify, PreferenceUtils.getInstance().getString("deviceToken"), new BaseCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {

                ToastUtils.showShortSafe(loginResponse.msg);
                //存储token
                if (loginResponse.data != null) {
                    // Nothing is stored when data is null; the server message is still toasted
                    // above, and the screen stays open.
                    AsteroidApplication.setToken(loginResponse.data.auth);
                    AsteroidApplication.setQiNiuToken(loginResponse.data.qiniutoken);
                    AsteroidApplication.setUserInfo(loginResponse.data.member_id, loginResponse.data.member_nickname, loginResponse.data.member_avater);
                    // The Rong token is saved and used only when it is non-empty.
                    if (!StringUtil.isEmpty(loginResponse.data.rongtoken)) {
                        //连接融云
                        AsteroidApplication.setRongToken(loginResponse.data.rongtoken);

                        // Comparing the current process name with the package name limits the Rong
                        // IM connection to the main process.
                        if (getApplicationInfo().packageName.equals(AsteroidApplication.getCurProcessName(getApplicationContext()))) {
                            RongIM.connect(loginResponse.data.rongtoken, SealAppContext.getInstance().getConnectCallback());
                        }
                    }

                    // After the session is stored, a true value is posted under
                    // tags_to_close_register and the profile editing screen is opened; this
                    // activity itself is not finished here.
                    EventBus.getDefault().post(true, "tags_to_close_register");

                    startActivity(new Intent(RegisterActivity.this, EditBaseInfoActivity.class));
                }

            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {

                // Closes the wait dialog opened in toRegister.
                hideWaitDialog();

            }
        });
    }

    /**
     * 获取注册短信验证码
     */
    private void sendRegisterCode(String phone) {
        LoginApi.sendRegisterCode(phone, new BaseCallback<SendCodeResponse>() {
            @Override
            public void onSuccess(SendCodeResponse sendCodeResponse) {
                ToastUtils.showShortSafe(sendCodeResponse.msg);
                //重新开始倒计时
                if (countDownTimerTask != null){
                    // A previous countdown is cancelled before the new one starts, so repeated
                    // sends leave only one timer driving mTvSendCode.
                    countDownTimerTask.cancel();
                }

                countDownTimerTask = new CountDownTimerTask(RegisterActivity.this, mTvSendCode);
                countDownTimerTask.start();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortSafe(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消计时器
        if (countDownTimerTask != null){
            // Stops the countdown so it no longer updates mTvSendCode after destruction, then
            // drops the reference.
            countDownTimerTask.cancel();
            countDownTimerTask = null;
        }
    }
}
