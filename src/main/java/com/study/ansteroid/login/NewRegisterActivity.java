/*
 * Drives phone-number sign-up: phone, SMS code, then a password typed twice. Text watchers chain
 * the enabling, so the password fields unlock only after a 6-character verify code, and the
 * confirm button unlocks only when the edited password field has 6 or more characters and the
 * agreement box is ticked. The confirm click validates locally and calls toRegister, whose success
 * callback saves tokens and user info, connects Rong IM in the main process and opens
 * EditBaseInfoActivity. One countdown field drives the send-code button; it restarts on each
 * successful send and is cancelled in onDestroy.
 */
package com.study.ansteroid.login;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
public class NewRegisterActivity extends MBaseActivity {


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
     * Holds the single live countdown on mTvSendCode; null until the first code is sent and again
     * after onDestroy.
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

        // Umeng push registration runs only when no device token is stored, since that token is
        // later sent with the register request.
        if (StringUtil.isEmpty(PreferenceUtils.getInstance().getString("deviceToken"))){
            //注册umeng
            PushAgent mPushAgent = PushAgent.getInstance(AsteroidApplication.getInstance());
            AsteroidApplication.registerUM(mPushAgent);
        }

        /**
         * 检查权限
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist only from API 23 (M), so older devices skip the request;
            // 200 is the request code handed to the base class helper.
            requestPermission(200, Manifest.permission.READ_PHONE_STATE
                    , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO);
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
        mProtocolRegister = findViewById(R.id.protocol_register);
        mCbAgreement = findViewById(R.id.cb_agreement);
        mTvPrivacyPolicy = (TextView) findViewById(R.id.tv_privacy_policy);

        // Password fields and the confirm button start disabled; the text watchers and agreement
        // listener below are the only code here that enables them.
        mEtPassword.setEnabled(false);
        mEtPasswordAgain.setEnabled(false);
        mTvSure.setEnabled(false);

        mIvClose.setOnClickListener(view -> {
            mEtPhone.setText("");
        });

        // The state passed on comes from isChecked(): unchecked shows the text plainly and checked
        // masks it, as decided in showPassWord.
        mIvIsShowPsw.setOnCheckedChangeListener((compoundButton, ischeck) -> showPassWord(mIvIsShowPsw.isChecked(), mEtPassword));
        mIvIsShowPswAgain.setOnClickListener(v -> {
            showPassWord(mIvIsShowPswAgain.isChecked(), mEtPasswordAgain);
        });
        // Re-evaluates the confirm button when the agreement toggles, checking both password
        // fields: ticked with 6 and 8 characters enables it, while ticked with 6 and 5 keeps it
        // disabled.
        mCbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mTvSure.setEnabled(isChecked && mEtPassword.getText().toString().length() >= 6 && mEtPasswordAgain.getText().toString().length() >= 6);
        });

        // The back arrow is hidden, so leaving sign-up goes through the login link below.
        mIvBack.setVisibility(View.GONE);

        // Opens the login screen and finishes this one, so going back from login does not return
        // here.
        mTvLogin.setOnClickListener(v -> {
            startActivity(new Intent(NewRegisterActivity.this, LoginNewActivity.class));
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
                // Both fields use the same length test: 5 characters of code keep them disabled,
                // the 6th enables them, and deleting back below 6 disables them again.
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
                // Only this field's length and the agreement box are tested, not the repeat field,
                // so 6 characters here with the box ticked enables confirm even if the repeat
                // field is shorter; the click handler's equality check handles that case.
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
                // Mirrors the first password watcher: only this field's length and the agreement
                // box decide the button state.
                mTvSure.setEnabled(s.length() >= 6 && mCbAgreement.isChecked());
            }
        });

        // Checks run in order and stop at the first failure with a toast: phone format, password
        // length, verify code format, then both passwords equal.
        mTvSure.setOnClickListener(v -> {
            String phone = mEtPhone.getText().toString().trim();
            // The variable code holds the trimmed password, which is what toRegister sends as pwd.
            String code = mEtPassword.getText().toString().trim();
            String verify = mEtVerifyCode.getText().toString().trim();
            if (!StringRules.checkMobile(phone)) {
                ToastUtils.showShortSafe("请输入正确的手机号");
                return;

            }
            // Length is measured after trim, so a password typed as '  abc  ' counts 7 for the
            // watcher but 3 here and is rejected.
            if (code.length()<6) {
                ToastUtils.showShortSafe("请输入至少6未密码");
                return;
            }

            if (!StringRules.checkMsgcode(verify)) {
                ToastUtils.showShortSafe("请输入正确的验证码");
                return;

            }

            // Compares the untrimmed texts, so a trailing space in only one field counts as a
            // mismatch.
            if (!mEtPassword.getText().toString().equals(mEtPasswordAgain.getText().toString())) {
                ToastUtils.showShortSafe("两次密码不一致");
                return;

            }
            toRegister(phone, code, verify);

        });

        // Only a phone that passes checkMobile triggers the SMS request; the countdown starts in
        // the success callback, not here.
        mTvSendCode.setOnClickListener(v -> {
            String phone = mEtPhone.getText().toString().trim();
            if (StringRules.checkMobile(phone)) {
                sendRegisterCode(phone);
            } else {
                ToastUtils.showShortSafe("请输入正确的手机号");
            }

        });

        // Both links open the same HTML viewer and differ only in the url extra.
        mProtocolRegister.setOnClickListener(v -> startActivity(new Intent(this, LoadHtmlActivity.class).putExtra("url", UrlContainer.registerAgreementUrl())));

        mTvPrivacyPolicy.setOnClickListener(v -> startActivity(new Intent(this, LoadHtmlActivity.class).putExtra("url", UrlContainer.privacyPolicyUrl())));

    }


    /**
     * 设置是否显示密码
     */
    public void showPassWord(boolean isShow, EditText editText) {
        // When isShow is false, HideReturnsTransformationMethod displays the text as typed; when
        // it is true, PasswordTransformationMethod masks it.
        if (!isShow) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Keeps the cursor at the end of the text after the display mode is swapped.
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * 注册
     */
    private void toRegister(String phone, String pwd, String verify) {
        // The wait dialog shown here is hidden in onFinish.
        showWaitDialog();
        LoginApi.register(phone, pwd, verify, PreferenceUtils.getInstance().getString("deviceToken"), new BaseCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {

                ToastUtils.showShortSafe(loginResponse.msg);
                //存储token
                if (loginResponse.data != null) {
                    // Session data is stored only when the response carries a data object; without
                    // it the user sees just the message toast and stays on this screen.
                    AsteroidApplication.setToken(loginResponse.data.auth);
                    AsteroidApplication.setQiNiuToken(loginResponse.data.qiniutoken);
                    AsteroidApplication.setUserInfo(loginResponse.data.member_id, loginResponse.data.member_nickname, loginResponse.data.member_avater);
                    // An empty Rong token skips both storing it and connecting.
                    if (!StringUtil.isEmpty(loginResponse.data.rongtoken)) {
                        //连接融云
                        AsteroidApplication.setRongToken(loginResponse.data.rongtoken);

                        // RongIM.connect is called only when the current process name equals the
                        // package name, that is, in the app's main process.
                        if (getApplicationInfo().packageName.equals(AsteroidApplication.getCurProcessName(getApplicationContext()))) {
                            RongIM.connect(loginResponse.data.rongtoken, SealAppContext.getInstance().getConnectCallback());
                        }
                    }

                    // Announces success on the event bus under tags_to_close_register; this
                    // activity does not finish itself after starting EditBaseInfoActivity.
                    EventBus.getDefault().post(true, "tags_to_close_register");

                    startActivity(new Intent(NewRegisterActivity.this, EditBaseInfoActivity.class));
                }

            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {

                // Hides the dialog shown at the start of toRegister.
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
                if (countDownTimerTask != null) {
                    // Cancelling the earlier countdown first keeps two timers from updating
                    // mTvSendCode at once when the code is requested again.
                    countDownTimerTask.cancel();
                }

                countDownTimerTask = new CountDownTimerTask(NewRegisterActivity.this, mTvSendCode);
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
        if (countDownTimerTask != null) {
            // Cancels the countdown so it stops updating mTvSendCode once the activity is
            // destroyed, then clears the field.
            countDownTimerTask.cancel();
            countDownTimerTask = null;
        }
    }
}
