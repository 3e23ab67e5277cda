/*
 * Shows the user's collected knowledge items in a paged list inside a pull-to-refresh view. Page 1
 * loads when the view is created, and each footer pull loads the next page. initData fetches the
 * current page and appends the results to the shared data list that the adapter draws; on error it
 * steps the page counter back. Two event-bus subscribers work on the same list: one reloads from
 * page 1 and drops the old rows, the other changes one row's collection or like count by position.
 * Tapping a row opens an HTML screen or a native detail screen, chosen by the item's type and
 * isHtml values.
 */
package com.study.ansteroid.fragment.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.KnowledgeDetailsActivity;
import com.study.ansteroid.activity.community.LoadKnowledgeHtmlActivity;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.KnowledgeListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 类描述：我的 收藏知识
 */

public class MyCollectionKnowleddgeFragment extends BaseFragment {

    private PullToRefreshView mRefreshView;
    private RecyclerView mRVCourserList;
    private  CommonAdapter<KnowledgeListResponse.DataBean.ListBean> adapter;
    /**
     * Backing list shared with the adapter; every change to it is followed by a notify call so the
     * list redraws.
     */
    private List<KnowledgeListResponse.DataBean.ListBean> data = new ArrayList<>();
    /**
     * One-based page number; initData always requests this value.
     */
    private int page = 1;
    private ImageView mIvNoContent;
    /**
     * Set only by the update event and never reset, so once an update event has arrived, every
     * later page-1 success clears the list first.
     */
    private boolean isRefresh =false;

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        setContentView(R.layout.fragment_my_collection_course);
        initView();
        // Reset before the first request so a recreated view starts from page 1 with no leftover
        // rows in the field-held list.
        page = 1;
        data.clear();
        initData();
    }

    private void initView() {

        mRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view_businesslist);
        mRVCourserList = (RecyclerView) findViewById(R.id.recycler_view_collection_course_list);
        mIvNoContent = (ImageView) findViewById(R.id.iv_no_content);

        mRefreshView.setOnFooterRefreshListener(view ->{
            // The page advances before the request; onError steps it back if the load fails.
            page++;
            initData();
        });
        // Header pulls are off, so rows come only from the initial load, footer pulls and the
        // update event.
        mRefreshView.setEnablePullTorefresh(false);
        adapter = new CommonAdapter<KnowledgeListResponse.DataBean.ListBean>(getActivity(),R.layout.item_knowledge_list,data) {
            @Override
            protected void convert(ViewHolder viewHolder, KnowledgeListResponse.DataBean.ListBean item, int position) {
                viewHolder.setText(R.id.tv_title_name,item.knoName);
                viewHolder.setText(R.id.tv_look,""+item.read);
                viewHolder.setText(R.id.tv_like,""+item.fabulous);
                viewHolder.setText(R.id.tv_collection,""+item.collection);
                viewHolder.setText(R.id.tv_date,item.addTime);
                viewHolder.itemView.setOnClickListener(view -> {
                    // type 1 always goes to the HTML screen with type extra 1; otherwise isHtml
                    // picks the HTML screen (type 0) or the native detail screen.
                    if(item.type ==1){//如果是存加载html的
                        startActivity(new Intent(getActivity(), LoadKnowledgeHtmlActivity.class).putExtra("kno_id",""+item.knoId).putExtra("position",position).putExtra("type",1));
                    }else {
                        if(item.isHtml ==1) {
                            mContext.startActivity(new Intent(mContext, LoadKnowledgeHtmlActivity.class).putExtra("kno_id", "" + item.knoId).putExtra("position", position).putExtra("type",0));
                        }else{
                            mContext.startActivity(new Intent(mContext, KnowledgeDetailsActivity.class).putExtra("kno_id", "" + item.knoId).putExtra("position", position));
                        }
                    }
                });
            }
        };
        mRVCourserList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRVCourserList.addItemDecoration(new DeliverLine(1,1,getResources().getColor(R.color.color_eee)));
        mRVCourserList.setAdapter(adapter);
    }

    @Override
    protected void onMBaseFragmentStart() {
        super.onMBaseFragmentStart();
    }

    private void initData() {
        CommunityApi.getCollectionKnowledgeList(page, new BaseCallback<KnowledgeListResponse>() {
            @Override
            public void onSuccess(KnowledgeListResponse knowledgeListResponse) {

                // Reaching the last page turns off further footer loading. Any other page turns it
                // back on.
                if(knowledgeListResponse.data.currentPage == knowledgeListResponse.data.lastPage){
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                }else{
                    mRefreshView.setEnablePullLoadMoreDataStatus(true);
                }
                // Only an event-driven reload clears here; the initial load already cleared the
                // list in onMBaseCreateView.
                if(isRefresh &&page == 1){
                    data.clear();
                }
                if(knowledgeListResponse.data.list!=null&&knowledgeListResponse.data.list.size()>0) {
                    data.addAll(knowledgeListResponse.data.list);
                    adapter.notifyDataSetChanged();
                    mIvNoContent.setVisibility(View.GONE);
                    mRefreshView.setVisibility(View.VISIBLE);
                }else{
                    // An empty later page leaves the rows already shown; only an empty first page
                    // swaps in the no-content image.
                    if(page == 1){//显示没有内容
                        mIvNoContent.setVisibility(View.VISIBLE);
                        mRefreshView.setVisibility(View.GONE);
                    }
                }
            }


            @Override
            public void onError(int errorCode, String message) {
                // Undo the footer increment so the next pull asks for the same page again; page 1
                // is never decremented.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(message);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are ended because the callback does not track which pull started
                // the request.
                mRefreshView.onHeaderRefreshComplete();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    @Subscriber(tag = "collection_know")
    public void update(boolean isUpdate){
        isRefresh = true;
        page = 1;
        initData();
    }

    @Subscriber(tag = "knowledge_like_or_collection")
    public void updateNum(String tag){
        //拿到最后一个字符串 代表位置 ，第一个字符代表的收藏或者赞
        int pos = Integer.valueOf(tag.substring(2,tag.length()));
        if(tag.charAt(0) == 'C'){
            if(tag.charAt(1) == '+'){
                data.get(pos).collection+=1;

            }else{
                data.get(pos).collection-=1;
            }
        }else{
            if(tag.charAt(1) == '+'){
                data.get(pos).fabulous+=1;
            }else{
                data.get(pos).fabulous-=1;
            }
        }
        // Redraws only the changed row; pos must be a valid index into data.
        adapter.notifyItemChanged(pos);


    }



}
