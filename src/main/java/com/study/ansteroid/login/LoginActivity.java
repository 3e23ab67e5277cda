/*
 * Handles phone and password login and links to registration and password recovery. Tapping login
 * stores the trimmed fields. On API 23 and above it asks for runtime permissions and logs in only
 * from requestPermissionSucceed; older versions log in directly. A successful reply saves the
 * mobile, the tokens and the user info in AsteroidApplication, and connects RongIM when a rong
 * token is present and this is the main process. It then routes to MainActivity or
 * SelectAreaNewActivity by isHasNotArea. The screen closes on an event tagged
 * "tags_to_close_register".
 */
package com.study.ansteroid.login;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.orhanobut.logger.Logger;
import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.MainActivity;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.SealAppContext;
import com.study.apilibrary.LoginApi;
import com.study.entitylibrary.login.LoginResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.MBaseActivity;
import com.study.utilslibrary.AppUtils;
import com.study.utilslibrary.PreferenceUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.umeng.message.PushAgent;

import io.rong.imkit.RongIM;

import java.util.List;

import org.simple.eventbus.Subscriber;

public class LoginActivity extends MBaseActivity {

    private RelativeLayout mRlPhone;
    private TextView mTvArea;
    private EditText mEtPhone;
    private ImageView mIvClose;
    private RelativeLayout mRlPwd;
    private EditText mEtPassword;
    private CheckBox mIvIsShowPsw;
    private TextView mForgetPwd;
    private ImageView mIvBack;
    private TextView mTvRegister;
    private TextView mTvLogin;
    private RelativeLayout mLlTopBar;
    /**
     * Kept as fields because login may run later from the permission callback, which cannot see
     * the click handler's locals.
     */
    private String phone;
    private String passWord;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initView();

        //没有友盟设备token时重新注册推送
        if (StringUtil.isEmpty(PreferenceUtils.getInstance().getString("deviceToken"))) {
            AsteroidApplication.registerUM(PushAgent.getInstance(AsteroidApplication.getInstance()));
        }
    }

    private void initView() {
        mRlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mRlPwd = (RelativeLayout) findViewById(R.id.rl_pwd);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mIvIsShowPsw = (CheckBox) findViewById(R.id.iv_is_show_psw);
        mForgetPwd = (TextView) findViewById(R.id.textView);
        mLlTopBar = (RelativeLayout) findViewById(R.id.ll_top_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mTvLogin = (TextView) findViewById(R.id.tv_login);

        mIvIsShowPsw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //点击显示密码
            showPassWord(mIvIsShowPsw.isChecked());
        });

        mIvBack.setVisibility(View.GONE);
        mIvBack.setOnClickListener(v -> {
            finish();
        });

        mIvClose.setOnClickListener(v -> {
            mEtPhone.setText("");
        });

        // 前往注册界面
        mTvRegister.setOnClickListener(view -> {
            startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
        });

        // 前往忘记密码界面
        mForgetPwd.setOnClickListener((View view) -> {
            startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
        });

        // 前往登录
        mTvLogin.setOnClickListener((View v) -> {
            phone = mEtPhone.getText().toString().trim();
            passWord = mEtPassword.getText().toString().trim();
            // From API 23 these four permissions must be granted at runtime, and login waits for
            // the callback for request code 200.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermission(
                        200,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO);
            } else {
                toLogin(phone, passWord);
            }
        });
        // Login stays disabled until the password watcher below sees six characters; the phone
        // field is not checked before the request.
        mTvLogin.setEnabled(false);

        //输入框监听
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvLogin.setEnabled(s.length() >= 6);
            }
        });
    }

    @Override
    public void requestPermissionSucceed(int requestCode, @NonNull List<String> permissions) {
        // The request code is not checked, so any permission success starts a login with the
        // stored phone and password.
        super.requestPermissionSucceed(requestCode, permissions);
        toLogin(phone, passWord);
    }

    @Override
    public void requestPermissionFailed(int requestCode, @NonNull List<String> permissions) {
        super.requestPermissionFailed(requestCode, permissions);
        // When permissions are refused, no login attempt is made.
        ToastUtils.showShortSafe("权限申请失败");
    }

    private void toLogin(String phone, String passWord) {
        // Sends the device token stored in preferences and the device id from AppUtils together
        // with the credentials.
        LoginApi.login(phone, passWord, PreferenceUtils.getInstance().getString("deviceToken"),
                AppUtils.getDeviceId(this), new BaseCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse response) {
                        // A reply without data returns silently, with no toast, and the screen
                        // stays open.
                        if (response.data == null) return;
                        ToastUtils.showShortSafe("登录成功");
                        AsteroidApplication.setMobile(phone);
                        AsteroidApplication.setToken(response.data.auth);
                        AsteroidApplication.setQiNiuToken(response.data.qiniutoken);
                        AsteroidApplication.setUserInfo(response.data.member_id, response.data.member_nickname,
                                response.data.member_avater);
                        if (!StringUtil.isEmpty(response.data.rongtoken)) {
                            AsteroidApplication.setRongToken(response.data.rongtoken);
                            String token = response.data.rongtoken;
                            // RongIM connects only when the current process name equals the
                            // package name, so it runs in the main process only.
                            if (getApplicationInfo().packageName.equals(AsteroidApplication.getCurProcessName(getApplicationContext()))) {
                                Logger.i("rongtoken received");
                                RongIM.connect(token, SealAppContext.getInstance().getConnectCallback());
                            }
                        }
                        // The value 0 means an area was already chosen and leads to MainActivity;
                        // any other value leads to area selection, carrying the nickname from the
                        // reply.
                        if (response.data.isHasNotArea == 0) {//完善过用户信息
                            AsteroidApplication.setIsSelectArea(true);
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        } else {
                            AsteroidApplication.setIsSelectArea(false);
                            startActivity(new Intent(LoginActivity.this, SelectAreaNewActivity.class)
                                    .putExtra("nickname", response.data.member_nickname));
                        }
                        // Finishing after either route keeps back navigation from returning to the
                        // login form.
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShortSafe(msg);
                    }
                });
    }

    /**
     * 点击显示密码
     *
     * @param isShow
     */
    public void showPassWord(boolean isShow) {
        // A checked box masks the password; an unchecked box shows it as plain text.
        if (!isShow) {
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation moves the cursor, so this puts it back after the last
        // character.
        mEtPassword.setSelection(mEtPassword.getText().toString().length());
    }

    /**
     * Closes login when registration posts this tag.
     */
    @Subscriber(tag = "tags_to_close_register")
    public void registerSuccess(boolean success) {
        finish();
    }
}
