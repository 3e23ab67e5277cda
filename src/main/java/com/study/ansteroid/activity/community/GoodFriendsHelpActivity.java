/*
 * Lists a group's friend-help activities, loading them page by page through CommunityApi into
 * `data`, which the adapter reads directly. Pulling up at the footer raises `page` and calls
 * initData again, and a failed load lowers it back. Swiping a row left shows two menu items: edit,
 * which opens the add/edit screen in mode 2, and delete, which asks the server to delete and then
 * drops the row locally. An "add_or_edit_activity" event either reloads everything from page 1 or
 * patches the matching row in place. An empty first page hides the list and shows the add prompt
 * instead.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.adapter.GoodFriendsHelpAdapter;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.GoodFriendActivityResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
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
 * 功能: 好友助力
 */

public class GoodFriendsHelpActivity extends TitleBarActivity {

    private ImageView mImageViewBg;
    private TextView mTvAddActivity;
    private ImageView rightImage;
    private SwipeMenuRecyclerView mRVActivity;
    /**
     * Same instance the adapter is built with, so every change here is followed by a notify call.
     * Pages are appended in request order, so an index here equals the adapter position used by
     * the swipe listener.
     */
    private List<GoodFriendActivityResponse.DataBean.ListBean> data = new ArrayList<>();
    private PullToRefreshView mRefreshView;
    private String groupId;
    private GoodFriendsHelpAdapter adapter;
    /**
     * 1-based number of the most recently requested page. The footer listener raises it before a
     * request, and onError lowers it so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Adds two right-side items per row, each card_high wide and full row height. The order they
     * are added fixes menuPosition, with 0 for edit and 1 for delete, and the click listener's
     * switch depends on that order.
     */
    private SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        int width = getResources().getDimensionPixelSize(R.dimen.card_high);
        SwipeMenuItem rightColor = new SwipeMenuItem(GoodFriendsHelpActivity.this)
                .setBackgroundDrawable(R.drawable.menu_yellow_selector)
                .setText("编辑")
                .setTextColor(Color.BLACK)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRightMenu.addMenuItem(rightColor);
        SwipeMenuItem rightColors = new SwipeMenuItem(GoodFriendsHelpActivity.this)
                .setBackgroundDrawable(R.drawable.menu_red_selector)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRightMenu.addMenuItem(rightColors);
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed first so the row is not left swiped open behind the next screen
            // or toast.
            closeable.smoothCloseMenu();
            // -1: menu on the right side
            if (direction == -1) {
                switch (menuPosition) {
                    case 0:
                        // type 2 is passed for editing an existing activity, while the add buttons
                        // below pass 1. actId becomes a String by concatenating it with "". The
                        // participation and expiry flags of the swiped row are passed along as
                        // they are.
                        startActivity(new Intent(mContext, AddOrEditGoodFriedActActivity.class).putExtra("group_id", groupId).putExtra("type", 2)
                                .putExtra("actId", data.get(adapterPosition).actId + "")
                                .putExtra("isParticipate", data.get(adapterPosition).isParticipate)
                                .putExtra("isExpired", data.get(adapterPosition).isExpired)
                        );
                        break;
                    case 1:
                        // A toast is shown only when both flags are nonzero. For example,
                        // isParticipate 1 with isExpired 0 goes on to deleteActivity.
                        if (data.get(adapterPosition).isParticipate != 0 && data.get(adapterPosition).isExpired != 0) {
                            ToastUtils.showShortSafe("活动已经开始且有人参与，无法删除");
                        } else {
                            // The row is removed by actId when the server confirms.
                            deleteActivity(data.get(adapterPosition).actId + "");
                        }
                        break;
                }
            }
        }
    };


    @Override
    public int getContentViewResId() {
        return R.layout.activity_good_friends_help;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("好友助力");
        // Passed unchanged to every request, the adapter and each screen started from here.
        groupId = getIntent().getStringExtra("group_id");
        // initView must come first because the initData callback uses adapter, mRefreshView and
        // the empty-state views.
        initView();
        initData();
    }

    private void initData() {
        CommunityApi.getActivityList(groupId, page, new BaseCallback<GoodFriendActivityResponse>() {
            @Override
            public void onSuccess(GoodFriendActivityResponse response) {
                // Once the server reports the current page as the last, for example currentPage 3
                // and lastPage 3, load-more is turned off and the footer stops requesting.
                if (response.data.currentPage == response.data.lastPage)
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                if (response.data.data != null && response.data.data.size() > 0) {
                    data.addAll(response.data.data);
                    adapter.notifyDataSetChanged();
                } else if (page == 1 && (response.data.data == null || response.data.data.size() <= 0)) {
                    mImageViewBg.setVisibility(View.VISIBLE);
                    mTvAddActivity.setVisibility(View.VISIBLE);
                    mRefreshView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Undoes the footer listener's increment. The check keeps page from dropping below
                // 1 when the first load fails.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(errorMsg);
            }
        });
    }

    private void initView() {
        mImageViewBg = findViewById(R.id.img_bg);
        mTvAddActivity = findViewById(R.id.tv_add_activity);
        mRVActivity = findViewById(R.id.recycler_view_activity);
        rightImage = findViewById(R.id.right_img);
        rightImage.setImageResource(R.mipmap.icon_add_48);
        mRefreshView = findViewById(R.id.rPV_refreshview);
        // Only footer load-more is used here; pull-down refresh is turned off.
        mRefreshView.setEnablePullTorefresh(false);
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData();
        });
        mTvAddActivity.setOnClickListener(view -> {
            startActivity(new Intent(GoodFriendsHelpActivity.this, AddOrEditGoodFriedActActivity.class).putExtra("group_id", groupId).putExtra("type", 1));

        });
        rightImage.setOnClickListener(view -> {
            startActivity(new Intent(GoodFriendsHelpActivity.this, AddOrEditGoodFriedActActivity.class).putExtra("group_id", groupId).putExtra("type", 1));
        });
        // The adapter gets the same list object, not a copy made here, so appends and removals
        // below are what it displays.
        adapter = new GoodFriendsHelpAdapter(this, groupId, data);
        mRVActivity.setLayoutManager(new LinearLayoutManager(this));
        mRVActivity.setHasFixedSize(true);
        mRVActivity.addItemDecoration(new DeliverLine(1, 1, R.color.color_eee));
        mRVActivity.setSwipeMenuCreator(swipeMenuCreator);
        mRVActivity.setSwipeMenuItemClickListener(menuItemClickListener);
        mRVActivity.setItemAnimator(new DefaultItemAnimator());
        mRVActivity.setAdapter(adapter);

    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_img;
    }

    /**
     * The row is looked up by actId when the response arrives.
     */
    public void deleteActivity(String actId) {
        CommunityApi.deleteActivity(actId, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShortSafe("删除成功");
                // Only the first row with a matching actId is removed. If none matches, nothing is
                // removed, but the adapter is still told to redraw everything.
                for (int i = 0; i < data.size(); i++) {
                    if ((data.get(i).actId + "").equals(actId)) {
                        data.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showShortSafe(errorMsg);
            }
        });
    }

    /**
     * 添加完成编辑后刷新
     */
    @Subscriber(tag = "add_or_edit_activity")
    public void updateUI(GoodFriendActivityResponse.DataBean.ListBean bean) {
        // Any add or edit event switches the screen from the empty prompt to the list.
        mImageViewBg.setVisibility(View.GONE);
        mTvAddActivity.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.VISIBLE);
        // An event with actId 0 causes a full reload. The list is cleared and redrawn at once, and
        // page 1 is fetched again asynchronously.
        if (bean.actId == 0) {
            page = 1;
            data.clear();
            adapter.notifyDataSetChanged();
            initData();
            return;
        }
        // Otherwise only people count, start and end times, and course count are copied onto the
        // row with the same actId, and only that row is redrawn. If no row matches, nothing
        // changes.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).actId == bean.actId) {
                data.get(i).actPeople = bean.actPeople;
                data.get(i).actEndtime = bean.actEndtime;
                data.get(i).actStartime = bean.actStartime;
                data.get(i).courseCount = bean.courseCount;
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
