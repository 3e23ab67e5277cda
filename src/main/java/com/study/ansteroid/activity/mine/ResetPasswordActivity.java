/*
 * Lets the user change or reset a password, in one of two modes chosen by the activityType extra.
 * Mode 0 asks for the current password plus the new one twice and calls MineApi.updatePassword.
 * Mode 1 (forgot password) hides the two extra rows, reuses the first field for the new password,
 * and calls LoginApi.updatePassword with the phone and randStr extras. Both calls show a wait
 * dialog and toast the server error on failure.
 */
package com.study.ansteroid.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.apilibrary.LoginApi;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.BaseResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.view.FilterEmojiEditText;

import org.simple.eventbus.EventBus;

/**
 * 修改密码
 */
public class ResetPasswordActivity extends TitleBarActivity {
    private LinearLayout mLlNewPwd;
    private LinearLayout mLlAgainPwd;
    private TextView mTvEdit;
    private FilterEmojiEditText mEtOriginalPwd;
    private FilterEmojiEditText mEtReInput;
    private FilterEmojiEditText mEtNewPwd;
    /**
     * 0 means change a known password; 1 means the forgot-password flow. Other values get the
     * reset title but follow the non-zero branch in the click handler.
     */
    private int activityType;
    private String phone;
    private String randStr;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        activityType = getIntent().getIntExtra("activityType", 0);
        phone = getIntent().getStringExtra("phone");
        // Passed unchanged to LoginApi.updatePassword with the phone number; only the
        // forgot-password flow uses it.
        randStr = getIntent().getStringExtra("randStr");
        setAppTitlebarTitle(activityType == 1 ? "忘记密码" : "重置密码");

        initView();
        // In forgot-password mode the "original" field holds the new password, so only that one
        // field is checked.
        if (activityType == 1) {
            mLlNewPwd.setVisibility(View.GONE);
            mLlAgainPwd.setVisibility(View.GONE);
            mEtOriginalPwd.setHint("请重新设置6-16位的新密码");
        }
    }

    private void initView() {
        mEtOriginalPwd = findViewById(R.id.et_original_pwd);
        mLlNewPwd = findViewById(R.id.ll_new_pwd);
        mEtNewPwd = findViewById(R.id.et_new_pwd);
        mLlAgainPwd = findViewById(R.id.ll_again_pwd);
        mEtReInput = findViewById(R.id.et_re_input);

        mTvEdit = findViewById(R.id.tv_edit);

        mTvEdit.setOnClickListener(view -> {
            // Input is trimmed, so leading and trailing spaces are dropped before the checks and
            // the request.
            String originalPwd = mEtOriginalPwd.getText().toString().trim();
            // Checks run in order and stop at the first failure: current, new, repeat, then
            // whether new and repeat match.
            if (activityType == 0) {
                String newPwd = mEtNewPwd.getText().toString().trim();
                String reInputPwd = mEtReInput.getText().toString().trim();
                if (StringUtil.isEmpty(originalPwd)) {
                    ToastUtils.showShortSafe("请输入当前密码");
                    return;
                }
                if (StringUtil.isEmpty(newPwd)) {
                    ToastUtils.showShortSafe("请输入新密码");
                    return;
                }
                if (StringUtil.isEmpty(reInputPwd)) {
                    ToastUtils.showShortSafe("请再次输入密码");
                    return;
                }
                if (!newPwd.equals(reInputPwd)) {
                    ToastUtils.showShortSafe("新密码不一致");
                    return;
                }
                update(originalPwd, newPwd);
            } else {
                if (StringUtil.isEmpty(originalPwd)) {
                    ToastUtils.showShortSafe("请输入新密码");
                    return;
                }
                editPassword(originalPwd);
            }
        });
    }

    /**
     * Sets a new password for the phone without the old one; on success it posts
     * tags_reset_success and asks the user to log in again.
     */
    private void editPassword(String disPassword) {
        showWaitDialog();
        LoginApi.updatePassword(phone, disPassword, randStr, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                ToastUtils.showShortSafe("修改成功，请重新登录");
                EventBus.getDefault().post(true, "tags_reset_success");
                finish();
            }

            @Override
            public void onError(int status, String errorMsg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(errorMsg);
            }
        });
    }

    /**
     * Changes the password using the current one, shows the server's message, and closes via
     * finishAfterOneSecond instead of at once.
     */
    private void update(String originalPwd, String newPwd) {
        showWaitDialog();
        MineApi.updatePassword(originalPwd, newPwd, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                ToastUtils.showShortSafe(response.msg);
                finishAfterOneSecond();
            }

            @Override
            public void onError(int status, String errorMsg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(errorMsg);
            }
        });
    }
}
