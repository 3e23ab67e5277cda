/*
 * Lets the user set an account password after confirming a verification code. The send-code button
 * requests a code for the mobile number held by AsteroidApplication and, on success, starts a
 * countdown on that button. The edit button checks the code and both password fields, then submits
 * them through MineApi.settingPwd. On success the application-wide password flag is set and the
 * screen closes. The countdown task is shared between the send callback, which replaces it, and
 * onDestroy, which cancels it.
 */
package com.study.ansteroid.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.CountDownTimerTask;
import com.study.apilibrary.LoginApi;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.login.SendCodeResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.view.FilterEmojiEditText;

/**
 * 修改密码
 */

public class SettingPasswordActivity extends TitleBarActivity {

    /**
     * mEtOriginalPwd is read as the verification code, not as an old password.
     */
    private FilterEmojiEditText mEtOriginalPwd, mEtNewPwd, mEtReInput;
    private LinearLayout mLlNewPwd, mLlAgainPwd;
    private TextView mTvEdit, mTvCode;

    private String phone;
    private String randStr;
    /**
     * Holds at most one live countdown; each successful send replaces it.
     */
    private CountDownTimerTask countDownTimerTask;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting_password;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
        randStr = getIntent().getStringExtra("randStr");
        setAppTitlebarTitle("设置密码");
        initView();
    }


    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    private void initView() {
        mEtOriginalPwd = findViewById(R.id.et_original_pwd);
        mLlNewPwd = findViewById(R.id.ll_new_pwd);
        mEtNewPwd = findViewById(R.id.et_new_pwd);
        mLlAgainPwd = findViewById(R.id.ll_again_pwd);
        mEtReInput = findViewById(R.id.et_re_input);
        mTvCode = findViewById(R.id.tv_send_code);
        mTvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code goes to the number from AsteroidApplication.getMobile().
                sendRegisterCode(AsteroidApplication.getMobile());
            }
        });
        mTvEdit = findViewById(R.id.tv_edit);
        mTvEdit.setOnClickListener(view -> {

            // All three values are trimmed, so input of only spaces counts as empty and outer
            // spaces never reach the saved password.
            String code = mEtOriginalPwd.getText().toString().trim();
            String pwd = mEtNewPwd.getText().toString().trim();
            String repwd = mEtReInput.getText().toString().trim();

            // Checks run in order: code, new password, repeat, then match. The first failure shows
            // its toast and stops, so a form with both code and password empty only reports the
            // missing code.
            if (StringUtil.isEmpty(code)) {
                ToastUtils.showShortSafe("请输入验证码");
                return;
            }
            if (StringUtil.isEmpty(pwd)) {
                ToastUtils.showShortSafe("请输入新密码");
                return;
            }
            if (StringUtil.isEmpty(repwd)) {
                ToastUtils.showShortSafe("请再次输入密码");
                return;
            }

            if (!pwd.equals(repwd)) {
                ToastUtils.showShortSafe("新密码不一致");
                return;
            }

            // repwd is sent as well, although by this point it always equals pwd.
            setPas(code, pwd, repwd);
        });

    }

    private void sendRegisterCode(String phone) {
        LoginApi.sendCode(phone, "settingpwd", new BaseCallback<SendCodeResponse>() {
            @Override
            public void onSuccess(SendCodeResponse response) {
                ToastUtils.showShortSafe(response.msg);
                // The old timer is cancelled before a resend, so two timers never drive mTvCode at
                // once.
                if (countDownTimerTask != null) {
                    countDownTimerTask.cancel();
                }
                countDownTimerTask = new CountDownTimerTask(SettingPasswordActivity.this, mTvCode);
                countDownTimerTask.start();
            }

            @Override
            public void onError(int _error_code, String _error_msg) {
                // On failure no countdown starts, so the button stays usable for another try.
                ToastUtils.showShortSafe(_error_msg);
            }
        });
    }

    public void setPas(String code, String pwd, String repwd) {
        MineApi.settingPwd(code, pwd, repwd, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {

                ToastUtils.showShortSafe(response.msg);
                // The flag is set before finish(), so whatever screen resumes next already sees
                // the password as set.
                AsteroidApplication.setIsSetPassword(true);
                finish();
            }

            @Override
            public void onError(int _error_code, String _error_msg) {
                ToastUtils.showShortSafe(_error_msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates mTvCode once the activity is destroyed.
        if (countDownTimerTask != null) {
            countDownTimerTask.cancel();
            countDownTimerTask = null;
        }
    }
}
