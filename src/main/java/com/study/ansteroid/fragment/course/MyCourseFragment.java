/*
 * Shows the user's courses grouped by community, loading them from the server one page at a time
 * as the user pulls up at the footer. The datas list is shared by reference with GroupAdapter;
 * init fetches the current page and appends it, clearing first on page 1. onFooterRefresh advances
 * page before calling init, and onError rolls it back, so a failed page is requested again.
 * Pull-down refresh is turned off, and loading more stops once the server reports the last page.
 */
package com.study.ansteroid.fragment.course;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.study.ansteroid.R;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.course.MyCourseDataResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.view.FullyLinearLayoutManager;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class MyCourseFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener {
    private RecyclerView mCourseList;
    /**
     * Package-visible because GroupAdapter reads each group's course list from it by position
     * while binding.
     */
    List<MyCourseDataResponse.DataBean.GroupListBean> datas = new ArrayList<>();
    private CommonAdapter<MyCourseDataResponse.DataBean.GroupListBean> adapter;
    private PullToRefreshView mRefreshView;
    private LinearLayout mLlNoContent;

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        setContentView(R.layout.fragment_my_course);
        initView();
        // The wait dialog is shown only for the first load, but onFinish hides it after every
        // request, which does nothing when it is not showing.
        showWaitDialog();
        init();
    }

    private void initView() {
        mCourseList = findViewById(R.id.course_list);
        mCourseList.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        mRefreshView = findViewById(R.id.pulltorefreshview);
        mLlNoContent = findViewById(R.id.ll_no_content);
        // Only footer loading is enabled, and pull-down refresh is switched off.
        mRefreshView.setEnablePullTorefresh(false);
        mRefreshView.setEnablePullLoadMoreDataStatus(true);
        mRefreshView.setOnFooterRefreshListener(this);
        adapter = new GroupAdapter(this, getActivity(), R.layout.item_community_list, datas);
        mCourseList.setAdapter(adapter);

    }

    @Override
    protected void onMBaseFragmentStart() {
        super.onMBaseFragmentStart();
    }

    /**
     * Page numbers start at 1, and a request for page 1 is treated as a fresh load that replaces
     * the list.
     */
    private int page = 1;

    @Override
    public void init() {
        CourseApi.getCourseData(page, 1, new BaseCallback<MyCourseDataResponse>() {
            @Override
            public void onSuccess(MyCourseDataResponse response) {
                if (response.data != null && response.data.groupList != null) {
                    // Once currentPage equals lastPage, for example 3 of 3, footer loading is
                    // disabled and nothing in this class turns it back on.
                    if (response.data.currentPage == response.data.lastPage) {
                        mRefreshView.setEnablePullLoadMoreDataStatus(false);
                    }
                    // An empty group list shows the empty state only on page 1; an empty later
                    // page leaves the rows already loaded on screen.
                    if (response.data.groupList.size() == 0) {
                        if (page == 1) {
                            showView(false);
                        }
                    } else {
                        if (page == 1) {
                            // Clearing on page 1 makes a reload replace the old groups instead of
                            // adding duplicates after them.
                            datas.clear();
                        }
                        datas.addAll(response.data.groupList);
                        adapter.notifyDataSetChanged();
                        showView(true);
                    }
                } else {
                    // A missing data or groupList hides the list behind the empty state whatever
                    // page was asked for, even if earlier pages had loaded.
                    showView(false);
                }
            }

            // On error a later page is rolled back, so the next footer pull requests the page
            // that failed again.
            @Override
            public void onError(int type, String message) {
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
                // Both completion calls run, so the footer indicator is cleared whichever way the
                // request ended.
                mRefreshView.onFooterRefreshComplete();
                mRefreshView.onHeaderRefreshComplete();
            }
        });
    }

    private void showView(boolean isShow) {
        if (isShow) {
            mRefreshView.setVisibility(View.VISIBLE);
            mLlNoContent.setVisibility(View.GONE);
        } else {
            mRefreshView.setVisibility(View.GONE);
            mLlNoContent.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // page is raised before the request, and onError undoes this increment if the request
        // fails.
        page++;
        init();
    }
}
