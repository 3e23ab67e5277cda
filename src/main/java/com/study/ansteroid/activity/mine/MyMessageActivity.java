/*
 * Lists the user's messages in pages, with pull-to-refresh at the top and load-more at the bottom.
 * Type 2 rows use the invitation delegate, which also gets the lecturer flag, and type 1 rows use
 * the common delegate. initData loads the current page, replacing the list on page 1 and appending
 * otherwise. Event-bus subscribers redraw the list or close the screen when other screens post to
 * their tags.
 */
package com.study.ansteroid.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.study.ansteroid.R;
import com.study.ansteroid.adapter.CommonTypeDelegate;
import com.study.ansteroid.adapter.InvitationTypeDelegate;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.mine.MessageListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.MultiItemTypeAdapter;
import com.study.viewlibrary.mbaselayout.MBaseLayoutContainer;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 我的消息
 * **/
public class MyMessageActivity extends TitleBarActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private MultiItemTypeAdapter<MessageListResponse.DataBean.ListBean> adapter;
    private List<MessageListResponse.DataBean.ListBean> dataList;
    private MBaseLayoutContainer container;

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_my_message;
    }

    private RecyclerView mMessageList;
    private PullToRefreshView mRefreshView;
    /**
     * Read from the boolean "type" extra in init before initView, because the invitation delegate
     * receives it when built.
     */
    private boolean isLecturer;
    private int page = 1;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("我的消息");
        isLecturer = getIntent().getBooleanExtra("type", false);
        initView();
        initData();
    }

    /**
     * 绑定View
     **/

    private void initView() {
        mMessageList = (RecyclerView) findViewById(R.id.message_list);
        mRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh);
        mRefreshView.setOnFooterRefreshListener(this);
        mRefreshView.setOnHeaderRefreshListener(this);
        // The placeholder container wraps the refresh view, so an empty first page can show the
        // no-messages image in its place.
        container = new MBaseLayoutContainer(mRefreshView);
        mMessageList.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(this, dataList);
        // Both delegates get the same dataList the adapter uses, so clearing or appending in
        // initData is seen by all three.
        adapter.addItemViewDelegate(2, new InvitationTypeDelegate(this, dataList, isLecturer));
        adapter.addItemViewDelegate(1, new CommonTypeDelegate(this, dataList));
        mMessageList.setAdapter(adapter);
    }

    /**
     * 获取数据
     **/
    private void initData() {
        showWaitDialog();
        MineApi.getMessageList(page, new BaseCallback<MessageListResponse>() {
            @Override
            public void onSuccess(MessageListResponse callBackData) {
                // A null data body leaves the current rows and page unchanged.
                if (callBackData.data == null) {
                    return;
                }
                if (page == 1) {
                    dataList.clear();
                }
                if (callBackData.data.list != null && callBackData.data.list.size() > 0) {
                    dataList.addAll(callBackData.data.list);
                    adapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        container.showCustomView(R.mipmap.img_meixiaoxi, "现在还没有消息", null, null);
                    }
                }
            }

            @Override
            public void onError(int errStatus, String errMsg) {
                // Stepping page back on failure makes the next footer pull ask for the same page
                // again; page 1 is never stepped below 1.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(errMsg);
            }

            @Override
            public void onFinish() {
                // The wait dialog and both refresh indicators are cleared here, since onSuccess
                // and onError do not do it themselves.
                hideWaitDialog();
                mRefreshView.onHeaderRefreshComplete();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    /**
     * 事件总线处理讲师邀请回复
     **/
    @Subscriber(tag = "tag_handle_message")
    public void handleMessage(boolean isSuccess) {
        // Redraws the existing rows without asking the server again.
        adapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "tag_handle_message_finish")
    public void handleMessageFinish(boolean isSuccess) {
        finish();
    }

    /**
     * 录制课程成功 回到草稿箱
     **/
    @Subscriber(tag = "tags_record_course_to_draft")
    public void recordComplete(boolean isSuccess) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it; isLecturer is set only in init and is not
        // read again here.
        setIntent(intent);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;
        initData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A failed load winds page back; an empty load still advances page, so the next pull
        // skips ahead rather than retrying.
        page++;
        initData();
    }
}
