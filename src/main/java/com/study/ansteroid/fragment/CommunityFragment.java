/*
 * Shows the user's communities as a paged list, loads more pages with a footer pull, and routes
 * the add-group button to the right application screen. initData requests the current page from
 * CommunityApi and fills listDatas, the list the CommonAdapter was built on; onFooterRefresh moves
 * page forward first and a failed load moves it back. An EventBus "join_group" event resets the
 * list to page 1. Each row shows the user's role in that group, and one flag taken from page 1
 * decides whether every row shows the group tag. The add-group button asks MineApi for the
 * application status and opens the applying or the apply screen.
 */
package com.study.ansteroid.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.CommunityDetailNewActivity;
import com.study.ansteroid.activity.index.SearchCommunityActivity;
import com.study.ansteroid.activity.mine.ApplyCommunityActivity;
import com.study.ansteroid.activity.mine.ApplyingCommunityActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.community.CommunityListResponse;
import com.study.entitylibrary.mine.CheckGroupVerifyResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class CommunityFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener {
    public static String url = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1526014347299&di=821feaa72b50714727d44488b916c176&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fimgad%2Fpic%2Fitem%2Fc2cec3fdfc039245ba7683298d94a4c27c1e25d0.jpg";
    private Toolbar mToolbar;
    private CollapsingToolbarLayout ctblBar;
    private AppBarLayout mAppbar;
    private ImageView mRightIcon;
    private ImageView mIvAddGroup;
    private PullToRefreshView mRefreshView;
    private RecyclerView mRecyclerView;
    private CommonAdapter<CommunityListResponse.DataBean.ListBean> adapter;
    /**
     * Replaced in initAdapter by the list handed to the adapter; later loads use clear and addAll
     * on that list, so it must not be reassigned after initAdapter.
     */
    private ArrayList<CommunityListResponse.DataBean.ListBean> listDatas = new ArrayList<>();
    /**
     * 1-based page of the next or last request; only the footer pull advances it and only updateUi
     * resets it.
     */
    private int page = 1;
    private LinearLayout mLlNoContent;
    /**
     * Set only by the join_group event; while true, a page-1 response clears the list even if it
     * holds no list.
     */
    private boolean isRefresh = false;
    /**
     * Decided from the first item of page 1 alone (roleType 1 or 3); only ever set to true here,
     * and it drives the tag on every row.
     */
    boolean isGroupOwner = false;//是否是群主

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        setContentView(R.layout.fragment_community);
        initView();
        // The wait dialog stays until the callback's onFinish hides it.
        showWaitDialog();
        initData();
    }

    @Override
    protected void onMBaseFragmentStart() {
        super.onMBaseFragmentStart();
    }

    private void initData() {
        CommunityApi.getCommunityData(page, new BaseCallback<CommunityListResponse>() {
            @Override
            public void onSuccess(CommunityListResponse data) {
                if (page == 1 && isRefresh) {
                    listDatas.clear();
                }
                if (data.data != null && data.data.list != null) {
                    if (page == 1) {
                        // Hidden and then shown again a few lines below, so after page 1 loads the
                        // list is visible.
                        mRefreshView.setVisibility(View.GONE);
                        listDatas.clear();
                        // An empty first page leaves the owner flag unchanged.
                        if (!data.data.list.isEmpty()
                                && (data.data.list.get(0).roleType == 1 || data.data.list.get(0).roleType == 3))
                            isGroupOwner = true;
                    }
                    mRefreshView.setVisibility(View.VISIBLE);
                    mLlNoContent.setVisibility(View.GONE);
                    listDatas.addAll(data.data.list);
                    // Load more is turned off when the current page equals the last page, and
                    // turned back on otherwise.
                    mRefreshView.setEnablePullLoadMoreDataStatus(data.data.currentPage != data.data.lastPage);
                    adapter.notifyDataSetChanged();
                } else {
                    // A page after the first with no list changes nothing, so rows already shown
                    // stay.
                    if (page == 1) {
                        mLlNoContent.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Undoes the advance from onFooterRefresh: a failed page 2 sets page back to 1, so
                // the next pull asks for 2 again.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                // Stops both the header and the footer indicator, whichever of them started this
                // load.
                hideWaitDialog();
                mRefreshView.onHeaderRefreshComplete();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }


    private void initView() {
        mAppbar = findViewById(R.id.appbar);
        ctblBar = findViewById(R.id.ctbl_bar);
        mRightIcon = findViewById(R.id.right_icon);
        mIvAddGroup = findViewById(R.id.iv_add_group);
        mToolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshView = (PullToRefreshView)findViewById(R.id.pull_to_refresh_view);
        mLlNoContent = findViewById(R.id.ll_no_content);
        // Pull-down refresh is off; the list reloads page 1 only through the join_group event.
        mRefreshView.setEnablePullTorefresh(false);//是否可以下拉刷新
        mRefreshView.setOnFooterRefreshListener(this);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ctblBar.setTitle("社群");
        ctblBar.setExpandedTitleColor(getResources().getColor(R.color.color_333));
        ctblBar.setCollapsedTitleTextColor(getResources().getColor(R.color.color_333));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Insets every row 10 dp on the left and right.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = AppTools.dipToPx(getActivity(), 10);
                outRect.right = AppTools.dipToPx(getActivity(), 10);
            }
        });
        findViewById(R.id.tv_join_in_comm).setOnClickListener(view->{
            startActivity(new Intent(getActivity(), SearchCommunityActivity.class));
        });
        mIvAddGroup.setOnClickListener(view->{
            getApplyStatusData();
        });
        initAdapter();
    }

    @Subscriber(tag = "join_group")
    public void updateUi(boolean refresh) {  //社群列表刷新
        isRefresh = refresh;
        page =1;
        initData();
    }

    private void initAdapter() {
        // The new list goes into the adapter, so listDatas and the adapter hold the same list from
        // here on.
        listDatas = new ArrayList<>();
        adapter = new CommonAdapter<CommunityListResponse.DataBean.ListBean>(getActivity(),
                R.layout.community_list_item, listDatas) {
            @Override
            protected void convert(ViewHolder holder, CommunityListResponse.DataBean.ListBean item, int position) {
                GlideImageHelper.loadCycleImage(CommunityFragment.this, item.groupAvater, holder
                        .getView(R.id.iv_logo));
                holder.setText(R.id.tv_community_name, item.groupName);
                holder.setText(R.id.tv_community_introduction, item.groupIntroduction);
                holder.setText(R.id.tv_community_number, item.groupPeople + "人");
                // groupType 1 gets the big tag image and any other value the small one.
                if (item.groupType == 1) {
                    holder.setBackgroundRes(R.id.iv_group_tag, R.mipmap.big_asteroid_around);
                } else {
                    holder.setBackgroundRes(R.id.iv_group_tag, R.mipmap.small_asteroid_around);
                }
                // Roles map to labels: 1 and 3 are group owner, 2 manager, 4 lecturer, and any
                // other value member.
                if (item.roleType == 1 || item.roleType == 3) {//群主
                    holder.setText(R.id.tv_community_position, "群主");
                    holder.setBackgroundRes(R.id.tv_community_position, R.drawable.tag_group_shape);
                    holder.setTextColor(R.id.tv_community_position, Color.parseColor("#e65c55"));
                    holder.getView(R.id.iv_group_tag).setVisibility(View.VISIBLE);
                } else if(item.roleType == 2){
                    holder.setText(R.id.tv_community_position, "管理");
                    holder.setBackgroundRes(R.id.tv_community_position, R.drawable.tag_manager_shape);
                    holder.setTextColor(R.id.tv_community_position, Color.parseColor("#3cbceb"));
                    holder.getView(R.id.iv_group_tag).setVisibility(View.VISIBLE);
                }else if(item.roleType == 4){
                    holder.setText(R.id.tv_community_position, "讲师");
                    holder.setBackgroundRes(R.id.tv_community_position, R.drawable.tag_teacher_shape);
                    holder.setTextColor(R.id.tv_community_position, Color.parseColor("#66cc99"));
                    holder.getView(R.id.iv_group_tag).setVisibility(View.VISIBLE);
                } else {
                    holder.setText(R.id.tv_community_position, "成员");
                    holder.setBackgroundRes(R.id.tv_community_position, R.drawable.tag_member_shape);
                    holder.setTextColor(R.id.tv_community_position, Color.parseColor("#f9c80e"));
                }
                // Runs after the role branches and overrides any tag visibility they set, so the
                // tag depends only on isGroupOwner.
                if (isGroupOwner) {//群主显示群标签
                    holder.getView(R.id.iv_group_tag).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_group_tag).setVisibility(View.INVISIBLE);
                }
                // An empty announcement title shows the "no announcement" placeholder instead.
                holder.setText(R.id.tv_article, StringUtil.isEmpty(item.garTitle) ? "暂无公告" : item
                        .garTitle);
                // Opens the community detail page for this row's groupId.
                holder.setOnClickListener(R.id.ll_item_view, (view) -> {
                    startActivity(new Intent(getActivity(), CommunityDetailNewActivity.class)
                            .putExtra("group_id", item.groupId));
                });
            }
        };

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // page is advanced before the request and is moved back when the request fails.
        page++;
        initData();
    }

    /**
     * Checks are made in order: verifystatus 0 opens the applying page; otherwise paystatus 0
     * opens it with apply_status 1 and the group info; any other result opens the apply page.
     */
    private void getApplyStatusData() {
        showWaitDialog();
        MineApi.checkGroupVerify(new BaseCallback<CheckGroupVerifyResponse>() {

            @Override
            public void onSuccess(CheckGroupVerifyResponse data) {
                hideWaitDialog();
                if (data.data.verifystatus == 0) {//审核中
                    startActivity(new Intent(getActivity(), ApplyingCommunityActivity.class));
                } else if (data.data.paystatus == 0) {//支付中
                    startActivity(new Intent(getActivity(), ApplyingCommunityActivity.class)
                            .putExtra("apply_status", 1).putExtra("info", data.data.group));
                } else {
                    startActivity(new Intent(getActivity(), ApplyCommunityActivity.class));
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // The dialog is hidden on failure as well, before the message is shown.
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }
}
