/*
 * Shows the labels of one group in a paged list and sends the ones the user ticks for a course.
 * The group id, course id, type and money come from the launching intent; initData fetches a page
 * of labels into datas, which the adapter displays directly. Tapping a row flips that label's
 * isSelect flag, and the title bar's "完成" button joins the selected gmlId values with commas and
 * sends them with send. An event tagged add_or_edit_label_update resets to page 1 and reloads, and
 * pulling the footer loads the next page.
 */
package com.study.ansteroid.activity.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.ui.ConfirmDialog;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.GroupingListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.MultiItemTypeAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class GroupingActivity extends TitleBarActivity {

    private LinearLayout mLlAddGroupingLabel;
    private TextView mRightText;
    private PullToRefreshView mRefreshView;
    private RecyclerView mRecyclerView;

    private CommonAdapter<GroupingListResponse.DataBean.ListBean> adapter;
    /**
     * Backing list shared by reference with the adapter; pages are appended here and selection
     * flags live on its items.
     */
    private List<GroupingListResponse.DataBean.ListBean> datas = new ArrayList<>();
    /**
     * One-based page index of the last requested page; rolled back when a load fails.
     */
    private int page = 1;
    private String groupId;
    private String courseId;
    /**
     * Reused buffer holding the comma-joined ids that send transmits, so it must be filled before
     * send is called.
     */
    private StringBuffer sb = new StringBuffer();
    private int type;
    private String money;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_grouping;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("分组");
        groupId = getIntent().getStringExtra("group_id");
        courseId = getIntent().getStringExtra("courseId");
        // Defaults to 1 when the extra is missing; send passes it as a string.
        type = getIntent().getIntExtra("type", 1);
        money=getIntent().getStringExtra("money");
        initView();
        setAdapter();
        initData();
    }

    private void initView() {
        mRefreshView = findViewById(R.id.refresh_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        mLlAddGroupingLabel = findViewById(R.id.ll_add_grouping);
        mRightText = findViewById(R.id.right_text);

        mRightText.setText("完成");
        mRightText.setOnClickListener(v -> {
            // Emptied on each tap so ids from an earlier tap are not sent again.
            sb.setLength(0);
            for (int i = 0; i < datas.size(); i++) {
                // Each selected id is followed by a comma, e.g. ids 3 and 7 build "3,7,".
                if (datas.get(i).isSelect)
                    sb.append(datas.get(i).gmlId).append(",");
            }
            // The buffer is non-empty only if at least one label is ticked; otherwise the user is
            // asked to choose a label.
            if (datas != null && datas.size() > 0 && sb.length() > 0) {
                // Drops the trailing comma, turning "3,7," into "3,7".
                sb = sb.deleteCharAt(sb.length() - 1);
                new ConfirmDialog(this)
                        .setCallBack(new ConfirmDialog.CallBack() {
                            @Override
                            public void toDraftList() {
                                send();
                            }

                            @Override
                            public void exitCallBack() {

                            }
                        });
                send();
            } else {
                ToastUtils.showShortSafe("请选择标签");
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DeliverLine(1, 1, R.color.color_eee));

        mLlAddGroupingLabel.setOnClickListener(v -> {
            // The label editor gets the same group id so its changes apply to the group shown
            // here.
            startActivity(new Intent(this, AddGroupingLabelActivity.class).putExtra("group_id", groupId));
        });

        // Advances the page before loading; onError undoes the increment if the request fails.
        mRefreshView.setOnFooterRefreshListener(view -> {
            ++page;
            initData();
        });
        // Pull-down refresh is turned off, so a reload from page 1 happens only through the event
        // subscriber.
        mRefreshView.setEnablePullTorefresh(false);
    }

    private void setAdapter() {
        // The adapter reads datas directly, so adding to or clearing that list followed by a
        // notify is how the screen updates.
        adapter = new CommonAdapter<GroupingListResponse.DataBean.ListBean>(this, R.layout.item_grouping, datas) {
            @SuppressLint("ResourceAsColor")
            @Override
            protected void convert(ViewHolder holder, GroupingListResponse.DataBean.ListBean listBean, int position) {
                holder.setText(R.id.tv_grouping, listBean.labelName);
                holder.setText(R.id.tv_user, listBean.memberName);
                ((CheckBox) holder.getView(R.id.cb_select)).setChecked(listBean.isSelect);
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the model flag changes here; convert reads isSelect to set the check box on
                // the next bind.
                datas.get(position).isSelect = !datas.get(position).isSelect;
                // Rebinds every row so the tapped row's check box shows the new flag.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Set by the event subscriber; once true, every later page-1 load clears the list before
     * adding results.
     */
    private boolean isRefresh = false;

    private void initData() {
        CommunityApi.getGroupLabelList(groupId, page, new BaseCallback<GroupingListResponse>() {
            @Override
            public void onSuccess(GroupingListResponse response) {
                // When the response's current page equals its last page, load-more is disabled so
                // the footer stops requesting.
                if (response.data.lastPage == response.data.currentPage)
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                // The first load is page 1 with isRefresh false and appends to the empty list; a
                // reload after the event clears old rows first so they are not doubled.
                if (page == 1 && isRefresh)
                    datas.clear();
                // A null or empty page adds nothing but still triggers a redraw below.
                if (response.data.list != null && response.data.list.size() > 0)
                    datas.addAll(response.data.list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                // Undoes the footer's increment so the next pull retries the same page, e.g. a
                // failed page 3 leaves page at 2 and the next pull asks for 3 again.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    /**
     * Runs when the label editor posts this tag; the boolean decides whether the list is cleared
     * on reload.
     */
    @Subscriber(tag = "add_or_edit_label_update")
    private void updataUI(boolean isRefresh) {
        this.isRefresh = isRefresh;
        page = 1;
        initData();
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }

    final void send() {
        // Sends the comma-joined ids prepared by the "完成" handler; on success the screen closes.
        CommunityApi.sendCourseCodeLabel(courseId, sb.toString(), money, String.valueOf(type),new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShortSafe("发送成功！");
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }
}
