/*
 * Lists one member's test results page by page, for the answer_id and member_id passed in the
 * intent, with user_name as the title. init wires pull-up loading, builds the row adapter over
 * datas and loads page 1. Each load appends its rows to datas, and the page counter is shared
 * between the footer listener and the error handler. onFinish ends the footer animation whether
 * the request succeeded or failed.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.study.ansteroid.R;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.GroupMemberTestResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberTestActivity extends TitleBarActivity {

    @BindView(R.id.rv_my_test)
    RecyclerView mRvMyTest;
    @BindView(R.id.refresh_view)
    PullToRefreshView mRefreshView;
    @BindView(R.id.iv_no_content)
    ImageView mIvNoContent;
    @BindView(R.id.tv_no_content)
    TextView mTvNoContent;
    private CommonAdapter<GroupMemberTestResponse.DataBean.ListBean> adapter;
    private String userName;
    private String answerId,memberId;
    private List<GroupMemberTestResponse.DataBean.ListBean> datas = new ArrayList<>();
    private int page = 1;
    @Override
    public int getContentViewResId() {
        return R.layout.activity_group_member_test;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        userName = getIntent().getStringExtra("user_name");
        answerId = getIntent().getStringExtra("answer_id");
        memberId = getIntent().getStringExtra("member_id");
        setAppTitlebarTitle(userName);
        // Pull-down refresh is off; more data is fetched only by pulling up at the footer.
        mRefreshView.setEnablePullTorefresh(false);
        mRefreshView.setOnFooterRefreshListener(view -> {
            // page is raised before the request and is lowered again on error, so a failed load
            // is fetched again on the next pull.
            page++;
            initData();
        });

        adapter = new CommonAdapter<GroupMemberTestResponse.DataBean.ListBean>(this,R.layout.item_my_test,datas) {
            @Override
            protected void convert(ViewHolder holder, GroupMemberTestResponse.DataBean.ListBean bean, int position) {
                holder.setText(R.id.tv_test_name,bean.answerName);
                // Each hyphen in the add time is shown as a slash.
                holder.setText(R.id.tv_add_time,bean.userAddTime.replace("-","/"));
                // The status view is enabled only for userStatus 1, which is also the only value
                // labelled as finished.
                holder.getView(R.id.tv_status).setEnabled(bean.userStatus == 1 );
                holder.setText(R.id.tv_status,bean.userStatus == 1 ? "已完成" : "未完成");
                holder.setText(R.id.tv_total_score,"满分："+bean.answerFullScore);
                holder.setText(R.id.tv_score,"得分："+bean.userFraction);

                holder.itemView.setOnClickListener(v -> {
                    // userId is turned into a string by concatenation before it is passed as the
                    // user_id extra.
                    startActivity(new Intent(GroupMemberTestActivity.this,GroupMemberTestAnswerActivity.class).putExtra("user_id", "" + bean.userId));
                });
            }
        };

        mRvMyTest.setLayoutManager(new LinearLayoutManager(this));
        mRvMyTest.addItemDecoration(new DeliverLine());
        mRvMyTest.setAdapter(adapter);

        initData();
    }

    private void initData(){
        CommunityApi.userTestList(answerId, memberId,page, new BaseCallback<GroupMemberTestResponse>() {
            @Override
            public void onSuccess(GroupMemberTestResponse response) {
                // Reaching the last page turns off further loading, but this page's rows are still
                // appended below.
                if (response.data.currentPage == response.data.lastPage){
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                }

                if (response.data.list != null && response.data.list.size() > 0){
                    datas.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                }else {
                    // The empty-state views replace the list only when page 1 comes back empty. An
                    // empty later page leaves the rows already shown.
                    if (page == 1){
                        mRefreshView.setVisibility(View.GONE);
                        mIvNoContent.setVisibility(View.VISIBLE);
                        mTvNoContent.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
                // page never drops below 1, so an error on the first load stays on page 1.
                if (page > 1){
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }
}
