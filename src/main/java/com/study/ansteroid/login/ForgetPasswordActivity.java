/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code
 * and submits it for server verification. A successful send starts a countdown on the send button.
 * The confirm button is enabled once the code field holds at least six characters. When
 * verification succeeds, the phone, activityType 1 and the string the server returns are passed to
 * ResetPasswordActivity as "randStr". The screen closes when an event tagged "tags_reset_success"
 * arrives.
 */
package com.study.ansteroid.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.mine.ResetPasswordActivity;
import com.study.ansteroid.helper.CountDownTimerTask;
import com.study.apilibrary.LoginApi;
import com.study.entitylibrary.login.DataStringResponse;
import com.study.entitylibrary.login.SendCodeResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringRules;
import com.study.utilslibrary.ToastUtils;

import org.simple.eventbus.Subscriber;

public class ForgetPasswordActivity extends TitleBarActivity {
    private TextView mTvSendCode;
    private TextView mTvSure;
    private EditText mEtPhone;
    private EditText mEtVerifyCode;
    /**
     * Holds the countdown that currently drives the send button; it is replaced each time a code
     * is sent.
     */
    private CountDownTimerTask countDownTimerTask;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("忘记密码");
        initView();
    }

    private void initView() {
        mEtPhone = findViewById(R.id.et_phone);
        mEtVerifyCode = findViewById(R.id.et_verify_code);
        mTvSendCode = findViewById(R.id.tv_send_code);
        mTvSure = findViewById(R.id.tv_sure);

        //输入框监听
        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here; the code's format is checked again with
                // StringRules.checkMsgcode when confirm is tapped.
                mTvSure.setEnabled(s.length() >= 6);
            }
        });

        mTvSendCode.setOnClickListener((View v) -> {
            String phone = mEtPhone.getText().toString().trim();
            // A code is requested only for a number that passes checkMobile; anything else just
            // shows a toast.
            if (StringRules.checkMobile(phone)) {
                sendRegisterCode(phone);
            } else {
                ToastUtils.showShortSafe("请输入正确的手机号");
            }
        });

        /**
         * 点击确认---手机号和验证码格式正确后向服务器校验验证码
         */
        mTvSure.setOnClickListener((View v) -> {
            String phone = mEtPhone.getText().toString().trim();
            String code = mEtVerifyCode.getText().toString().trim();
            // Both checks run again on click, because the phone field may have been edited after
            // the code was sent.
            if (!StringRules.checkMobile(phone)) {
                ToastUtils.showShortSafe("请输入正确的手机号");
                return;
            }
            if (!StringRules.checkMsgcode(code)) {
                ToastUtils.showShortSafe("请输入正确的验证码");
                return;
            }
            checkCode(phone, code);
        });
    }

    private void checkCode(final String phone, final String code) {
        showWaitDialog();
        LoginApi.checkCode(phone, code, new BaseCallback<DataStringResponse>() {
            @Override
            public void onSuccess(DataStringResponse response) {
                hideWaitDialog();
                // The response data is forwarded as "randStr" together with the phone, so the next
                // screen has the server's verification result without checking the code again.
                startActivity(new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class)
                        .putExtra("phone", phone)
                        .putExtra("activityType", 1)
                        .putExtra("randStr", response.data));
            }

            @Override
            public void onError(int code, String msg) {
                // On error only the dialog is hidden, and the user stays here to try again.
                hideWaitDialog();
            }
        });
    }

    /**
     * Closes this screen once the reset screen posts success, so going back does not return to the
     * recovery form.
     */
    @Subscriber(tag = "tags_reset_success")
    public void resetPassword(boolean flag) {
        finish();
    }

    /**
     * 获取短信验证码
     *
     * @param phone
     */
    private void sendRegisterCode(String phone) {
        LoginApi.sendForgetCode(phone, new BaseCallback<SendCodeResponse>() {
            @Override
            public void onSuccess(SendCodeResponse response) {
                ToastUtils.showShortSafe(response.msg);
                // The old timer is cancelled before a new one starts, so two countdowns never
                // write to the same button.
                if (null != countDownTimerTask) {
                    countDownTimerTask.cancel();
                }
                // The countdown starts only after the server confirms the send, so a failed
                // request leaves the button usable.
                countDownTimerTask = new CountDownTimerTask(ForgetPasswordActivity.this, mTvSendCode);
                countDownTimerTask.start();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

}
