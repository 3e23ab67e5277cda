/*
 * Lets the user enter a phone number and checks through CommunityApi.checkUserExist that such an
 * account exists. On success it posts the returned user data over EventBus with tag
 * "tag_assign_user" and closes through finishAfterOneSecond. On error the screen shows the message
 * and stays open. The "type" extra only decides whether a tip view is shown.
 */
package com.study.ansteroid.activity.community;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.CheckUserInfoResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;

import org.simple.eventbus.EventBus;

public class AssignUserActivity extends TitleBarActivity {

    private EditText mEtAccount;
    private TextView mTvOk;

    /**
     * From the "type" extra, 0 when absent; 1 hides the tip, any other value shows it.
     */
    private int type;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_assign_user;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("指定账号");
        type = getIntent().getIntExtra("type",0);
        initView();
    }

    private void initView() {
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mTvOk = (TextView) findViewById(R.id.tv_ok);
        // INVISIBLE hides the tip but keeps its space in the layout; the view id comes from
        // apilibrary's R class.
        findViewById(com.study.apilibrary.R.id.tv_tip).setVisibility(type==1?View.INVISIBLE:View.VISIBLE);
        mTvOk.setOnClickListener(v -> {
            String phone = mEtAccount.getText().toString();
            // Only emptiness is checked locally; whether the number belongs to an account is
            // decided by checkUserExist.
            if (StringUtil.isEmpty(phone)) {
                ToastUtils.showShortSafe("请输入指定的手机号");
                return;
            }
            showWaitDialog();
            CommunityApi.checkUserExist(phone, new BaseCallback<CheckUserInfoResponse>() {
                @Override
                public void onSuccess(CheckUserInfoResponse data) {
                    hideWaitDialog();
                    // The result goes to whoever subscribes to "tag_assign_user"; this screen
                    // keeps no copy.
                    EventBus.getDefault().post(data.data,"tag_assign_user");
                    finishAfterOneSecond();
                }

                @Override
                public void onError(int code, String msg) {
                    // The screen stays open on error, so the number can be corrected and sent
                    // again.
                    hideWaitDialog();
                    ToastUtils.showShortSafe(msg);
                }
            });
        });
    }
}
