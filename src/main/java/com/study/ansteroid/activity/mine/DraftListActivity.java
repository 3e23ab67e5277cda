/*
 * Shows either the user's drafts or their recorded courses, grouped by community, chosen by the
 * int extra type: 1 for drafts, any other value for recordings, with 1 as the default. type picks
 * the title, the URL passed to MineApi.getDraftList and the empty-state message. Each group row
 * hosts its own SwipeMenuRecyclerView of courses, whose right swipe menu deletes a course through
 * MineApi.deleteDraftCourse. MBaseLayoutContainer wraps the outer list and switches between the
 * content, empty and network-error views. The activity also closes itself when a record-success
 * event arrives on its EventBus tag.
 */
package com.study.ansteroid.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.study.ansteroid.R;
import com.study.ansteroid.adapter.DraftListSwipeAdapter;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.mine.DraftListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.mbaselayout.MBaseLayoutContainer;
import com.study.viewlibrary.swipemenurecyclerview.OnSwipeMenuItemClickListener;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuCreator;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuItem;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuRecyclerView;
import com.study.viewlibrary.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的草稿箱/录制的课程 list
 */
public class DraftListActivity extends TitleBarActivity {
    private RecyclerView mDraftList;
    private CommonAdapter<DraftListResponse.DataBean.GroupListBean> adapter;
    private MBaseLayoutContainer container;
    int type;//标志草稿箱还是录制课程

    /**
     * Groups shown by the outer adapter; initData appends to it without clearing, and initData is
     * only called from init.
     */
    List<DraftListResponse.DataBean.GroupListBean> datas = new ArrayList<>();

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Example: with no extra, type is 1, so the title is 我的草稿箱 and the draft URL is used;
        // passing 2 selects the recording list instead.
        type = intent.getIntExtra("type", 1);
        setAppTitlebarTitle(type == 1 ? "我的草稿箱" : "我录制的课程");
        initView();
        initData();
    }
    private void initData() {
        showWaitDialog();
        MineApi.getDraftList(type == 1 ? UrlContainer.getDraftList() : UrlContainer.getRecordingList(),
                new BaseCallback<DraftListResponse>() {
            @Override
            public void onSuccess(DraftListResponse response) {
                hideWaitDialog();
                // A missing or empty groupList counts as no data and shows the placeholder image
                // and message in place of the list.
                if (response.data != null && response.data.groupList != null && response.data.groupList.size() > 0) {
                    datas.addAll(response.data.groupList);
                    adapter.notifyDataSetChanged();
                    container.showContentView();
                } else {
                    container.showCustomView(R.mipmap.img_zhangdan, type == 1 ? "没有任何草稿哦" : "没有任何录制的课程哦", null, null);
                }
            }

            @Override
            public void onError(int code, String errorInfo) {
                hideWaitDialog();
                // A failed request swaps the list for the container's network-error view as well
                // as showing the message.
                container.showInternetExceptionView();
                ToastUtils.showShortSafe(errorInfo);
            }
        });
    }

    /**
     * On the record-success tag, reposts true under a second tag and finishes this screen; the
     * received flag is not inspected.
     */
    @Subscriber(tag = "tags_record_course_success")
    public void recordComplete(boolean isComplete) {
        EventBus.getDefault().post(true, "tags_record_course_success_switch_index");
        finish();
    }
    private void initView() {
        mDraftList = findViewById(R.id.draft_list);
        mDraftList.setLayoutManager(new FullyLinearLayoutManager(this));
        // Must wrap mDraftList before the request is made, because both callbacks switch the
        // container's views.
        container = new MBaseLayoutContainer(mDraftList);
        adapter = new CommonAdapter<DraftListResponse.DataBean.GroupListBean>(this, R.layout.item_draft_list, datas) {
            @Override
            protected void convert(ViewHolder holder, DraftListResponse.DataBean.GroupListBean mData, int position) {
                // The inner list gets a new layout manager, adapter, menu creator and click
                // listener on every bind, so a recycled row shows only the current group's
                // courses.
                SwipeMenuRecyclerView courseList = holder.getView(R.id.lv_course_list);
                courseList.setFocusable(false);
                courseList.setLayoutManager(new FullyLinearLayoutManager(DraftListActivity.this));

                holder.setText(R.id.tv_community_name, mData.groupName);
                // Hides the top dashed divider for the first group.
                if (position == 0) {
                    holder.setVisible(R.id.dash_top, false);
                }
                // A copy of the group's courses; deletions change this copy and the swipe adapter,
                // while datas keeps its own list.
                List<DraftListResponse.DataBean.GroupListBean.ListBean> list = new ArrayList<>();
                if (datas.get(position).list != null) {
                    list.addAll(datas.get(position).list);
                }
                DraftListSwipeAdapter swipeAdapter = new DraftListSwipeAdapter(DraftListActivity.this, type, list);
                SwipeMenuCreator mSwipeMenuCreator = (swipeLeftMenu, swipeRightMenu, direction) -> {
                    // The delete button is as wide as the card_high dimension and fills the row
                    // height.
                    int height = getResources().getDimensionPixelSize(R.dimen.card_high);
                    swipeRightMenu.addMenuItem(new SwipeMenuItem(DraftListActivity.this)
                            .setBackgroundDrawable(R.drawable.menu_red_selector)
                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setWidth(height)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                };
                OnSwipeMenuItemClickListener mSwipeMenuItemClickListener = (menuBridge, listPosition, menuPosition, direction) -> {
                    // Closes the menu before the delete request starts, so it does not stay open
                    // while the request runs.
                    menuBridge.smoothCloseMenu();// 关闭被点击的菜单。
                    // -1: the right-side menu
                    if (direction == -1) {
                        showWaitDialog();
                        // Deletes by the swiped course's courseId; the item leaves the inner list
                        // only after the server reports success, and a failure leaves it in place.
                        MineApi.deleteDraftCourse(list.get(listPosition).courseId, new BaseCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                hideWaitDialog();
                                ToastUtils.showShortSafe("删除成功");
                                list.remove(listPosition);
                                swipeAdapter.notifyDataSetChanged();
                            }
                            @Override
                            public void onError(int code, String errorInfo) {
                                hideWaitDialog();
                                ToastUtils.showShortSafe(errorInfo);
                            }
                        });
                    }
                };

                courseList.setSwipeMenuCreator(mSwipeMenuCreator);
                courseList.setSwipeMenuItemClickListener(mSwipeMenuItemClickListener);
                courseList.setItemAnimator(new DefaultItemAnimator());
                courseList.setAdapter(swipeAdapter);
            }
        };

        mDraftList.scrollToPosition(0);
        mDraftList.setAdapter(adapter);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_draft_list;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }
}
