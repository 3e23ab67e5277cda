/*
 * Shows statistics for one friend-help activity: a summary header, then a paged list of the help
 * chains started under it. initData opens a wait dialog and loads the header, and only on success
 * calls initDataList for the first page. Footer pulls raise `page` and call initDataList alone, so
 * the header is fetched just once. Each row shows its status with a colour, the initiator, the
 * help count and up to nine avatars, plus a link to the full user list when there are more. The
 * title-bar icon opens the poster screen for this activity.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.GoodFriendHelpCountDetailsResponse;
import com.study.entitylibrary.community.GoodFriendHelpCountListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:助力统计
 */

public class GoodFriendsHelpCountActivity extends TitleBarActivity {

    private TextView mTvActName;
    private TextView mTvLabel;
    private TextView mTvCourseOrGroupnum;
    private TextView mTvActNum;
    private TextView mTvParticipateNmu;
    private TextView mTvActRequirementPeopleNum;
    private TextView mTvActCompleteNum;
    private TextView mTvTime;
    private ImageView mRight;
    private PullToRefreshView mRefreshView;
    private RecyclerView mCountList;
    /**
     * Both come from the launching intent. actId keys both statistics requests, and both ids are
     * forwarded to the poster screen.
     */
    private String actId;
    private String groupId;
    /**
     * Backing list shared with the adapter; each loaded page is appended to it.
     */
    private List<GoodFriendHelpCountListResponse.DataBean.ListBean> datas = new ArrayList<>();
    private CommonAdapter<GoodFriendHelpCountListResponse.DataBean.ListBean> adapter;
    /**
     * 1-based page of the list request. It is raised by the footer and lowered again when that
     * page fails.
     */
    private int page = 1;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_good_friends_help_count;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("助力统计");
        actId = getIntent().getStringExtra("actId");
        groupId = getIntent().getStringExtra("group_id");
        initView();
        initData();
    }


    private void initView() {
        mTvActName = findViewById(R.id.tv_act_name);
        mTvLabel = findViewById(R.id.tv_label);
        mTvCourseOrGroupnum = findViewById(R.id.tv_act_course_or_group);
        mTvActNum = findViewById(R.id.tv_act_num_people);
        mTvParticipateNmu = findViewById(R.id.tv_participate_num);
        mTvActRequirementPeopleNum = findViewById(R.id.tv_act_requirement_people_num);
        mTvActCompleteNum = findViewById(R.id.tv_act_complete_num);
        mTvTime = findViewById(R.id.tv_act_time);
        mRight = findViewById(R.id.right_img);
        mRight.setImageResource(R.mipmap.kc_icon_fenxiang);
        mRight.setOnClickListener(view -> {
            startActivity(new Intent(GoodFriendsHelpCountActivity.this, GoodFriendPosterActivity.class)
                    .putExtra("group_id", groupId)
                    .putExtra("act_id", actId));
        });
        mRefreshView = findViewById(R.id.rPV_refreshview);
        mCountList = findViewById(R.id.act_list);
        mRefreshView.setEnablePullTorefresh(false);
        // Only the list is paged here; the header is not requested again.
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initDataList();
        });
        adapter = new CommonAdapter<GoodFriendHelpCountListResponse.DataBean.ListBean>(this, R.layout.item_good_friends_help_count, datas) {
            @Override
            protected void convert(ViewHolder holder, GoodFriendHelpCountListResponse.DataBean.ListBean model, int position) {
                holder.setText(R.id.tv_course_or_group_name, model.name);
                holder.setText(R.id.tv_status, model.statusName);
                // The status background is one of three fixed colours, chosen by comparing the
                // status text with two literals, with the third colour for any other text.
                // statusName must not be null, because equals is called on it.
                if (model.statusName.equals("助力中"))
                    holder.setBackgroundColor(R.id.tv_status, Color.parseColor("#FBB400"));
                else if (model.statusName.equals("已完成"))
                    holder.setBackgroundColor(R.id.tv_status, Color.parseColor("#3CBCEB"));
                else
                    holder.setBackgroundColor(R.id.tv_status, Color.parseColor("#DDDDDD"));
                holder.setText(R.id.tv_originator, "发起人：" + model.memberNickname);
                holder.setText(R.id.tv_num_people, "助力人数：" + model.alreadyPeople);
                // The avatar slots are views whose ids are found by name, from img_user_0 to
                // img_user_8. All nine are hidden first because holders are reused, and slots left
                // visible by an earlier row would otherwise remain.
                for (int i = 0; i < 9; i++) {
                    int imgId = getResources().getIdentifier("img_user_" + i, "id", getPackageName());
                    holder.getView(imgId).setVisibility(View.INVISIBLE);
                }
                if (model.avatarList != null && model.avatarList.size() > 0) {
                    // Shows the first min(size, 9) avatars. For example, 4 avatars fill slots 0 to
                    // 3, while 12 fill slots 0 to 8 and the loop stops when i reaches 9.
                    for (int i = 0; i < model.avatarList.size(); i++) {
                        if (i == 9)
                            break;
                        int imgId = getResources().getIdentifier("img_user_" + i, "id", getPackageName());
                        holder.getView(imgId).setVisibility(View.VISIBLE);
                        GlideImageHelper.loadCycleImage(GoodFriendsHelpCountActivity.this, model.avatarList.get(i).avatar, (ImageView) holder.getView(imgId));
                    }
                }
                // The arrow appears only with 10 or more avatars, meaning some did not fit, and it
                // opens the user list for this row's actUserId. Visibility is set on both branches
                // because holders are reused.
                if (model.avatarList != null && model.avatarList.size() >= 10) {
                    holder.getView(R.id.img_goto).setVisibility(View.VISIBLE);
                    holder.setOnClickListener(R.id.img_goto, view -> {
                        startActivity(new Intent(GoodFriendsHelpCountActivity.this, GoodFriendCountUserActivity.class)
                                .putExtra("act_user_id", model.actUserId + ""));
                    });
                } else {
                    holder.getView(R.id.img_goto).setVisibility(View.INVISIBLE);
                }
            }
        };
        mCountList.setLayoutManager(new LinearLayoutManager(this));
        mCountList.setAdapter(adapter);
    }

    private void initData() {
        // The wait dialog opened here is closed in onFinish of the list request, which starts only
        // after the details succeed, or in onError when the details fail.
        showWaitDialog();
        CommunityApi.activityStatistics(actId, new BaseCallback<GoodFriendHelpCountDetailsResponse>() {
            @Override
            public void onSuccess(GoodFriendHelpCountDetailsResponse response) {
                mTvActName.setText(response.data.actName);
                // actType 1 gives the course label and colour and a lesson count from courseCount.
                // Any other value gives the community label and colour and a fixed count of 1.
                mTvLabel.setText(response.data.actType == 1 ? "课程" : "社群");
                mTvLabel.setBackgroundColor(response.data.actType == 1 ? Color.parseColor("#9CE169") : Color.parseColor("#FDBA02"));
                mTvCourseOrGroupnum.setText(response.data.actType == 1 ? "活动课程：" +  response.data.courseCount+"节" : "活动课程：" + 1 + "个");
                mTvActNum.setText("助力发起总数：" + response.data.activityUserCount);
                mTvParticipateNmu.setText("总参与人数：" + response.data.activityAlljoinCount + "人");
                mTvActRequirementPeopleNum.setText("活动要求：" + response.data.actPeople + "人");
                mTvActCompleteNum.setText("助力成功总数：" + response.data.activitySuccessCount);
                mTvTime.setText(response.data.actStartime + "～" + response.data.actEndtime);
                // The list loads only after the header succeeds. If the header fails, the list
                // stays empty and onError closes the dialog.
                initDataList();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(errorMsg);
            }
        });
    }

    public void initDataList() {
        CommunityApi.activityStatisticsList(actId,page, new BaseCallback<GoodFriendHelpCountListResponse>() {
            @Override
            public void onSuccess(GoodFriendHelpCountListResponse response) {
                // Only a non-empty page is appended. The last-page check sits inside this branch,
                // so it runs only when the page returned items.
                if (response.data.data != null && response.data.data.size() > 0) {
                    datas.addAll(response.data.data);
                    adapter.notifyDataSetChanged();
                    if (response.data.currentPage == response.data.lastPage)
                        mRefreshView.setEnablePullLoadMoreDataStatus(false);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Restores the page the footer had advanced past, so the next pull asks for it
                // again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(errorMsg);
            }

            @Override
            public void onFinish() {
                // Closes the wait dialog opened by initData and ends the footer's loading state
                // after a page request, whether or not it succeeded.
                hideWaitDialog();
                super.onFinish();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_img;
    }
}
