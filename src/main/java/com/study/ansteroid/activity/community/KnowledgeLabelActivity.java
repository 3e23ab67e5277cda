/*
 * Shows a paged, searchable list of knowledge entries for one group and label, loaded through
 * CommunityApi and appended into a list that also backs the adapter. init reads the group id,
 * label name and a setting flag from the launching intent, builds the views, then requests page 1
 * with an empty search. Pulling up the footer increments page and repeats the last search, while a
 * send or enter key in the search box resets to page 1 and replaces the list through the isRefresh
 * flag. When setting is "1", rows gain edit and delete swipe actions; event-bus subscribers reload
 * the list after edits and adjust counters in place.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.adapter.KnowledgeListAdapter;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.KnowledgeListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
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

public class KnowledgeLabelActivity extends TitleBarActivity {
    private PullToRefreshView mRefreshView;
    private SwipeMenuRecyclerView mRecyclerView;
    private KnowledgeListAdapter adapter;
    /**
     * The adapter is given this same list, so every change here must be followed by a notify call,
     * and swipe and event positions index straight into it.
     */
    private List<KnowledgeListResponse.DataBean.ListBean> datas = new ArrayList<>();
    /**
     * One-based page number: incremented before a load-more request and stepped back if that
     * request fails.
     */
    private int page = 1;
    private EditText mEtSearch;
    private String groupId;
    private String knowLabelname;
    /**
     * When true, the next successful response clears the list before appending, so the new results
     * replace the old ones instead of adding to them; every successful response resets it.
     */
    private boolean isRefresh = false;
    /**
     * Set by initData so that a footer load-more repeats the same query for the next page.
     */
    private String searchText = "";
    private ImageView mIvNoContent;
    /**
     * Replaced in init by the intent extra; "1" turns on the swipe menus, and the value is also
     * sent with every list request.
     */
    private String setting = "2";

    @Override
    public void init(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("group_id");
        knowLabelname = getIntent().getStringExtra("name");
        setting = getIntent().getStringExtra("setting");
        setAppTitlebarTitle(knowLabelname);
        initView();
        initData("");
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_knowledge_label;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_img;
    }

    /**
     * Adds two right-side items, edit first and delete second, both card_high wide; their order
     * gives the menu positions 0 and 1 that the click listener switches on.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int width = getResources().getDimensionPixelSize(R.dimen.card_high);

        SwipeMenuItem editItem = new SwipeMenuItem(this)
                .setBackgroundDrawable(R.drawable.menu_yellow_selector)
                .setText("编辑")
                .setTextColor(Color.BLACK)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(editItem);

        SwipeMenuItem delAttentionItem = new SwipeMenuItem(this)
                .setBackgroundDrawable(R.drawable.menu_red_selector)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(delAttentionItem);
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();
            // Only direction -1 is acted on; a click from any other direction only closes the
            // menu.
            if (direction == -1) {
                switch (menuPosition) {
                    case 0:
                        // Opens the editor in mode 1 for this entry; the list reloads later when
                        // an "edit_know" event arrives.
                        startActivity(new Intent(KnowledgeLabelActivity.this, AddOrEditKnowledgeActivity.class)
                                .putExtra("type", 1)
                                .putExtra("kno_id", datas.get(adapterPosition).knoId + "")
                                .putExtra("group_id", groupId)
                                .putExtra("knowledge_type", datas.get(adapterPosition).type));
                        break;
                    case 1:
                        deleteKnowledge(adapterPosition);
                        break;
                }
            }
        }
    };

    private void initView() {
        mRefreshView = (PullToRefreshView) findViewById(R.id.knowledge_list);
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.know_list);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mIvNoContent = (ImageView) findViewById(R.id.iv_no_content);

        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData(searchText);
        });
        // Pull-down refresh is off, so the footer load-more is the only gesture that fetches data.
        mRefreshView.setEnablePullTorefresh(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        //分割线
        mRecyclerView.addItemDecoration(new DeliverLine(1, 1, getResources().getColor(R.color.color_eee)));
        // Without setting "1" the rows have no swipe menu, so the edit and delete paths cannot be
        // reached.
        if (setting.equals("1")) {
            mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
            mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        adapter = new KnowledgeListAdapter(this, datas);
        mRecyclerView.setAdapter(adapter);
        mEtSearch.setOnEditorActionListener((view, actionId, event) -> {
            boolean handled = false;

            // Reacts to the send action or to an enter key event; an empty box is ignored, so
            // clearing the text does not reset the list. Returning false lets the default handling
            // run as well.
            if ((actionId == EditorInfo.IME_ACTION_SEND)
                    || ((event != null)
                    && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                if (!StringUtil.isEmpty(mEtSearch.getText().toString())) {
                    isRefresh = true;
                    page = 1;
                    initData(mEtSearch.getText().toString());
                }
            }
            return handled;
        });
    }

    private void initData(String searchContent) {
        searchText = searchContent;
        CommunityApi.getKnowList(groupId, page, knowLabelname, "", searchContent, setting, new BaseCallback<KnowledgeListResponse>() {
            @Override
            public void onSuccess(KnowledgeListResponse data) {
                // The footer stays enabled until the server reports the last page, e.g.
                // currentPage 3 with lastPage 3 disables further loading.
                if (data.data.currentPage == data.data.lastPage) {
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                } else {
                    mRefreshView.setEnablePullLoadMoreDataStatus(true);
                }
                if (isRefresh) {
                    datas.clear();
                }
                if (null != data.data.list && data.data.list.size() > 0) {
                    datas.addAll(data.data.list);
                    adapter.notifyDataSetChanged();
                    mRefreshView.setVisibility(View.VISIBLE);
                    mIvNoContent.setVisibility(View.GONE);
                } else {
                    // An empty page hides the list and shows the placeholder; outside a refresh,
                    // such as on the first load, the search box is hidden too.
                    mRefreshView.setVisibility(View.GONE);
                    if (!isRefresh) {
                        mEtSearch.setVisibility(View.GONE);
                        isRefresh = false;
                    }
                    mIvNoContent.setVisibility(View.VISIBLE);
                }
                isRefresh = false;
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
                // Undoes the increment from a failed load-more, so the next pull asks for the same
                // page again; page never drops below 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are completed when the request ends, whether it succeeded or
                // failed.
                mRefreshView.onFooterRefreshComplete();
                mRefreshView.onHeaderRefreshComplete();
            }
        });
    }

    /**
     * The row is removed only after the server confirms, using the position captured at swipe
     * time, so a list that changed in between can shift which row is removed.
     */
    public void deleteKnowledge(final int adapterPosition) {
        CommunityApi.deleteKnowledge(groupId, datas.get(adapterPosition).knoId + "", new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                datas.remove(adapterPosition);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    @Subscriber(tag = "edit_know")
    public void update(boolean update) {
        // Reloads page 1 with no search text and clears the list, discarding any active search and
        // any pages loaded after the first.
        isRefresh = true;
        page = 1;
        initData("");
    }

    @Subscriber(tag = "knowledge_like_or_collection")
    public void updateNum(String data) {
        // Message format is a kind letter, a sign, then the row position: "C" selects collection
        // and any other letter selects fabulous, "+" increments and any other sign decrements. For
        // example "C-12" decrements collection on row 12.
        int position = Integer.valueOf(data.substring(2, data.length()));
        if (data.charAt(0) == 'C') {
            if (data.charAt(1) == '+') {
                datas.get(position).collection++;
            } else {
                datas.get(position).collection--;
            }
        } else {
            if (data.charAt(1) == '+') {
                datas.get(position).fabulous++;
            } else {
                datas.get(position).fabulous--;
            }
        }
        // Only the changed row is rebound, leaving the scroll position and the other rows
        // untouched.
        adapter.notifyItemChanged(position);
    }
}
