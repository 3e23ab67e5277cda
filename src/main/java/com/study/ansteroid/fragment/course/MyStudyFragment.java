/*
 * Shows the signed-in user's course groups as a paged list, each group row holding a nested list
 * of its courses with cover, name, member count, introduction and a progress bar.
 * onMBaseCreateView builds the views, then init requests the current page from
 * CourseApi.getCourseData. The callback appends groups into datas and switches between the list
 * and the no-content layout. Pulling the footer raises page and calls init again. Tapping a course
 * opens CourseDetailActivity.
 */
package com.study.ansteroid.fragment.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.CourseDetailActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.course.MyCourseDataResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.ListViewInScrollView;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程
 */
public class MyStudyFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener{

    /**
     * Container for the course list. showView makes it visible while hiding mLlNoContent, or the
     * other way round, so only one of the two shows.
     */
    private PullToRefreshView mRefreshView;
    private RecyclerView mCourseList;
    /**
     * One-based page index sent to CourseApi.getCourseData. Footer loads raise it and a failed
     * request lowers it again. Nothing else in this class sets it back to 1.
     */
    private int page = 1;
    private LinearLayout mLlNoContent;
    /**
     * Backing list for the outer adapter, and also read by each row's inner adapter through
     * datas.get(position). It grows across pages and is cleared only when page 1 returns a
     * non-empty group list.
     */
    List<MyCourseDataResponse.DataBean.GroupListBean> datas = new ArrayList<>();
    private CommonAdapter<MyCourseDataResponse.DataBean.GroupListBean> adapter;

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        setContentView(R.layout.fragment_my_course);
        // initView must run before init, because the request callback uses mRefreshView and
        // adapter. The wait dialog shown here is hidden in onFinish.
        initView();
        showWaitDialog();
        init();
    }

    private void initView(){
        mCourseList = findViewById(R.id.course_list);
        mCourseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshView = findViewById(R.id.refresh_view);
        mLlNoContent = findViewById(R.id.ll_no_content);
        // The pull-down header is disabled, so new pages arrive only through footer loads.
        // onFinish still calls onHeaderRefreshComplete.
        mRefreshView.setEnablePullTorefresh(false);
        mRefreshView.setOnFooterRefreshListener(this);
        adapter = new CommonAdapter<MyCourseDataResponse.DataBean.GroupListBean>(getActivity(), R.layout.item_community_list, datas) {
            @Override
            protected void convert(ViewHolder holder, MyCourseDataResponse.DataBean.GroupListBean item, int position) {
                ListViewInScrollView listView = holder.getView(R.id.lv_course_list);
                holder.setText(R.id.tv_community_name, item.groupName);
                // Only the first group row hides the top dashed line.
                if (position == 0) {
                    holder.setVisible(R.id.dash_top,false);
                }
                // Each group row gets its own inner adapter over that group's course list. The
                // outer position selects the same group as item.
                listView.setAdapter(new com.study.viewlibrary.apdapter.listview.CommonAdapter<MyCourseDataResponse.DataBean.GroupListBean.ListBean>(getActivity(), R.layout.item_course_list,datas.get(position).list) {
                    @Override
                    protected void convert(com.study.viewlibrary.apdapter.listview.ViewHolder viewHolder, MyCourseDataResponse.DataBean.GroupListBean.ListBean item, int position) {
                        // Inside this convert, item and position name the inner course, not the
                        // outer group.
                        GlideImageHelper.loadRoundImage(MyStudyFragment.this,item.courseCover,(ImageView) viewHolder.getView(R.id.iv_course_logo));
                        viewHolder.setText(R.id.tv_course_name,item.courseName);
                        viewHolder.setText(R.id.add_number,String.valueOf(item.coursePeopleNum));
                        viewHolder.setText(R.id.course_introduction,item.courseIntroduction);
                        viewHolder.setVisible(R.id.tv_status,false);
                        ProgressBar progressBar = viewHolder.getView(R.id.progressBar);
                        progressBar.setProgress(item.progression);
                        viewHolder.setText(R.id.tv_progress,item.progression+"%");
                        // Passes the course's courseId and groupId, plus the literal
                        // "MyStudyFragment" under "type", to CourseDetailActivity.
                        viewHolder.setOnClickListener(R.id.course_item, view -> {
                            startActivity(new Intent(MyStudyFragment.this.getActivity(), CourseDetailActivity.class)
                                    .putExtra("courseId",item.courseId)
                                    .putExtra("type","MyStudyFragment")
                                    .putExtra("group_id",item.groupId));
                        });
                    }
                });
            }
        };

        mCourseList.scrollToPosition(0);
        mCourseList.setAdapter(adapter);
    }

    @Override
    protected void onMBaseFragmentStart() {
        super.onMBaseFragmentStart();
    }

    @Override
    public void init() {
        CourseApi.getCourseData(page, 2, new BaseCallback<MyCourseDataResponse>() {
            @Override
            public void onSuccess(MyCourseDataResponse whatResponseBody) {
                if (whatResponseBody.data!=null && whatResponseBody.data.groupList!=null) {
                    // Reaching the last page turns footer loading off. For example, a first
                    // response with currentPage 1 and lastPage 1 disables it at once. Nothing in
                    // this class turns it back on.
                    if (whatResponseBody.data.currentPage == whatResponseBody.data.lastPage) {
                        mRefreshView.setEnablePullLoadMoreDataStatus(false);
                    }
                    // An empty group list on a later page leaves the rows already shown. Only page
                    // 1 switches to the no-content layout.
                    if (whatResponseBody.data.groupList.size() == 0) {
                        if (page == 1) {
                            showView(false);
                        }
                    } else {
                        // Page 1 replaces the list and later pages append to it. For example, 2
                        // groups followed by a page 2 with 3 groups gives 5 rows.
                        if (page == 1) {
                            datas.clear();
                        }
                        datas.addAll(whatResponseBody.data.groupList);
                        adapter.notifyDataSetChanged();
                        showView(true);
                    }
                }else {
                    // A response without data or groupList shows the no-content layout on any
                    // page, even when earlier pages loaded rows.
                    showView(false);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (page > 1) {
                    // Lowering page undoes the increment from onFooterRefresh, so the next footer
                    // pull asks for the same page again. Page 1 is never lowered.
                    page--;
                }
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                // Hides the dialog shown at creation and stops both refresh indicators.
                hideWaitDialog();
                mRefreshView.onFooterRefreshComplete();
                mRefreshView.onHeaderRefreshComplete();
            }
        });
    }

    private void showView(boolean isShow){
        if (isShow) {
            mRefreshView.setVisibility(View.VISIBLE);
            mLlNoContent.setVisibility(View.GONE);
        }else {
            mRefreshView.setVisibility(View.GONE);
            mLlNoContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves to the next page and fetches it. page is raised before the request and is lowered
     * again if the request fails.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        page ++;
        init();
    }
}
