/*
 * Shows a paged list of knowledge bases for the group given by the "group_id" intent extra, and
 * lets the user subscribe or unsubscribe each one for that group with a switch. init reads the
 * group id, builds the RecyclerView and its adapter over the shared lists field, then initData
 * requests the page held in page. Each footer pull increments page and calls initData again.
 * setSubscribe patches one entry of the same lists by position and redraws only that row.
 */
package com.study.ansteroid.activity.community;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.study.ansteroid.R;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.KnowledgeSubscribeResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.dialog.AnsteroidOkCancelTipDialog;
import com.study.viewlibrary.dialog.DialogUtil;
import com.study.viewlibrary.switchbutton.SwitchButton;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeManagerActivity extends TitleBarActivity {
    private PullToRefreshView mRefreshView;
    private RecyclerView mKnowledgeSubscribeList;
    /**
     * Group id from the launching intent, sent with both the list request and every subscribe
     * request.
     */
    private String currentGroupId;
    /**
     * Backing list that the adapter shares; it is cleared only when page 1 arrives and is appended
     * to for later pages.
     */
    private List<KnowledgeSubscribeResponse.DataBean.ListBean> lists = new ArrayList();
    private CommonAdapter<KnowledgeSubscribeResponse.DataBean.ListBean> adapter;
    /**
     * 1-based number of the page most recently requested.
     */
    private int page = 1;
    AnsteroidOkCancelTipDialog tipdialog;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_knowledge_manager;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("知识库设置");
        currentGroupId = getIntent().getStringExtra("group_id");
        initView();
        initData();
    }

    private void initView() {
        mRefreshView = findViewById(R.id.refresh_view);
        mKnowledgeSubscribeList = findViewById(R.id.subscribe_list);
        mKnowledgeSubscribeList.setLayoutManager(new LinearLayoutManager(this));
        // Pull-down refresh is off, so only the footer load-more pull starts a request after the
        // first load.
        mRefreshView.setEnablePullTorefresh(false);
        mKnowledgeSubscribeList.addItemDecoration(new DeliverLine(1, 1, R.color.color_eee));
        adapter = new CommonAdapter<KnowledgeSubscribeResponse.DataBean.ListBean>(this, R.layout.item_knowledge_subscribe_list, lists) {
            @Override
            protected void convert(ViewHolder holder, KnowledgeSubscribeResponse.DataBean.ListBean bean, int pos) {
                holder.setText(R.id.tv_knowledge_name, bean.groupName);
                // A row shows as subscribed only when isFollow is exactly 1; any other value shows
                // the switch off.
                holder.setChecked(R.id.sw_knowledge_subscribe, bean.isFollow == 1);
                holder.setOnClickListener(R.id.sw_knowledge_subscribe, v -> {
                    // The switch is flipped by hand on click, but bean.isFollow, not the switch,
                    // decides which request follows; bean.isFollow changes only in setSubscribe's
                    // success handler.
                    holder.setChecked(R.id.sw_knowledge_subscribe, !((SwitchButton) holder.getView(R.id.sw_knowledge_subscribe)).isChecked());
                    // Unsubscribing asks for confirmation first: OK sends isFollow 0 and Cancel
                    // does nothing. Subscribing sends 1 straight away with no dialog.
                    if (bean.isFollow == 1) {
                        tipdialog = DialogUtil.getAnsteroidOkCancelTipDialog(KnowledgeManagerActivity.this, "操作提醒", "是否要取消对【" + bean.groupName + "】知识库的订阅，取消后这些知识在您的社群将不再展示", "确定", "取消",
                                view -> KnowledgeManagerActivity.this.setSubscribe("" + bean.groupId, 0, pos), v1 -> {
                                }, true);
                        tipdialog.show();
                        return;
                    }
                    setSubscribe("" + bean.groupId, 1, pos);
                });
            }
        };
        mKnowledgeSubscribeList.setAdapter(adapter);
        mRefreshView.setOnFooterRefreshListener(view -> {
            // Advanced before the request; if the request fails the page number is rolled back,
            // so the next footer pull asks for that page again.
            page++;
            initData();
        });
    }

    private void initData() {
        CommunityApi.getKnowledgeSubscribeList(currentGroupId, page, new BaseCallback<KnowledgeSubscribeResponse>() {
            @Override
            public void onSuccess(KnowledgeSubscribeResponse res) {
                // A page-1 response replaces the list and later pages append to it; for example,
                // 10 rows from page 1 plus 10 from page 2 leave 20 rows.
                if (page == 1) {
                    lists.clear();
                }
                // A null list is taken as the end of data, so a toast is shown and load-more is
                // disabled. An empty but non-null list adds nothing and leaves load-more on.
                if (res.data.list != null) {
                    lists.addAll(res.data.list);
                    adapter.notifyDataSetChanged();
                    return;
                }
                ToastUtils.showShortSafe("没有更多了~~");
                mRefreshView.setEnablePullLoadMoreDataStatus(false);
            }

            @Override
            public void onError(int resultCode, String message) {
                // Undoes the footer's increment so page never drops below 1.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                // Both refresh indicators are stopped after success and after error alike.
                mRefreshView.onFooterRefreshComplete();
                mRefreshView.onHeaderRefreshComplete();
            }
        });
    }

    /**
     * Sends the new follow state of groupId within the current group. On success it writes
     * isFollow into the entry at pos, which is the adapter position captured at bind time, and
     * redraws only that row.
     */
    public void setSubscribe(String groupId, final int isFollow, final int pos) {
        CommunityApi.setKnowledgeSubscribe(groupId, currentGroupId, isFollow, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res) {
                ToastUtils.showShortSafe(res.msg);
                lists.get(pos).isFollow = isFollow;
                adapter.notifyItemChanged(pos);
            }

            @Override
            public void onError(int resultCode, String message) {
                ToastUtils.showShortSafe(message);
            }
        });
    }
}
