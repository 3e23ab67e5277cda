/*
 * Shows a group's discussion topics in a two-column grid, loaded page by page through
 * CommunityApi.getTopicList. init reads the group id and type, builds the views, and loads page 1.
 * The footer pull raises page and fetches the next one, and results replace or extend the shared
 * lists field. Tapping a topic either opens its group chat through RongIM or opens the topic
 * detail screen, depending on whether the user is the topic's creator or a member.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.AllTopicListResponse;
import com.study.entitylibrary.community.TopicBean;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.mbaselayout.MBaseLayoutContainer;
import com.study.viewlibrary.view.PullToRefreshView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部讨论组列表
 */
public class AllTopicListActivity extends TitleBarActivity {

    private PullToRefreshView mRefreshView;
    private RecyclerView mArticleList;
    private List<TopicBean> lists = new ArrayList<>();
    private CommonAdapter<TopicBean> adapter;
    /**
     * page is 1-based and tracks the last page requested. type defaults to 3 when the extra is
     * missing.
     */
    private int page = 1, type;
    /**
     * The group id is also put into the chat bundle when a topic opens a conversation.
     */
    String groupId;
    private MBaseLayoutContainer container;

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
        type = getIntent().getIntExtra("type", 3);
        initView();
        setAppTitlebarTitle("全部讨论组");
        initData();
    }

    private void initData() {
        // The wait dialog is shown on every load, and onFinish hides it.
        showWaitDialog();
        CommunityApi.getTopicList(groupId, type, page, new BaseCallback<AllTopicListResponse>() {
            @Override
            public void onSuccess(AllTopicListResponse result) {
                // A first-page result replaces the rows, and later pages are appended.
                if (page == 1) {
                    lists.clear();
                }
                if (result.data.list != null) {
                    lists.addAll(result.data.list);
                    adapter.notifyDataSetChanged();
                    container.showContentView();
                } else {
                    // A null list on page 1 shows the empty view. On later pages the rows already
                    // loaded stay as they are.
                    if (page == 1) {
                        container.showEmptyView();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // Undo the footer's increment so a retry asks for the same page. For example, a
                // failed page 2 sets page back to 1.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
                // Both indicators are stopped after success or error, so the footer stays usable.
                mRefreshView.onFooterRefreshComplete();
                mRefreshView.onHeaderRefreshComplete();
            }
        });

    }

    private void initView() {
        mRefreshView = findViewById(R.id.pull_refresh_rv);
        mArticleList = findViewById(R.id.article_list);
        // Even positions fall in the left column of this two-span grid.
        mArticleList.setLayoutManager(new GridLayoutManager(this, 2));
        mArticleList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Left-column items get a 10dp left margin, and every item gets a 10dp right
                // margin. This gives 10dp at both outer edges and 10dp between the columns.
                if (parent.getChildPosition(view) % 2 == 0) {
                    outRect.left = SizeUtils.dp2px(10);
                }
                outRect.top = SizeUtils.dp2px(10);
                outRect.right = SizeUtils.dp2px(10);
            }
        });
        container = new MBaseLayoutContainer(mRefreshView);
        adapter = new CommonAdapter<TopicBean>(this, R.layout.item_topic, lists) {
            @Override
            protected void convert(ViewHolder holder, TopicBean item, int position) {
                GlideImageHelper.loadRoundImage(AllTopicListActivity.this, item.topicImg, (ImageView) holder.getView(R.id.iv_topic_logo));
                holder.setText(R.id.tv_topic_name, item.topicTitle);
                holder.getConvertView().setOnClickListener(view -> {
                    // 创建者或成员直接进入群聊，否则打开讨论组详情
                    if (item.isCreate == 1 || item.isMember == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isCreate", item.isCreate == 1);
                        bundle.putString("group_id", groupId);
                        bundle.putString("topic_id", item.topicId);
                        bundle.putString("group_path", item.topicImg);
                        // The topic id serves as the group id of the conversation, and the topic
                        // title is used as the conversation title.
                        RongIM.getInstance().startConversation(AllTopicListActivity.this, Conversation
                                .ConversationType.GROUP, item.topicId, item.topicTitle, bundle);
                    } else {
                        startActivity(new Intent(AllTopicListActivity.this, TopicDetailActivity.class)
                                .putExtra("topic_id", item.topicId));
                    }
                });
            }
        };
        mArticleList.setAdapter(adapter);
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData();
        });
        // Header pull is turned off, so the footer is the only way to load more.
        mRefreshView.setEnablePullTorefresh(false);
    }
}
