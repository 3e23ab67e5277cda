/*
 * Shows a paged, searchable list of the users holding one role in one group, fetched by
 * CommunityApi.findGroupUsers using the shared fields groupId, roleType, mSearchText and page.
 * Pull-down and search submit or close set page to 1 before calling initData, pull-up increments
 * it, and a tap on the error view retries with the current values. initData replaces dataList on
 * page 1 and appends on later pages. Each row has a right swipe menu: index 0 edits the user's
 * remark and index 1 deletes the user, each through its own API call that then changes dataList in
 * place. The add button opens AssignUserActivity or AddUserActivity depending on roleType.
 */
package com.study.ansteroid.fragment.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.AddUserActivity;
import com.study.ansteroid.activity.community.AssignUserActivity;
import com.study.ansteroid.adapter.GroupUserSwipeAdapter;
import com.study.ansteroid.ui.EditRemarkDialog;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.CheckUserInfoResponse;
import com.study.entitylibrary.community.FindGroupUserResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.dialog.DialogUtil;
import com.study.viewlibrary.dialog.AnsteroidOkCancelTipDialog;
import com.study.viewlibrary.mbaselayout.MBaseLayoutContainer;
import com.study.viewlibrary.swipemenurecyclerview.OnSwipeMenuItemClickListener;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuCreator;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuItem;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuRecyclerView;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class DifferentRoleFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private SwipeMenuRecyclerView mRolePeopleList;
    private TextView mTvAddRoleMember;
    private MBaseLayoutContainer container;
    private PullToRefreshView mRefreshView;
    private SearchView mSearchView;
    /**
     * 1-based page number sent with every list request; header refresh and search changes set it
     * to 1, footer refresh increments it.
     */
    private int page = 1;
    /**
     * Role code from the userType argument; 0 and 3 take the AssignUserActivity path here and in
     * selectUserBack, and any other value opens AddUserActivity.
     */
    private int roleType = 0;
    String groupId = "";
    private String mSearchText = "";
    GroupUserSwipeAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is always changed in place and followed by a
     * notify call rather than replaced.
     */
    List<FindGroupUserResponse.DataBean> dataList;
    AnsteroidOkCancelTipDialog tipdialog;
    private String bottomName;

    /**
     * Stores the values under the keys userType, group_id and title, which onMBaseCreateView reads
     * back; without arguments groupId stays empty and roleType stays 0.
     */
    public static DifferentRoleFragment getInstance(String groupId, int userType, String title) {
        DifferentRoleFragment rolePeopleListFragment = new DifferentRoleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userType", userType);
        bundle.putString("group_id", groupId);
        bundle.putString("title", title);
        rolePeopleListFragment.setArguments(bundle);
        return rolePeopleListFragment;
    }

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        // The layout has to be set before initView looks up the views inside it.
        setContentView(R.layout.fragment_role_list);
        if (getArguments() != null) {
            groupId = getArguments().getString("group_id");
            roleType = getArguments().getInt("userType");
            bottomName = getArguments().getString("title");
        }
        initView();
        mTvAddRoleMember.setText("添加" + bottomName);
        // The loading view appears only here and after a tap on the error view; refreshes show the
        // wait dialog instead.
        container.showLoadingViewProgress();
        initData();
    }

    /**
     * Every row gets the same two right-side items, remark first and delete second, which is the
     * menuPosition order menuItemClickListener switches on. Both are card_high wide and as tall as
     * the row.
     */
    private SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        int width = getResources().getDimensionPixelSize(R.dimen.card_high);
        SwipeMenuItem addItem = new SwipeMenuItem(getActivity())
                .setBackgroundDrawable(R.drawable.menu_yellow_selector)
                .setText("备注")
                .setTextColor(Color.BLACK)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRightMenu.addMenuItem(addItem);

        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                .setBackgroundDrawable(R.drawable.menu_red_selector)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        swipeRightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
    };
    private void initView() {
        mRolePeopleList = (SwipeMenuRecyclerView) findViewById(R.id.role_people_list);
        mTvAddRoleMember = (TextView) findViewById(R.id.tv_add_role_member);
        mRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view_businesslist);
        mSearchView = (SearchView) findViewById(R.id.search_view);
        mRolePeopleList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRolePeopleList.setHasFixedSize(true);
        // The container wraps the refresh view so the whole list area can switch between loading,
        // content and network-error states.
        container = new MBaseLayoutContainer(mRefreshView);
        mRefreshView.setOnFooterRefreshListener(this);
        mRefreshView.setOnHeaderRefreshListener(this);
        mRolePeopleList.addItemDecoration(new DeliverLine(1, 1, getResources().getColor(R.color.color_bg)));
        dataList = new ArrayList<>();

        mRolePeopleList.setSwipeMenuCreator(swipeMenuCreator);
        // 菜单点击监听。
        mRolePeopleList.setSwipeMenuItemClickListener(menuItemClickListener);
        mRolePeopleList.setItemAnimator(new DefaultItemAnimator());
        // Created after dataList so the adapter holds the same list instance that initData fills.
        adapter = new GroupUserSwipeAdapter(getActivity(), dataList);
        mRolePeopleList.setAdapter(adapter);
        //从通讯录分配给成员和赛道助理
        mTvAddRoleMember.setOnClickListener(v -> {
            switch (roleType) {
                case 0:   //成员扩容
                    startActivity(new Intent(getActivity(), AssignUserActivity.class));
                    break;
                case 3:  //赛道助理扩容
                    startActivity(new Intent(getActivity(), AssignUserActivity.class));
                    break;
                default: //创建其他角色
                    startActivity(new Intent(getActivity(), AddUserActivity.class).putExtra("userType", roleType).putExtra("group_id", groupId));
                    break;
            }
        });
        // Retries without touching page or mSearchText, so the request that failed is sent again.
        container.setOnMBaseLayoutClick((view, descStr, iconId) -> {
            container.showLoadingViewProgress();
            initData();
        });
        //搜索
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A new search starts again from the first page.
                mSearchText = query;
                page = 1;
                mSearchView.clearFocus();
                initData();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Clearing the search reloads with an empty filter, again from the first page.
        mSearchView.setOnCloseListener(() -> {
            mSearchText = "";
            page = 1;
            mSearchView.clearFocus();
            initData();
            return true;
        });
        // 设置SearchView默认展开
        mSearchView.onActionViewExpanded();
        // 打开的时候默认为不获取焦点状态
        mSearchView.clearFocus();
    }

    /**
     * 选择的用户返回 要分配的人
     */
    @Subscriber(tag = "tag_assign_user")
    public void selectUserBack(CheckUserInfoResponse.DataBean dataBean) {
        // Only roles 0 and 3 act on a selected user; any other role ignores the event.
        switch (roleType) {
            case 0:
                setGroupUser(dataBean.memberId);
                break;
            case 3:
                setGroupUser(dataBean.memberId);
                break;
            default:
                break;
        }
    }

    /**
     * 设置组织成员，发送邀请
     */
    private void setGroupUser(String memberId) {
        showWaitDialog();
        // Success shows only a toast, and the list is not reloaded.
        CommunityApi.setGroupUser(groupId, roleType, memberId, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShortSafe("已发送邀请");
                hideWaitDialog();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showShortSafe(errorMessage);
                hideWaitDialog();
            }
        });
    }

    private void initData() {

        // Reads groupId, roleType, mSearchText and page when it is called, so callers must set
        // page and the search text first. For example, after two footer pulls page is 3, and that
        // page's rows are appended after those of pages 1 and 2.
        CommunityApi.findGroupUsers(groupId, roleType, mSearchText, page, new BaseCallback<FindGroupUserResponse>() {
            @Override
            public void onSuccess(FindGroupUserResponse response) {
                hideWaitDialog();

                // Page 1 replaces the list; later pages are appended.
                if (page == 1) {
                    dataList.clear();
                }
                // A null data field leaves the list cleared on page 1, and the adapter is notified
                // so the old rows leave the screen.
                if (response.data == null) {
                    adapter.notifyDataSetChanged();
                    ToastUtils.showShortSafe("未找到用户");
                } else {
                    dataList.addAll(response.data);
                    adapter.notifyDataSetChanged();
                    // showContentView is called only in this branch, so a response with null data
                    // leaves the container in its current state.
                    container.showContentView();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                hideWaitDialog();
                ToastUtils.showShortSafe(errorMessage);
                // The error view's click handler, set in initView, reloads from here.
                container.showInternetExceptionView();
            }

            @Override
            public void onFinish() {
                // Both indicators are ended on every finish, whichever one started the request,
                // and the wait dialog is hidden again.
                hideWaitDialog();
                mRefreshView.onHeaderRefreshComplete();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    /**
     * 点击事件，删除或者备注
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = (closeable, adapterPosition, menuPosition, direction) -> {
        // The menu is closed first so the row slides back before a dialog opens.
        closeable.smoothCloseMenu();
        // Only direction -1 is handled; the creator adds items only to the right menu.
        if (direction == -1) {
            switch (menuPosition) {
                case 0: //修改备注
                    EditRemarkDialog remarkDialog = new EditRemarkDialog(getContext());
                    remarkDialog.setData(content -> {
                        showWaitDialog();
                        // The row at adapterPosition supplies the uid. On success the new text is
                        // written to that same row, and only that position is rebound.
                        CommunityApi.updateRemarks(groupId, dataList.get(adapterPosition).uid, content, new BaseCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                hideWaitDialog();
                                dataList.get(adapterPosition).userRemarks = content;
                                adapter.notifyItemChanged(adapterPosition);
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                hideWaitDialog();
                                ToastUtils.showShortSafe(errorMessage);
                            }
                        });
                    });
                    remarkDialog.show();
                    break;
                case 1: //删除
                    // The confirm button calls deleteGroupUser and the cancel button does nothing.
                    // On success the row is removed by position and the whole adapter is
                    // refreshed, so every later row moves up by one.
                    tipdialog = DialogUtil.getOkCancelTipDialog(getContext(), "温馨提示", "确定该删除成员吗？", "确定", "取消", v -> CommunityApi.deleteGroupUser(groupId, dataList.get(adapterPosition).uid, new BaseCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            hideWaitDialog();
                            ToastUtils.showShortSafe(response.msg);
                            dataList.remove(adapterPosition);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            hideWaitDialog();
                            ToastUtils.showShortSafe(errorMessage);
                        }
                    }), v -> {
                    }, true);
                    tipdialog.show();
                    break;
            }
        }
    };

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Search text is kept, so a pull-down reloads page 1 of the current filter and replaces
        // the list.
        page = 1;
        showWaitDialog();
        initData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The next page is appended to what is already shown, with the same search text.
        page++;
        showWaitDialog();
        initData();
    }
}
