/*
 * Shows a pageable list of members for one course, fetched through MineApi. init reads the course
 * id and name from the launching intent, titles the bar with the name, sets up the list and loads
 * page 1. After that only the footer pull loads more: each pull raises page and calls initData
 * again. Each successful page is appended to datas, which the adapter reads directly, so the list
 * only grows while the activity lives.
 */
package com.study.ansteroid.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.mine.GroupMemberResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;

public class InterestedGroupMemberActivity extends TitleBarActivity {

    private PullToRefreshView mRefreshView;
    private RecyclerView mRecyclerView;
    private CommonAdapter<GroupMemberResponse.DataBean.ListDataBean> adapter;
    private String courseId, courseName;
    /**
     * Next page to request; it starts at 1, is raised before each footer load and is lowered again
     * on failure.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter; rows are only ever appended here, never cleared.
     */
    private ArrayList<GroupMemberResponse.DataBean.ListDataBean> datas = new ArrayList<>();

    public int getContentViewResId() {
        return R.layout.activity_interested_group_member;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // getStringExtra gives null when the extra is absent, and courseId is passed as is to the
        // request.
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
        setAppTitlebarTitle(courseName);
        initView();
        initData();
    }

    private void initView() {
        mRefreshView = (PullToRefreshView) findViewById(R.id.refresh_course_details_connt_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_group_member_list);
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData();
        });
        // With the header pull off, the footer's next-page request is the only way to load more
        // rows.
        mRefreshView.setEnablePullTorefresh(false);
        adapter = new CommonAdapter<GroupMemberResponse.DataBean.ListDataBean>(this, R.layout.item_interested_group_member, datas) {
            @Override
            protected void convert(ViewHolder holder, GroupMemberResponse.DataBean.ListDataBean listBean, int position) {
                GlideImageHelper.loadCycleImage(InterestedGroupMemberActivity.this, listBean.memberAvater, ((ImageView) holder.getView(R.id.user_head)));
                holder.setText(R.id.user_nickname, listBean.memberNickname);
                // Each hyphen in the join time becomes a slash, so a value shaped a-b-c shows as
                // a/b/c.
                holder.setText(R.id.tv_item_course_details_content_total_time, listBean.joinAddtime.replace("-", "/"));
            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

    }

    private void initData() {
        MineApi.showGroupUserInterestedList(courseId, page, new BaseCallback<GroupMemberResponse>() {

            @Override
            public void onSuccess(GroupMemberResponse response) {
                // A missing or empty list is taken as the end of the data, so load-more is
                // switched off instead of appending.
                if (response.data.list != null && response.data.list.size() > 0) {
                    datas.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                }else {
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                }
                mRefreshView.onFooterRefreshComplete();
            }

            @Override
            public void onError(int code, String msg) {
                // Undoes the footer pull's increment so the same page is retried; if the first
                // load fails, page drops to 0 and the next pull asks for page 1 again.
                page--;
                mRefreshView.onFooterRefreshComplete();
                ToastUtils.showShortSafe(msg);
            }
        });
    }
}
