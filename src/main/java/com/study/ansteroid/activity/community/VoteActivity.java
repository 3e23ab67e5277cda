/*
 * Lists a group's votes page by page and lets the group owner start a new vote. init reads the
 * group id and owner flag, and initView then shows the add icon and release button only to the
 * owner, builds the adapter over datas and wires footer loading. initData fetches the current page
 * and appends it. Tapping a row opens the vote detail screen with the vote id and the owner flag.
 * An "add_or_edit_vote" event makes update clear the list, return to page 1, re-enable loading and
 * fetch again.
 */
package com.study.ansteroid.activity.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.VoteListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * @Description: 投票
 */
public class VoteActivity extends TitleBarActivity {
    private PullToRefreshView mRefreshView;
    private RecyclerView mVoteList;
    /**
     * 暂无数据
     */
    private ImageView mIvNoVote;
    /**
     * 发起投票
     */
    private TextView mTvRelease;
    /**
     * 添加投票
     */
    private ImageView mRight;
    /**
     * 群ID
     */
    private String groupId;
    private int page = 1;
    /**
     * Passed on to the detail screen with every row tap, so owner rights carry over there.
     */
    boolean isGroupOwner=false;
    private CommonAdapter<VoteListResponse.DataBean.ListBean> adapter;
    /**
     * Backing list shared with the adapter; it grows by appended pages and is emptied only in
     * update.
     */
    private List<VoteListResponse.DataBean.ListBean> datas = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_vote;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_img;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("投票");
        groupId = getIntent().getStringExtra("group_id");
        isGroupOwner=getIntent().getBooleanExtra("is_group_owner",false);
        initView();
        initData();
    }

    private void initView() {
        mRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        mVoteList = (RecyclerView) findViewById(R.id.vote_list);
        mIvNoVote = (ImageView) findViewById(R.id.iv_no_vote);
        mTvRelease = (TextView) findViewById(R.id.tv_release);
        mRight = (ImageView) findViewById(R.id.right_img);
        mRight.setImageResource(R.mipmap.icon_add_black);
        // Both entry points open the same add screen with the group id; non-owners see neither.
        if(isGroupOwner){
            mRight.setVisibility(View.VISIBLE);
            mTvRelease.setVisibility(View.VISIBLE);
        }else {
            mRight.setVisibility(View.GONE);
            mTvRelease.setVisibility(View.GONE);
        }
        // Only footer loading is used; refreshing from the top happens through update instead.
        mRefreshView.setEnablePullTorefresh(false);
        // page is advanced before the fetch; onError steps it back when the request fails.
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData();
        });
        //发起投票跳转
        mTvRelease.setOnClickListener(v -> {
            startActivity(new Intent(this, AddVoteActivity.class).putExtra("group_id", groupId));
        });
        //添加投票跳转
        mRight.setOnClickListener(v -> {
            startActivity(new Intent(this, AddVoteActivity.class).putExtra("group_id", groupId));
        });
        adapter = new CommonAdapter<VoteListResponse.DataBean.ListBean>(this, R.layout.item_vote_list, datas) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, VoteListResponse.DataBean.ListBean dataBean, int position) {
                GlideImageHelper.loadRoundImage(VoteActivity.this, dataBean.photoUrl, (ImageView) holder.getView(R.id.iv_vote_cover));
                holder.setText(R.id.tv_vote_name, dataBean.voteName);
                // Shows the participant count, for example "参与人数：12人" for 12 voters.
                holder.setText(R.id.tv_participate_num,"参与人数："+dataBean.votePeople+"人");
                //1:进行中
                if (dataBean.isProcessing == 1) {
                    // Any value other than 1 shows as closed, and disabling the status view lets
                    // its styling reflect that state.
                    holder.setText(R.id.tv_status, "进行中");
                    holder.getView(R.id.tv_status).setEnabled(true);
                } else {
                    holder.setText(R.id.tv_status, "已截止");
                    holder.getView(R.id.tv_status).setEnabled(false);
                }
                // The numeric vote id is turned into a string extra by appending an empty string.
                holder.itemView.setOnClickListener(v -> {
                    startActivity(new Intent(VoteActivity.this, VoteDetailActivity.class).putExtra("vote_id", dataBean.voteId+"")
                    .putExtra("is_group_owner",isGroupOwner));
                });
            }
        };
        mVoteList.setLayoutManager(new LinearLayoutManager(this));
        mVoteList.setAdapter(adapter);
    }

    private void initData() {
        CommunityApi.getVoteList(groupId, page, new BaseCallback<VoteListResponse>() {
            @Override
            public void onSuccess(VoteListResponse response) {
                // Equal current and last page, for example 1 and 1 for a single page, turns off
                // further footer loading.
                if (response.data.currentPage == response.data.lastPage) {
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                }
                // A non-empty page is appended and the list is shown. An empty first page hides
                // the whole refresh view together with the list, and an empty later page leaves
                // the list unchanged.
                if(response.data.listBeans!=null&&response.data.listBeans.size()>0){
                    datas.addAll(response.data.listBeans);
                    adapter.notifyDataSetChanged();
                    mRefreshView.setVisibility(View.VISIBLE);
                }else {
                    if(page==1){
                        mRefreshView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed fetch of page 3 resets page to 2 so the next pull retries page 3; page
                // 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the footer loading indicator after the request completes.
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    /**
     * 添加或者编辑成功刷新数据
     */
    @Subscriber(tag = "add_or_edit_vote")
    public void update(int isAdd){
        // isAdd is not read, so adds and edits reload the same way. Load more is re-enabled
        // because an earlier last-page response may have turned it off, and page is reset before
        // initData reads it.
        datas.clear();
        page = 1;
        mRefreshView.setEnablePullLoadMoreDataStatus(true);
        initData();
    }
}
