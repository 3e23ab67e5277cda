package com.study.ansteroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.index.JoinPayActivity;
import com.study.ansteroid.activity.index.WaitingProcessingActivity;
import com.study.ansteroid.activity.mine.ApplyCommunityNewActivity;
import com.study.ansteroid.activity.mine.DraftListActivity;
import com.study.ansteroid.activity.mine.MyAsteroidActivity;
import com.study.ansteroid.activity.mine.MyCollectionKnowAndCourseActivity;
import com.study.ansteroid.activity.mine.MyCourseAskAndAnswerActivity;
import com.study.ansteroid.activity.mine.MyInterestedCourseActivity;
import com.study.ansteroid.activity.mine.MyInvestActivity;
import com.study.ansteroid.activity.mine.MyMessageActivity;
import com.study.ansteroid.activity.mine.MyNoteActivity;
import com.study.ansteroid.activity.mine.MyStudyCardActivity;
import com.study.ansteroid.activity.mine.MyTestActivity;
import com.study.ansteroid.activity.mine.MyTopicActivity;
import com.study.ansteroid.activity.mine.SettingActivity;
import com.study.ansteroid.activity.mine.UserInfoActivity;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.mine.CheckGroupVerifyNewResponse;
import com.study.entitylibrary.mine.MessageCountResponse;
import com.study.entitylibrary.mine.UserBaseInfoResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.ToastUtils;

/**
 * <p>描述：个人中心碎片类</p>
 */
public class MineFragment extends BaseFragment {
    private TextView mTvSetting;
    private ScrollView mSv;
    private TextView mTvTopic;    //我的话题
    private TextView mTvNote;    //我的笔记
    private TextView mTvCollection;    //我的收藏
    private TextView mTvInterestedCourse;    //我的爱学
    private TextView mTvDraft;  //草稿箱
    private TextView mTvKnowledgeQuiz;  //我的知识与提问
    private TextView mTvTestPaperAnswer;  //我的试卷与答案
    private TextView mTvMyAsteroid;    //我的小行星
    private TextView mTvMyStudyCard;    //我的学习卡
    private TextView mTvApplyCommunity;    //申请社群
    private TextView mTvInvest;    //我的投资
    private TextView mTvRecord;    //我的讲课记录
    private ImageView mIvUserHead;
    /**
     * Static, so the last fetched profile outlives this fragment and is shared with any other code
     * reading it; null means no successful fetch yet, and every guarded click below checks for
     * that.
     */
    public static UserBaseInfoResponse.DataBean userInfo;
    private TextView mTvUserName;
    private TextView mTvMessage;

