/*
 * Shows a list of communities. The list holds either the single community named by the id query
 * parameter of an opening Uri, or pages of search results for a name passed as an extra. init
 * picks the path, and initView first sets up the pull-to-load-more list and its adapter. The
 * network callbacks then append rows to the shared list field and notify the adapter. The page
 * counter moves forward on each footer pull and steps back when a search request fails.
 */
package com.study.ansteroid.activity.index;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.CommunityDetailNewActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.IndexApi;
import com.study.entitylibrary.community.OneGroupResponse;
import com.study.entitylibrary.index.GroupSearchResultResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 小行星列表页
 */
public class GroupSearchActivity extends TitleBarActivity {


    /**
     * Last successful search response; its total is compared with page to decide when loading
     * stops.
     */
    private GroupSearchResultResponse.DataBean data;
    /**
     * Backing rows of the adapter, created only in initAdapter; both request paths append to it in
     * place.
     */
    private List<GroupSearchResultResponse.DataBean.ListBean> list;
    private CommonAdapter<GroupSearchResultResponse.DataBean.ListBean> adapter;
    private PullToRefreshView mRefreshView;
    private RecyclerView mGroupList;
    private String searchContent;//搜索的关键字
    /**
     * One-based page of search results; each footer pull increments it before requesting.
     */
    private int page = 1;
    private String mGroupId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_group_search;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        //通过 Uri 打开时带有社群 id
       Uri  mUri = getIntent().getData();
       if (mUri!=null){
           mGroupId = mUri.getQueryParameter("id");
       }
        // Read even when an id is present, but only the search path uses it.
        searchContent = getIntent().getStringExtra("GROUP_NAME");
        setAppTitlebarTitle("社群列表");
        // initView must run before either request, because both callbacks write to the list and
        // adapter it creates.
        initView();
        // An empty or missing id falls back to the keyword search.
        if (StringUtil.isEmpty(mGroupId)){
            initData();
        }else{
            getOneGroupDel();
        }

    }

    private void getOneGroupDel() {
        IndexApi.getOneGroup(mGroupId, new BaseCallback<OneGroupResponse>() {
            @Override
            public void onSuccess(OneGroupResponse onGroupResponse) {
                // Repackages the single community as a list row so the same adapter can show it;
                // groupType and isGroup are not copied.
                GroupSearchResultResponse.DataBean.ListBean  listBean = new GroupSearchResultResponse.DataBean.ListBean();
                listBean.groupAvater = onGroupResponse.data.groupAvater;
                // String concatenation turns the id into the string the row field holds.
                listBean.groupId = onGroupResponse.data.groupId+"";
                listBean.groupIntroduction = onGroupResponse.data.groupIntroduction;
                listBean.groupPeople = onGroupResponse.data.groupPeople;
                listBean.groupName = onGroupResponse.data.groupName;
                list.add(listBean);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(int code, String erroMessage) {

            }
        });
    }

    private void initData() {
        IndexApi.getGroupSearchResult(searchContent, page, new BaseCallback<GroupSearchResultResponse>() {
            @Override
            public void onSuccess(GroupSearchResultResponse result) {
                data = result.data;
                // A null list leaves the rows unchanged and loading more enabled, though the
                // adapter is still notified.
                if (result.data.list != null) {
                    list.addAll(result.data.list);
                    // total is treated as a page count: with total 3, loading page 3 or any later
                    // page turns loading more off.
                    if (page >= data.total) {
                        mRefreshView.setEnablePullLoadMoreDataStatus(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String erroMessage) {
                // Undoes the footer pull's increment so the next pull asks for the same page; a
                // failed page 2 drops back to 1 and the retry requests 2 again, while page 1 is
                // never lowered.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(erroMessage);
            }

            @Override
            public void onFinish() {
                // Ending both header and footer states covers whichever gesture started the load;
                // only the footer can here, since pull-down refresh is turned off in initView.
                hideWaitDialog();
                mRefreshView.onHeaderRefreshComplete();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    private void initView() {
        mGroupList = findViewById(R.id.group_list);
        mRefreshView = findViewById(R.id.index_refresh);
        // Only pull-up loading is enabled; pull-down refresh is off.
        mRefreshView.setEnablePullTorefresh(false);
        mRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The page is advanced before the request, and onError rolls it back if the load
                // fails.
                page++;
                initData();
            }
        });
        mGroupList.setLayoutManager(new LinearLayoutManager(this));
        mGroupList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives every row a 15 dp inset on both sides.
                outRect.left = SizeUtils.dp2px(15);
                outRect.right = SizeUtils.dp2px(15);
            }
        });
        initAdapter();


    }

    private void initAdapter() {
        // The list is handed to the adapter here; later rows are added to this same instance and
        // the adapter is then notified.
        list = new ArrayList<>();
        adapter = new CommonAdapter<GroupSearchResultResponse.DataBean.ListBean>(this, R.layout.index_list_item, list) {
            @Override
            protected void convert(ViewHolder holder, GroupSearchResultResponse.DataBean.ListBean item, int position) {
                GlideImageHelper.loadRoundImage(GroupSearchActivity.this, item.groupAvater, (ImageView) holder.getView(R.id.iv_community_logo));
                holder.setText(R.id.tv_community_name, item.groupName);
                // The member count is shown with a 人 (people) suffix.
                holder.setText(R.id.tv_people_number, String.valueOf(item.groupPeople) + "人");
                // groupType 1 gets the big-asteroid tag; any other value gets the small one,
                // including rows from the single-group path, which never set it.
                if (item.groupType == 1) {
                    holder.setBackgroundRes(R.id.iv_group_tag, R.mipmap.index_big_asteroid);
                } else {
                    holder.setBackgroundRes(R.id.iv_group_tag, R.mipmap.index_small_asteroid);
                }
                holder.setText(R.id.tv_group_introduce, item.groupIntroduction);
                holder.getConvertView().setOnClickListener(v -> {
                    // isGroup 1 opens the community detail screen and anything else opens the join
                    // screen; both receive the row's groupId as the group_id extra.
                    if (item.isGroup == 1) {
                        startActivity(new Intent(GroupSearchActivity.this, CommunityDetailNewActivity.class).putExtra("group_id",item.groupId));
                    } else {
                        startActivity(new Intent(GroupSearchActivity.this, JoinInCommunityActivity.class).putExtra("group_id",item.groupId));
                    }
                });

            }
        };
        mGroupList.setAdapter(adapter);
    }

}
