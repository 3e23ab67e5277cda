/*
 * Shows the state of a pending community application, chosen by the apply_status extra: 0 shows
 * the in-review panel and any other value shows the approved panel. The pay button opens
 * PayCommunityMoneyActivity for a result with the group info, and a RESULT_OK reply closes this
 * screen. The title bar's right-hand text withdraws the application through
 * MineApi.cancelApplyGroup and closes the screen on success.
 */
package com.study.ansteroid.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.mine.CheckGroupVerifyResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;

/**
 * 申请中详情
 */

public class ApplyingCommunityActivity extends TitleBarActivity {

    private LinearLayout mLlApply;
    private TextView mTvPay;
    private LinearLayout mLlApproved;
    private int applyStatus;
    private TextView rightText;
    /**
     * Read from the "info" extra and only passed on, unchanged, to the payment screen.
     */
    private CheckGroupVerifyResponse.DataBean.GroupBean groupBean;

    @Override
    public void init(Bundle savedInstanceState) {
        // Missing extra defaults to 0, so the screen then shows the in-review state.
        applyStatus = getIntent().getIntExtra("apply_status",0);
        setAppTitlebarTitle(applyStatus==0?"社群申请中":"提交成功");
        groupBean = (CheckGroupVerifyResponse.DataBean.GroupBean) getIntent().
                getSerializableExtra("info");
        initView();
    }

    private void initView() {
        mLlApply = (LinearLayout) findViewById(R.id.ll_apply);
        mLlApproved = (LinearLayout) findViewById(R.id.ll_approved);
        mTvPay = (TextView) findViewById(R.id.tv_pay);
        rightText = (TextView) getAppTitleView().findViewById(R.id.right_text);
        // The withdraw action is set up in both states, since its visibility is never changed
        // here.
        rightText.setText("撤回申请");
        rightText.setTextColor(getResources().getColor(R.color.color_ffb300));
        // The two panels are mutually exclusive: exactly one is visible for any status value.
        mLlApply.setVisibility(applyStatus==0?View.VISIBLE:View.GONE);
        mLlApproved.setVisibility(applyStatus==0?View.GONE:View.VISIBLE);

        Activity activity = this;
        // Request code 0 is not checked in onActivityResult, so any RESULT_OK return from payment
        // closes this screen.
        mTvPay.setOnClickListener(v->
                startActivityForResult(new Intent(activity, PayCommunityMoneyActivity.class)
                        .putExtra("groupInfo",groupBean),0));

        rightText.setOnClickListener(v->{
            showWaitDialog();
            // Success shows the server's own message before finishing; on error the screen stays
            // open with the message shown.
            MineApi.cancelApplyGroup(new BaseCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    hideWaitDialog();
                    ToastUtils.showShortSafe(response.msg);
                    finish();
                }

                @Override
                public void onError(int errorCode, String message) {
                    hideWaitDialog();
                    ToastUtils.showShortSafe(message);
                }
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            finish();
        }
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_applying_community;
    }
}