    /**
     * 描    述：初始化视图和加载布局
     * @param savedInstanceState bundle包裹状态
     */
    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        setContentView(R.layout.fragment_mine);
        initView();
        // The dialog opened here is closed only by the profile request's callbacks in initData,
        // which runs from onMBaseFragmentStart, so creation must be followed by a start for it to
        // go away.
        showWaitDialog();
    }

    /**
     * 描    述：调用findviewId找到控件Id
     */
    private void initView() {
        mSv = findViewById(R.id.sv);
        mTvTopic = findViewById(R.id.tv_topic);
        mTvNote = findViewById(R.id.tv_note);
        mTvCollection = findViewById(R.id.tv_collection);
        mTvInterestedCourse = findViewById(R.id.tv_interested_course);
        mTvKnowledgeQuiz = findViewById(R.id.tv_knowledge_quiz);
        mTvTestPaperAnswer = findViewById(R.id.tv_test_answer);
        mTvDraft = findViewById(R.id.tv_draft);
        mTvRecord = findViewById(R.id.tv_record_course);
        mTvInvest = findViewById(R.id.tv_invest);
        mTvMyAsteroid = findViewById(R.id.tv_my_asteroid);
        mTvMyStudyCard = findViewById(R.id.tv_my_study_card);
        mTvApplyCommunity = findViewById(R.id.tv_apply_community);
        mTvMessage=findViewById(R.id.tv_message_count);
        mTvSetting = findViewById(R.id.tv_setting);
        mTvUserName=findViewById(R.id.tv_user_name);
        mIvUserHead=findViewById(R.id.iv_user_head);
        // Every entry except community application follows one rule: open the screen only once a
        // profile is loaded, otherwise retry the fetch instead of navigating, so the user must tap
        // again after it succeeds.
        mTvTopic.setOnClickListener(v->{
            if (userInfo!=null){
                startActivity(new Intent(getActivity(), MyTopicActivity.class));
            }else {
                initData();
            }

        });
        mIvUserHead.setOnClickListener(v -> {
            if (userInfo!=null) {
                // Passes the whole profile object as an extra, so its type must stay
                // putExtra-compatible (Serializable or Parcelable).
                startActivity(new Intent(getActivity(), UserInfoActivity.class).putExtra("info", userInfo));
            }else {
                initData();
            }
        });
        mTvUserName.setOnClickListener(v -> {
            if (userInfo!=null) {
                startActivity(new Intent(getActivity(), UserInfoActivity.class).putExtra("info", userInfo));
            }else {
                initData();
            }
        });
        mTvNote.setOnClickListener(v -> {
            if (userInfo!=null) {
                startActivity(new Intent(getActivity(), MyNoteActivity.class));
            }else {
                initData();
            }

        });
        mTvCollection.setOnClickListener(v -> {
            if (userInfo!=null) {
                startActivity(new Intent(getActivity(), MyCollectionKnowAndCourseActivity.class));
            }else {
                initData();
            }

        });
        mTvInterestedCourse.setOnClickListener(v -> {
            if (userInfo!=null) {
                startActivity(new Intent(getActivity(), MyInterestedCourseActivity.class));
            }else {
                initData();
            }

        });
        mTvKnowledgeQuiz.setOnClickListener(v -> {
            if (userInfo!=null) {
                // The extra named "type" carries the lecturer flag here, while the draft and
                // record entries use the same key for an int.
                startActivity(new Intent(getActivity(), MyCourseAskAndAnswerActivity.class).putExtra("type",userInfo.isLecturer()));
            }else {
                initData();
            }

        });
        mTvTestPaperAnswer.setOnClickListener(v -> {
            if (userInfo!=null) {
                startActivity(new Intent(getActivity(), MyTestActivity.class));
            }else {
                initData();
            }

        });
        mTvDraft.setOnClickListener(v -> {
            if (userInfo!=null) {
                // Drafts and lecture records share one screen; the int 1 or 2 picks which list it
                // shows.
                startActivity(new Intent(getActivity(), DraftListActivity.class).putExtra("type",1));
            }else {
                initData();
            }

        });
        mTvRecord.setOnClickListener(v -> {
            if (userInfo!=null) {
                startActivity(new Intent(getActivity(), DraftListActivity.class).putExtra("type",2));
            }else {
                initData();
            }

        });
        mTvInvest.setOnClickListener(v -> {
            if (userInfo!=null) {
                startActivity(new Intent(getActivity(), MyInvestActivity.class));
            }else {
                initData();
            }

        });
        mTvMyAsteroid.setOnClickListener(v -> {
            if (userInfo!=null) {
                startActivity(new Intent(getActivity(), MyAsteroidActivity.class));
            }else {
                initData();
            }

        });
        mTvMyStudyCard.setOnClickListener(v -> {
            if (userInfo!=null) {
                startActivity(new Intent(getActivity(), MyStudyCardActivity.class));
            }else {
                initData();
            }

        });
        mTvApplyCommunity.setOnClickListener(v ->{
            // Not gated on userInfo; it asks the server for the application state on each tap and
            // routes by the result.
            getApplyStatusData();
        });
        findViewById(R.id.fl_message).setOnClickListener(v -> {
            if (userInfo!=null) {
                startActivity(new Intent(getActivity(),MyMessageActivity.class).putExtra("type",userInfo.isLecturer()));
            }else {
                initData();
            }
        });
        mTvSetting.setOnClickListener(v -> {
            if (userInfo!=null) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }else {
                initData();
            }
        });
    }

    /**
     * 描    述：实现碎片生命周期接口，在onstart方法里加载网络数据
     */
    @Override
    protected void onMBaseFragmentStart() {
        super.onMBaseFragmentStart();
        // Runs on every start, so coming back from any opened screen reloads the profile and
        // unread count.
        initData();
    }

    /**
    * 描    述：请求网络数据，并赋值给视图
    */
    private void initData() {
        MineApi.getUserBaseInfo(new BaseCallback<UserBaseInfoResponse>() {
            @Override
            public void onSuccess(UserBaseInfoResponse response) {
                // Assigned before anything else so the click guards see a loaded profile even if
                // later view updates fail.
                userInfo=response.data;
                AsteroidApplication.setMobile(userInfo.memberMobile);
                setInfo();
                // Drafts and lecture records are shown only when isLecturer is exactly 1; any
                // other value hides them.
                if (response.data.isLecturer==1){
                    mTvDraft.setVisibility(View.VISIBLE);
                    mTvRecord.setVisibility(View.VISIBLE);
                }else {
                    mTvDraft.setVisibility(View.GONE);
                    mTvRecord.setVisibility(View.GONE);
                }
                // Investments are hidden only when isLord is exactly 0; any other value shows
                // them.
                if (response.data.isLord==0){
                    mTvInvest.setVisibility(View.GONE);
                }else {
                    mTvInvest.setVisibility(View.VISIBLE);
                }
                hideWaitDialog();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
                hideWaitDialog();
            }
        });
        // Sent alongside the profile request with no ordering between them; this one never touches
        // the wait dialog.
        MineApi.getunReadMessageCount(new BaseCallback<MessageCountResponse>() {
            @Override
            public void onSuccess(MessageCountResponse response) {
                // A count of 0 hides the badge, and a failed request also hides it rather than
                // leaving a stale number.
                if (response.data.count==0){
                    mTvMessage.setVisibility(View.GONE);
                }else {
                    mTvMessage.setVisibility(View.VISIBLE);
                    mTvMessage.setText(String.valueOf(response.data.count));
                }
            }

            @Override
            public void onError(int code, String msg) {
                mTvMessage.setVisibility(View.GONE);
            }
        });
    }

    /**
    * 描    述：填充用户数据
    */
    private void setInfo() {
        // Avatar falls back to the default person icon both while loading and on load failure; the
        // circle crop is applied after the center crop.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .centerCrop()
                .placeholder(R.mipmap.icon_person_60)
                .error(R.mipmap.icon_person_60);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.optionalCircleCrop();
        // Bound to this fragment, so Glide drops the request when the fragment's lifecycle ends.
        Glide.with(this).load(userInfo.memberAvater).apply(requestOptions).into(mIvUserHead);
        mTvUserName.setText(userInfo.memberNickname);
    }

    /**
     * 描    述：申请社群
     */
    private void getApplyStatusData() {
        showWaitDialog();
        MineApi.checkGroupVerifyNew(new BaseCallback<CheckGroupVerifyNewResponse>() {
            @Override
            public void onSuccess(CheckGroupVerifyNewResponse response) {
                // Status 0 opens the application form, 2 the waiting screen, 3 payment; any other
                // status does nothing.
                switch (response.data.status){
                    //可申请社群
                    case 0:
                        startActivity(new Intent(getActivity(),ApplyCommunityNewActivity.class));
                        break;
                    //等待处理
                    case 2:
                        startActivity(new Intent(getActivity(),WaitingProcessingActivity.class)
                        .putExtra("type",3));
                        break;
                    //待支付
                    case 3:
                        // The group id is sent as a string, so it is concatenated with an empty
                        // string; the price is passed as-is.
                        startActivity(new Intent(getActivity(),JoinPayActivity.class).putExtra("type",3).putExtra("group_id",""+response.data.group.id).putExtra("price",response.data.group.money));
                        break;
                    // The success path never calls hideWaitDialog, so the dialog opened in
                    // getApplyStatusData is closed only on error.
                    default:
                        break;
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }
}
