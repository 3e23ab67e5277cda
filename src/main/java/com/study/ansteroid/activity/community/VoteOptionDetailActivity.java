/*
 * Lists the users who picked one vote option, one page at a time. init reads option_id from the
 * Intent, wires up the list and its load-more footer, then initData fetches the first page. Each
 * footer pull advances page and calls initData again, which appends the new rows to datas.
 * Pull-down refresh is turned off, so the list only grows.
 */
package com.study.ansteroid.activity.community;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.VoteOptionDetailListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class VoteOptionDetailActivity extends TitleBarActivity {
    private TextView mTvOptionName;
    private TextView mTvOptionNum;
    private RecyclerView mUserList;
    private PullToRefreshView mRefreshView;
    private ImageView mIvNoVoteOption;
    private String optionId;
    private CommonAdapter<VoteOptionDetailListResponse.DataBean.ListBean.DataListBean> adapter;
    /**
     * One-based page index. It is advanced before each load-more request, stepped back if that
     * request fails, and never reset, because the list is only ever appended to.
     */
    private int page = 1;
    private List<VoteOptionDetailListResponse.DataBean.ListBean.DataListBean> datas = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_vote_option_detail;
    }

    @Override
    public void init(Bundle bundle) {
        setAppTitlebarTitle("查看选项");
        optionId = getIntent().getStringExtra("option_id");
        initView();
        initData();
    }

    private void initView() {
        mTvOptionName = (TextView) findViewById(R.id.tv_option_name);
        mTvOptionNum = (TextView) findViewById(R.id.tv_option_num);
        mIvNoVoteOption = (ImageView) findViewById(R.id.iv_no_vote);
        mRefreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        mUserList = (RecyclerView) findViewById(R.id.user_list);
        mRefreshView.setEnablePullTorefresh(false);
        // page is incremented before the call so initData can read it directly; onError steps it
        // back if the request fails.
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData();
        });
        // Each row shows the voter's avatar, nickname and the time they chose this option.
        adapter = new CommonAdapter<VoteOptionDetailListResponse.DataBean.ListBean.DataListBean>(this, R.layout.item_vote_user_time, datas) {

            @Override
            protected void convert(ViewHolder holder, VoteOptionDetailListResponse.DataBean.ListBean.DataListBean bean, int position) {
                GlideImageHelper.loadCycleImage(VoteOptionDetailActivity.this, bean.memberAvater, (ImageView) holder.getView(R.id.user_icon));
                holder.setText(R.id.user_nickname, bean.memberNickname);
                holder.setText(R.id.tv_time, bean.optionUserAddTime);
            }
        };

        mUserList.setLayoutManager(new LinearLayoutManager(this));
        mUserList.setAdapter(adapter);
    }

    private void initData() {
        CommunityApi.detailVoteOption(optionId, page, new BaseCallback<VoteOptionDetailListResponse>() {
            @Override
            public void onSuccess(VoteOptionDetailListResponse response) {
                // Reaching the last page turns off further load-more; for example, currentPage 3
                // with lastPage 3 stops paging.
                if (response.data.list.currentPage == response.data.list.lastPage)
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                mTvOptionName.setText("选项：" + response.data.detail.optionName);
                // An empty first page swaps the list and the count for the empty-state image,
                // while empty later pages just add nothing.
                if (page == 1 && response.data.list.data.size() <= 0) {
                    mRefreshView.setVisibility(View.GONE);
                    mIvNoVoteOption.setVisibility(View.VISIBLE);
                    mTvOptionNum.setVisibility(View.GONE);
                } else
                    mTvOptionNum.setText("共" + response.data.detail.optionVoteNumber + "人投票");
                // Only non-empty pages are appended and cause a rebind.
                if (response.data.list.data.size() > 0) {
                    datas.addAll(response.data.list.data);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(int code, String message) {
                // Undoes the footer's increment so the same page is requested again next time;
                // page 1 is never decremented.
                if (page > 1)
                    page--;
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the footer's loading state once the request completes.
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }
}
