/*
 * Shows a paged list of course groups with pull-to-refresh, each row with an avatar, name, member
 * count, and learned and bought counts. page is shared by the two refresh callbacks and initData.
 * Header refresh resets it to 1, footer refresh raises it, and initData clears the list for page 1
 * and appends for later pages. onFinish ends both refresh indicators however the request ends.
 */
package com.study.ansteroid.activity.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.course.CourseCommunityResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class CourseCommunityActivity extends TitleBarActivity implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private PullToRefreshView mPullToRefreshView;
    private RecyclerView mRecyclerView;

    /**
     * Rows shown by the adapter; this same list is cleared and filled in place.
     */
    private List<CourseCommunityResponse.DataBean.ListBean> datas = new ArrayList<>();
    private CommonAdapter<CourseCommunityResponse.DataBean.ListBean> adapter;
    private String courseId;
    private String groupId;
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("课程学员");
        courseId = getIntent().getStringExtra("courseId");
        groupId = getIntent().getStringExtra("group_id");

        initView();
        initData();
        initAdapter();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_course_community;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    private void initView() {
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.course_community_list);
    }

    private void initData() {
        showWaitDialog();
        CourseApi.getCourseCommunity(courseId, groupId, page, new BaseCallback<CourseCommunityResponse>() {
            @Override
            public void onSuccess(CourseCommunityResponse response) {
                hideWaitDialog();
                // A first-page response replaces the list, and later pages append to it.
                if (page == 1) {
                    datas.clear();
                }
                // A null data or list shows a toast and keeps the current rows. An empty list adds
                // nothing and shows no toast.
                if (response.data != null && response.data.list != null) {
                    datas.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShortSafe("暂无任何学员");
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                // Undoes the footer refresh's increment so the next load-more asks for the same
                // page again; page 1 stays 1.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                // Both indicators are ended because the same request serves header and footer
                // refresh.
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
            }
        });
    }

    private void initAdapter() {
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DeliverLine());
        adapter = new CommonAdapter<CourseCommunityResponse.DataBean.ListBean>(this, R.layout.item_course_community, datas) {
            @Override
            protected void convert(ViewHolder holder, CourseCommunityResponse.DataBean.ListBean bean, int i) {
                GlideImageHelper.loadCycleImage(CourseCommunityActivity.this, bean.groupAvater, (ImageView) holder.getView(R.id.iv_community_logo));
                holder.setText(R.id.tv_community_name, bean.groupName);
                holder.setText(R.id.tv_people_number, String.valueOf(bean.groupPeople)+"人");
                // Learned and bought counts share one text view.
                holder.setText(R.id.tv_man_num,"已学："+bean.see+"人      已买："+bean.coursePeopleNum+"人");
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Back to the first page, so the response replaces the rows instead of appending.
        page = 1;
        initData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is raised before the request and is lowered again if the request fails.
        page++;
        initData();
    }
}
