/*
 * The settings screen: it wires each row to an action such as changing the password, contacting
 * support, opening the about page or the agreement, checking for updates, or logging out. Logout
 * clears the cached user, the chat session and the app's login data, then opens the login screen
 * and broadcasts a tag to close the main screen. The update check uses AllenVersionChecker: it
 * posts type=1 to the server and parses the reply with Gson. A dialog is built only when the
 * server's versionId is higher than the installed version code.
 */
package com.study.ansteroid.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.google.gson.Gson;
import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.LoadHtmlActivity;
import com.study.ansteroid.fragment.MineFragment;
import com.study.ansteroid.login.LoginNewActivity;
import com.study.ansteroid.ui.BaseDialog;
import com.study.entitylibrary.login.CheckVersionResponse;
import com.study.networklirary.base.AppCommon;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.AppUtils;
import com.study.utilslibrary.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.io.File;

import org.simple.eventbus.EventBus;

/**
 * 设置界面
 */
public class SettingActivity extends TitleBarActivity {
    private LinearLayout mLlEditPassword;
    private LinearLayout mLlContactCustom;
    private LinearLayout mLlAboutApp;
    private LinearLayout mLlUpdateVersion;
    private LinearLayout mLlServiceUsageProtocol;
    private TextView mTvVersionNumber;
    private TextView mTvLogout;
    /**
     * Update-check builder; checkVersion sets it and then configures and starts it.
     */
    private DownloadBuilder builder;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("设置");
        initView();
    }

    private void initView() {
        mLlEditPassword = findViewById(R.id.ll_edit_password);
        mLlContactCustom = findViewById(R.id.ll_contact_custom);
        mLlAboutApp = findViewById(R.id.ll_about_app);
        mLlUpdateVersion = findViewById(R.id.ll_update_version_number);
        mLlServiceUsageProtocol = findViewById(R.id.ll_service_usage_protocol);
        mTvVersionNumber = findViewById(R.id.tv_version_number);
        mTvVersionNumber.setText("v" + AppUtils.getAppVersionName());
        mTvLogout = findViewById(R.id.tv_logout);

        mLlEditPassword.setOnClickListener(view -> {
            // Users who already have a password go to the change screen; others go to the screen
            // that sets one.
            if (AsteroidApplication.getIsSetPassword()) {
                startActivity(new Intent(SettingActivity.this, ResetPasswordActivity.class));
            } else {
                startActivity(new Intent(SettingActivity.this, SettingPasswordActivity.class));
            }
        });
        mTvLogout.setOnClickListener(view -> {
            // Logout order: drop the cached user in MineFragment, log out of RongIM, clear stored
            // login data, open login, broadcast so the main activity closes, then close this
            // screen.
            MineFragment.userInfo = null;
            RongIM.getInstance().logout();
            AsteroidApplication.cleanDataAsLoginOut();
            startActivity(new Intent(this, LoginNewActivity.class));
            EventBus.getDefault().post("finishMainActivity", "tags_logout_success");
            finish();
        });
        mLlAboutApp.setOnClickListener(view -> startActivity(new Intent(SettingActivity.this, LoadHtmlActivity.class)
                .putExtra("url", UrlContainer.aboutUsUrl())));
        mLlUpdateVersion.setOnClickListener(view -> checkVersion());
        mLlServiceUsageProtocol.setOnClickListener(view -> startActivity(new Intent(SettingActivity.this, AgreementActivity.class)));
        mLlContactCustom.setOnClickListener(view -> {
            //开始客服聊天
            CSCustomServiceInfo csCustomServiceInfo = new CSCustomServiceInfo.Builder().nickName("小行星").build();
            RongIM.getInstance().startCustomerServiceChat(SettingActivity.this, "YOUR_CUSTOMER_SERVICE_ID", "在线客服", csCustomServiceInfo);
        });
    }

    private void checkVersion() {
        // Creates the APK download folder when it does not exist, so the downloader has somewhere
        // to write.
        File file = new File(AppCommon.APK_PATH);
        if (!file.exists()) {
            file.mkdir();
        }

        final HttpParams params = new HttpParams();
        params.put("type", 1);
        // request() registers the callback; nothing is sent until executeMission runs after the
        // dialog, path and notification are set.
        builder = AllenVersionChecker
                .getInstance().requestVersion()
                .setRequestUrl(UrlContainer.ServiceUrl + "/api/login/che_size")
                .setRequestMethod(HttpRequestMethod.POST)
                .setRequestParams(params)
                .request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(String result) {
                        // Returning null from this callback means no update dialog; that covers an
                        // unparseable reply, missing data, and an app that is already current.
                        CheckVersionResponse checkVersionResponse = new Gson().fromJson(result, CheckVersionResponse.class);
                        if (checkVersionResponse == null || checkVersionResponse.data == null) {
                            return null;
                        }
                        // Example: installed version code 12 with versionId 13 shows the dialog;
                        // 13 against 13 only shows the "already latest" toast.
                        if (AppUtils.getAppVersionCode() < checkVersionResponse.data.versionId) {
                            return crateUIData(checkVersionResponse.data);
                        }
                        ToastUtils.showShortSafe("当前已是最新版本");
                        return null;
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {

                    }
                });
        // Uses the custom two-line dialog in place of the library's default; the APK goes to the
        // same path created above, with download progress in a notification.
        builder.setCustomVersionDialogListener(createCustomDialogTwo());
        builder.setDownloadAPKPath(AppCommon.APK_PATH);
        builder.setShowNotification(true);
        builder.executeMission(this);
    }

    private CustomVersionDialogListener createCustomDialogTwo() {
        // Builds the update dialog from the version bundle, showing the title and content set in
        // crateUIData; tapping outside closes it.
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
            TextView textView = baseDialog.findViewById(R.id.tv_title);
            TextView textViewMsg = baseDialog.findViewById(R.id.tv_msg);
            textViewMsg.setText(versionBundle.getContent());
            textView.setText(versionBundle.getTitle());
            baseDialog.setCanceledOnTouchOutside(true);

            return baseDialog;
        };
    }

    private UIData crateUIData(CheckVersionResponse.DataBean data) {
        // Maps the server reply to the library's UI data: title and content for the dialog, apkUrl
        // as the download source.
        UIData uiData = UIData.create();
        uiData.setTitle(data.title);
        uiData.setContent(data.content);
        uiData.setDownloadUrl(data.apkUrl);
        return uiData;
    }
}
