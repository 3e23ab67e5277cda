/*
 * Lets the user pick a community group for a course. Groups load page by page from
 * CommunityApi.getGroupList, and tapping one opens PayCourseActivity with the course id and that
 * group's id, then closes this screen. Only load-more is wired: pull-down refresh is off, so page
 * grows only through onFooterRefresh and steps back in onError. initData shows either the list or
 * an empty-state image, depending on whether the first page has any groups, and turns off
 * load-more once the server reports the last page.
 */
package com.study.ansteroid.activity.course;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.CommunityListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;

/**
 * @USE : 选择社群
 */
public class GroupListActivity extends TitleBarActivity implements PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView mRefreshView;
    private RecyclerView mGroupList;
    private ImageView mNoContent;

    private int page = 1;
    private boolean isLoadFront;
    private ArrayList<CommunityListResponse.DataBean.ListBean> listDatas;
    private CommonAdapter<CommunityListResponse.DataBean.ListBean> adapter;
    /**
     * Stays null when there is no intent; it is sent both in the group query and to
     * PayCourseActivity.
     */
    String courseId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_group_list;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getIntent() != null) {
            courseId = getIntent().getStringExtra("courseId");
        }
        setAppTitlebarTitle("选择社群");
        initView();
        initData();
    }

    private void initView() {
        mRefreshView = findViewById(R.id.refreshView);
        mGroupList = findViewById(R.id.group_list);
        mNoContent = findViewById(R.id.no_content);
        // With pull-down off, the footer listener set next is the only way to load further pages.
        mRefreshView.setEnablePullTorefresh(false);
        mRefreshView.setOnFooterRefreshListener(this);
        mGroupList.setLayoutManager(new LinearLayoutManager(this));
        mGroupList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10dp on the left and right of every row, converted to pixels for the device
                // density.
                outRect.left = AppTools.dipToPx(GroupListActivity.this, 10);
                outRect.right = AppTools.dipToPx(GroupListActivity.this, 10);
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        listDatas = new ArrayList<>();
        adapter = new CommonAdapter<CommunityListResponse.DataBean.ListBean>(this, R.layout.community_list_item, listDatas) {
            @Override
            protected void convert(ViewHolder holder, final CommunityListResponse.DataBean.ListBean listBean, int position) {
                GlideImageHelper.loadRoundImage(GroupListActivity.this, listBean.groupAvater, (ImageView) holder.getView(R.id.iv_logo));
                holder.setText(R.id.tv_community_name, listBean.groupName);
                holder.setText(R.id.tv_community_number, listBean.groupPeople + "人");
                // The position label and group tag of the shared row layout are hidden on this
                // screen.
                holder.setVisible(R.id.tv_community_position, false);
                holder.setVisible(R.id.iv_group_tag, false);
                // An empty or missing notice title falls back to "暂无公告".
                holder.setText(R.id.tv_article, StringUtil.isEmpty(listBean.garTitle) ? "暂无公告" : listBean.garTitle);
                holder.setOnClickListener(R.id.ll_item_view, view -> {
                    startActivity(new Intent(GroupListActivity.this, PayCourseActivity.class).putExtra("courseId", courseId).putExtra("group_id", listBean.groupId));
                    // Finishing here keeps this picker off the back stack once a group is chosen.
                    finishActivity();
                });
            }
        };
        mGroupList.setAdapter(adapter);

    }

    private void initData() {
        showWaitDialog();
        // Results are appended and never cleared, which works because page starts at 1 and
        // nothing reloads a page already shown.
        CommunityApi.getGroupList(courseId, page, new BaseCallback<CommunityListResponse>() {
            @Override
            public void onSuccess(CommunityListResponse response) {
                // Only a non-empty list counts as data: null data, a null list or zero items all
                // fall through to the else branch.
                if (response.data != null && response.data.list != null && response.data.list.size() > 0) {
                    mRefreshView.setVisibility(View.VISIBLE);
                    mNoContent.setVisibility(View.GONE);
                    listDatas.addAll(response.data.list);
                    // Load-more is disabled once the page just loaded is the last one; for
                    // example, currentPage 3 with lastPage 3.
                    if (response.data.currentPage == response.data.lastPage) {
                        mRefreshView.setEnablePullLoadMoreDataStatus(false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty first page means there are no groups, so the list is hidden behind
                    // the empty image; an empty later page only ends loading.
                    if (page == 1) {
                        mRefreshView.setVisibility(View.GONE);
                        mNoContent.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showShortSafe("没有更多了~~");
                        mRefreshView.setEnablePullLoadMoreDataStatus(false);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                // Runs on both outcomes, closing the wait dialog opened in initData and the footer
                // spinner.
                hideWaitDialog();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A failed request winds page back in onError, so the next pull asks for the same page
        // again.
        page++;
        initData();
    }
}
