/*
 * Shows a paged list of grouping labels for the group whose id arrives in the "group_id" extra,
 * with a swipe-out Delete item on each row. The list datas is shared by the adapter, the page
 * loader and the delete path, and each change to it is followed by notifyDataSetChanged. Pages
 * load through initData: the footer pull raises page before calling it, a failed load steps page
 * back, and reaching the last page turns footer loading off. An event tagged
 * "add_or_edit_label_update" resets page to 1 and reloads, and a true payload clears the list
 * first.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.study.ansteroid.R;
import com.study.ansteroid.adapter.MangerGroupingAdapter;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.GroupingListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.dialog.DialogUtil;
import com.study.viewlibrary.dialog.AnsteroidOkCancelTipDialog;
import com.study.viewlibrary.swipemenurecyclerview.Closeable;
import com.study.viewlibrary.swipemenurecyclerview.OnSwipeMenuItemClickListener;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuCreator;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuItem;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuRecyclerView;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 管理分组信息
 */

public class MangerGroupingActivity extends TitleBarActivity {

    private PullToRefreshView mRefreshView;
    private SwipeMenuRecyclerView mRecyclerView;
    private LinearLayout mLlAddGroupingLabel;
    private MangerGroupingAdapter adapter;
    /**
     * The same list object is passed to the adapter in setAdapter and is only changed in place
     * (clear, addAll, remove), never reassigned.
     */
    List<GroupingListResponse.DataBean.ListBean> datas = new ArrayList<>();
    private String groupId;
    /**
     * Page number sent to getGroupLabelList, starting at 1; the footer pull raises it, a failed
     * load lowers it, and updataUI resets it to 1.
     */
    private int page = 1;
    /**
     * Set only by updataUI; while true, a page-1 result clears datas before adding, so a reload
     * replaces rows instead of appending them.
     */
    private boolean isRefresh = false;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_manger_grouping;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("分组信息");
        // groupId must be read before setAdapter and initData run, because both pass it on to the
        // adapter and the API.
        groupId = getIntent().getStringExtra("group_id");
        initView();
        setAdapter();
        initData();
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    private void initView() {
        mRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        mRecyclerView = (SwipeMenuRecyclerView)findViewById(R.id.recycler_view);
        mLlAddGroupingLabel = (LinearLayout)findViewById(R.id.ll_add_grouping);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DeliverLine(1, 1, R.color.color_eee));
        // Opens AddGroupingLabelActivity for the same group; this list is refreshed through the
        // update event, not on return to this screen.
        mLlAddGroupingLabel.setOnClickListener(v -> startActivity(new Intent(MangerGroupingActivity.this, AddGroupingLabelActivity.class).putExtra("group_id", groupId)));
        // The footer pull loads the next page: page goes up first so initData requests it, e.g.
        // from 1 to 2, and onError undoes the step if the request fails.
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData();
        });
        // Pull-down refresh is turned off, so the footer pull is the only user-driven load.
        mRefreshView.setEnablePullTorefresh(false);
    }

    private void setAdapter() {
        adapter = new MangerGroupingAdapter(this, groupId, datas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // 设置菜单创建器。
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Asynchronous fetch of one page for groupId; the result is appended to datas in
        // onSuccess.
        CommunityApi.getGroupLabelList(groupId, page, new BaseCallback<GroupingListResponse>() {
            @Override
            public void onSuccess(GroupingListResponse response) {
                // Only a page-1 result after an update event with refresh true wipes the list;
                // otherwise pages pile up, e.g. page 2 is appended after page 1.
                if (page == 1 && isRefresh) {
                    datas.clear();
                }
                // When the current page equals the last page there is nothing more to fetch, so
                // the footer load is switched off; otherwise it is switched back on.
                if (response.data.lastPage == response.data.currentPage) {
                    // 禁止上拉加载更多
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                } else {
                    mRefreshView.setEnablePullLoadMoreDataStatus(true);
                }
                datas.addAll(response.data.list);
                adapter.notifyDataSetChanged();
                // The footer spinner is ended on both the success path and the error path.
                mRefreshView.onFooterRefreshComplete();
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Undo the footer pull's increment so the next pull asks for the same page again,
                // e.g. a failed page 3 leaves page at 2; page never drops below 1.
                if (page > 1) {
                    page--;
                }
                mRefreshView.onFooterRefreshComplete();
                ToastUtils.showShortSafe(msg);
            }

        });
    }


    /**
     * Adds one red Delete item to the right menu of every row, card_high wide and as tall as the
     * row; viewType is not used.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int width = getResources().getDimensionPixelSize(R.dimen.card_high);
        SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                .setBackgroundDrawable(R.drawable.menu_red_selector)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    };

    AnsteroidOkCancelTipDialog tipdialog;
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The swiped row is closed first, whichever menu item was tapped.
            closeable.smoothCloseMenu();
            // -1: 右侧菜单
            if (direction == -1 && menuPosition == 0) {
                // Right-menu index 0 is the only item swipeMenuCreator builds; confirming deletes
                // the label with that row's gmlId, and cancelling does nothing.
                tipdialog = DialogUtil.getOkCancelTipDialog(MangerGroupingActivity.this, "温馨提示", "是否确定删除该分组？", "确认", "取消", v -> {
                            deleteGrouping(datas.get(adapterPosition).gmlId + "", adapterPosition);
                        },
                        v -> {

                        }, true);
                tipdialog.show();
            }
        }
    };

    /**
     * 删除分组
     */
    final void deleteGrouping(String labelId, final int adapterPosition) {
        // The row is removed only after the server confirms, at the position captured when the
        // menu was tapped; on failure the list stays as it was and the message is shown.
        CommunityApi.deleteLabel(labelId, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                datas.remove(adapterPosition);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
            }

        });
    }

    /**
     * Handler for events tagged "add_or_edit_label_update": paging restarts at page 1, and the
     * boolean decides whether the current rows are cleared when that page arrives.
     */
    @Subscriber(tag = "add_or_edit_label_update")
    private void updataUI(boolean refresh) {
        this.isRefresh = refresh;
        page = 1;
        initData();
    }
}
