/*
 * Loads one promo code by the id passed in the Intent and fills in its details: code, times,
 * operator, user, terms and the course or group it applies to. init must read the "study_type"
 * flag before initView, because that flag decides whether the action button is shown at all. The
 * server response is kept in mData, and the button's click handler reads it later to choose
 * between opening a course and opening a community. The screen closes when a pay-success event
 * arrives.
 */
package com.study.ansteroid.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.index.JoinInCommunityActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.course.PromoCodeDetailResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;

import org.simple.eventbus.Subscriber;

public class PromoCodeDetailActivity extends TitleBarActivity {

    private TextView mTvPromoCode;
    private TextView mTvPromoStyle;
    private TextView mTvCourseName;
    private TextView mCodeCreateTime;
    private TextView mTvOperator;
    private TextView mTvUseTime;
    private TextView mTvUseAccount;
    private TextView mTvExpiryDate;
    private TextView mTvToStudy;
    private String codeId;
    private ImageView mIvUserHead;
    private TextView mTvCourseOrGroupName;
    /**
     * Stays null until the detail request succeeds; the click handler checks it, so taps made
     * before then do nothing.
     */
    private PromoCodeDetailResponse.DataBean mData;
    private boolean isReceiver;
    /**
     * Filled from the response in setData, not from the Intent, and read by the "to study" click.
     */
    private String courseId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_promo_code_detail;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("优惠码详情");
        codeId=getIntent().getStringExtra("codeIds");
        // Missing extra means false, which hides the action button.
        isReceiver=getIntent().getBooleanExtra("study_type",false);
        initView();
        initData();
    }

    private void initView() {
        mTvPromoCode = (TextView) findViewById(R.id.tv_promo_code);
        mTvPromoStyle = (TextView) findViewById(R.id.tv_promo_style);
        mTvCourseName = (TextView) findViewById(R.id.tv_course_name);
        mCodeCreateTime = (TextView) findViewById(R.id.code_create_time);
        mTvOperator = (TextView) findViewById(R.id.tv_operator);
        mTvUseTime = (TextView) findViewById(R.id.tv_use_time);
        mTvUseAccount = (TextView) findViewById(R.id.tv_use_account);
        mTvExpiryDate = (TextView) findViewById(R.id.tv_expiry_date);
        mTvToStudy = (TextView) findViewById(R.id.tv_to_study);
        mIvUserHead = (ImageView) findViewById(R.id.iv_user_head);
        mTvCourseOrGroupName = (TextView) findViewById(R.id.course_or_group_name);

        // Only receivers of a code get the button; its label is set later, once the data's type is
        // known.
        mTvToStudy.setVisibility(isReceiver?View.VISIBLE:View.GONE);

        mTvToStudy.setOnClickListener(v -> {
            // cdcIdentity 1 marks a course code and opens course detail with the courseId stored
            // in setData; any other value opens the community join screen for the code's group.
            if (mData!=null&&mData.cdcIdentity==1){
                startActivity(new Intent(this,CourseDetailActivity.class).putExtra("courseId",courseId).putExtra("type","PromoCodeDetailActivity"));
            }else if (mData!=null){
                startActivity(new Intent(this, JoinInCommunityActivity.class).putExtra("group_id",String.valueOf(mData.groupId)));
            }

        });
    }

    private void initData() {
        showWaitDialog();
        // The wait dialog is hidden on both success and error, so it never stays on screen after
        // the reply.
        CourseApi.promoCodeDetail(codeId, new BaseCallback<PromoCodeDetailResponse>(){

            @Override
            public void onSuccess(PromoCodeDetailResponse response) {
                hideWaitDialog();
                mData=response.data;
                setData(response.data);
            }

            @Override
            public void onError(int errorCode, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    private void setData(PromoCodeDetailResponse.DataBean  data) {
        // A null data object leaves every field blank and courseId unset.
        if (data!=null){
            courseId=data.courseId;
            GlideImageHelper.loadCycleImage(this,data.headUrl,mIvUserHead);
            mTvPromoCode.setText(data.cdcCode);
            mCodeCreateTime.setText(data.cdcAddtime);
            mTvUseTime.setText(data.cdcUsetime);
            mTvOperator.setText(data.createName);
            mTvUseAccount.setText(data.useUsername);
            mTvPromoStyle.setText(data.detailsMessage);
            mTvExpiryDate.setText(data.outMessage);
            // The same two views hold either the course name or the group name; the label beside
            // them and the button text change to match.
            if (data.cdcIdentity==1){
                mTvCourseOrGroupName.setText("课程名称");
                mTvCourseName.setText(data.courseName);
                mTvToStudy.setText("去学习");
            }else{
                mTvCourseOrGroupName.setText("社群名称");
                mTvCourseName.setText(data.groupName);
                mTvToStudy.setText("去使用");
            }
        }
    }

    /**
     * Runs for events posted with this tag; the boolean is ignored and the screen simply closes.
     */
    @Subscriber(tag = "tags_pay_success")
    public void paySuccess(boolean result){
        finish();
    }

}
