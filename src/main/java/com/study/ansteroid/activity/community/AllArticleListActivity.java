/*
 * Shows a paged list of either good-article items or notices for one group; the intent's "type"
 * extra picks which, and both lists load from CommunityApi.getArticleList. init reads the extras,
 * builds the views, sets the title, and then loads page 1. initData fetches the current page,
 * adding to or replacing the shared lists field that the adapter draws from. Pulling the footer
 * raises page and fetches again. A "delete_good_notice_success" event removes one row in place.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.AllArticleListResponse;
import com.study.entitylibrary.community.GoodBean;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.mbaselayout.MBaseLayoutContainer;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 全部的列表，好文好物或公告
 */
public class AllArticleListActivity extends TitleBarActivity {

    private PullToRefreshView mRefreshView;
    private RecyclerView mArticleList;
    private List<GoodBean> lists = new ArrayList<>();
    private CommonAdapter<GoodBean> adapter;
    /**
     * 1-based page number of the request in flight or last made. It is raised before each footer
     * load and lowered again on failure.
     */
    private int page = 1;
    private MBaseLayoutContainer container;
    /**
     * 1 selects good articles, and any other value selects notices. It is passed straight through
     * to the API.
     */
    private int type;
    private String groupId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_all_list;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("group_id");
        //1:好文好物,其他:公告列表
        type = getIntent().getIntExtra("type", 1);
        initView();
        // The title follows the same rule as the type comment above, so a missing extra (default
        // 1) shows the good-article title.
        setAppTitlebarTitle(type == 1 ? "好文好物" : "公告列表");
        initData();
    }

    private void initData() {
        // A wait dialog is shown on every load, footer loads included; onFinish hides it.
        showWaitDialog();
        CommunityApi.getArticleList(groupId, type, page, new BaseCallback<AllArticleListResponse>() {
            @Override
            public void onSuccess(AllArticleListResponse result) {
                // Only a first-page result replaces the list. Later pages are appended, so page 1
                // must reload from scratch.
                if (page == 1) {
                    lists.clear();
                }
                // A null list counts as "no data". On page 1 the empty view is shown; on later
                // pages the rows already loaded stay and nothing else changes.
                if (result.data.list != null) {
                    lists.addAll(result.data.list);
                    adapter.notifyDataSetChanged();
                    container.showContentView();
                } else {
                    if (page == 1) {
                        container.showEmptyView();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // Rolling back keeps page in step with what is loaded. For example, if page 3
                // fails, page returns to 2, and the next footer pull asks for 3 again.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                // Both refresh indicators are stopped whatever the outcome, so the footer can be
                // pulled again after success or error.
                hideWaitDialog();
                mRefreshView.onFooterRefreshComplete();
                mRefreshView.onHeaderRefreshComplete();
            }
        });

    }

    private void initView() {
        mRefreshView = findViewById(R.id.pull_refresh_rv);
        mArticleList = findViewById(R.id.article_list);
        mArticleList.setLayoutManager(new LinearLayoutManager(this));
        mArticleList.addItemDecoration(new DeliverLine());
        // Content or empty states are switched by wrapping the refresh view in this container.
        container = new MBaseLayoutContainer(mRefreshView);
        adapter = new CommonAdapter<GoodBean>(this, R.layout.item_article_list, lists) {
            @Override
            protected void convert(ViewHolder holder, GoodBean item, int position) {
                GlideImageHelper.loadRoundImage(AllArticleListActivity.this, item.garUrl, (ImageView) holder.getView(R.id.notice_img));
                holder.setText(R.id.tv_notice_title, item.garTitle);
                holder.setText(R.id.tv_notice_content, item.garContent);
                holder.setText(R.id.time, item.garAddtime);
                // The lambda captures this bind's position. deleteGood rebinds later rows so these
                // captured values stay correct after a removal.
                holder.getConvertView().setOnClickListener(view -> {
                    // garType 2 opens the article detail screen, and anything else opens the
                    // notice detail screen. Both are given the id and the row position.
                    if (item.garType == 2) {
                        startActivity(new Intent(AllArticleListActivity.this, ArticleDetailActivity.class).putExtra("gar_id", item.garId)
                                .putExtra("position", position));
                    } else {
                        startActivity(new Intent(AllArticleListActivity.this, NoticeDetailActivity.class).putExtra("gar_id", item.garId)
                                .putExtra("position", position));
                    }
                });
            }
        };
        mArticleList.setAdapter(adapter);
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData();
        });
        // Header pull is turned off, so the footer load-more is the only gesture that fetches data
        // after the first load.
        mRefreshView.setEnablePullTorefresh(false);
    }

    @Subscriber(tag = "delete_good_notice_success")
    public void deleteGood(int position) {
        lists.remove(position);
        adapter.notifyItemRemoved(position);
        // Rows after the removed one shift up by one and need rebinding for their new positions.
        // For example, removing index 2 from 5 rows leaves size 4, so rows 2 and 3 (count 2) are
        // refreshed.
        adapter.notifyItemRangeChanged(position, lists.size() - position);
    }
}
