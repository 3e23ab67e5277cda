/*
 * Shows a paged list of discussion group members who are either blacklisted (type 1) or banned
 * from speaking (any other type). init reads the type and topic id, initView sets up the
 * RecyclerView with its adapter, and initData fetches the current page and appends it to dataList.
 * Pull-down refresh is disabled, so only footer pulls load more. Each footer pull increments page
 * and fetches again. Once the server reports that the current page is the last page, further
 * loading is switched off.
 */
package com.study.ansteroid.activity.community;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.UserListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;

/**
 * Description:  禁言列表或成员黑名单
 */

public class TopicUserBannedOrBlackActivity extends TitleBarActivity {
    private RecyclerView mUserList;
    private PullToRefreshView mRefreshView;
    private CommonAdapter<UserListResponse.DataBean.Bean> adapter;
    /**
     * Backing list shared with the adapter; pages are only appended to it and it is never cleared
     * on this screen.
     */
    private ArrayList<UserListResponse.DataBean.Bean> dataList;
    /**
     * 讨论组ID
     */
    private String topicId;
    /**
     * 黑名单为 1
     * 禁言名单 为其他
     */
    private int type;
    /**
     * 页数
     */
    private int page = 1;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_topic_user_banned_or_black;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 1);
        topicId = getIntent().getStringExtra("topic_id");
        setAppTitlebarTitle(type == 1 ? "拉黑名单" : "禁言名单");
        initView();
        initData();
    }

    private void initView() {
        mUserList = (RecyclerView) findViewById(R.id.user_list);
        mRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        mRefreshView.setEnablePullTorefresh(false);
        mUserList.setLayoutManager(new LinearLayoutManager(this));
        mUserList.addItemDecoration(new DeliverLine(1, 1, R.color.color_bg));
        dataList = new ArrayList<>();
        setAdapter();
    }

    private void setAdapter() {
        // Each row shows the member's nickname and a circular avatar; the layout's into view is
        // hidden on every row of this list.
        adapter=new CommonAdapter<UserListResponse.DataBean.Bean>(this, R.layout.item_user_details,dataList) {
            @Override
            protected void convert(ViewHolder holder, UserListResponse.DataBean.Bean bean, int position) {
                holder.setText(R.id.user_nickname,bean.memberNickname);
                GlideImageHelper.loadCycleImage(TopicUserBannedOrBlackActivity.this,bean.memberAvater,(ImageView) holder.getView(R.id.user_icon));
                holder.getView(R.id.into).setVisibility(View.GONE);
            }
        };
        // page is advanced before the fetch, and onError steps it back if the request fails.
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData();
        });

        mUserList.setAdapter(adapter);
    }

    private void initData() {
        showWaitDialog();
        //拉黑名单url
        String url=UrlContainer.blackUserList();
        //禁言名单url
        if (type!=1){
            // The blacklist URL is the default and is replaced for any type other than 1.
            url=UrlContainer.topicBannedList();
        }
        CommunityApi.topicBannedOrBlackList(url, topicId, page, new BaseCallback<UserListResponse>() {

            @Override
            public void onSuccess(UserListResponse response) {
                // When currentPage equals lastPage, for example 3 and 3, footer loading is
                // disabled so no request is made past the end.
                if(response.data!=null&&response.data.currentPage==response.data.lastPage){
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                }
                if(response.data!=null){
                    dataList.addAll(response.data.List);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                // Rolls back the page advanced by the footer listener. A failed fetch of page 3
                // resets page to 2, so the next pull retries page 3; page never drops below 1.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(message);
            }
            @Override
            public void onFinish() {
                // Dismisses the dialog shown at the start of initData and ends the footer loading
                // indicator.
                hideWaitDialog();
                mRefreshView.onFooterRefreshComplete();
            }

        });
    }
}
