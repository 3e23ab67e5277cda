/*
 * Lists the user's collected courses page by page from CommunityApi.getCollectionCourseList;
 * pull-down refresh is turned off and pull-up loads the next page. The shared page field drives
 * initData: page 1 clears the list, later pages append, and a failed later page moves page back by
 * one. A collection_course event resets page to 1 and reloads. Each row shows the course cover,
 * name, lecturer and people count, and opens CourseDetailActivity with the courseId.
 */
package com.study.ansteroid.fragment.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.CourseDetailActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.MeCollectionCourseResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class MyCollectionCourseFragment extends BaseFragment {

    private RecyclerView mRVCourserList;
    private CommonAdapter<MeCollectionCourseResponse.DataBean.ListBean> adapter;
    /**
     * Shared with the adapter by reference, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<MeCollectionCourseResponse.DataBean.ListBean> data = new ArrayList<>();
    private ImageView mIvNoContent;
    private int page = 1;
    private PullToRefreshView mRefreshView;
    private boolean isRefresh = false;

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        setContentView(R.layout.fragment_my_collection_course);
        initView();
        page = 1;
        initData();
    }

    private void initView() {
        mRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view_businesslist);
        mRVCourserList = (RecyclerView) findViewById(R.id.recycler_view_collection_course_list);
        mIvNoContent = (ImageView) findViewById(R.id.iv_no_content);

        // Pull-up only advances page; initData then turns load-more on or off based on the
        // server's page numbers.
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData();
        });
        mRefreshView.setEnablePullTorefresh(false);//禁用下拉刷新

        // Binds one collected course per row; the people icon and count are made visible on every
        // bind.
        adapter = new CommonAdapter<MeCollectionCourseResponse.DataBean.ListBean>(getActivity(), R.layout.item__activity_courser, data) {
            @Override
            protected void convert(ViewHolder holder, MeCollectionCourseResponse.DataBean.ListBean item, int position) {
                GlideImageHelper.loadRoundImage(getActivity(), item.courseCover, (ImageView) holder.getView(R.id.img_course));
                holder.setText(R.id.tv_course_name, item.courseName);
                holder.setText(R.id.tv_lecturer, "讲师: " + item.memberNickname);
                holder.setVisible(R.id.img_people, true);
                holder.setVisible(R.id.tv_num_people, true);
                holder.setText(R.id.tv_num_people, "" + item.coursePeopleNum);
                // courseId is passed as a String built by concatenation, not as a number.
                holder.itemView.setOnClickListener(view -> startActivity(new Intent(getActivity(), CourseDetailActivity.class)
                        .putExtra("courseId", "" + item.courseId)));
            }
        };

        mRVCourserList.setLayoutManager(new LinearLayoutManager(getActivity()));
        DeliverLine deliverLine = new DeliverLine();
        mRVCourserList.addItemDecoration(deliverLine);
        mRVCourserList.setAdapter(adapter);
    }

    @Override
    protected void onMBaseFragmentStart() {
        super.onMBaseFragmentStart();
    }

    private void initData() {
        CommunityApi.getCollectionCourseList(page, new BaseCallback<MeCollectionCourseResponse>() {
            @Override
            public void onSuccess(MeCollectionCourseResponse response) {
                // On the last page, for example currentPage 3 and lastPage 3, loading more is
                // turned off; any other page turns it back on.
                if (response.data.currentPage == response.data.lastPage) {
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                } else {
                    mRefreshView.setEnablePullLoadMoreDataStatus(true);
                }
                // Every load of page 1, the first one or a reload triggered by the
                // collection_course event, clears the list.
                if (page == 1) {
                    data.clear();
                }
                // An empty later page leaves the list and visibility unchanged; only an empty page
                // 1 hides the list and shows the no-content image.
                if (response.data.list != null && response.data.list.size() > 0) {
                    data.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                    mIvNoContent.setVisibility(View.GONE);
                    mRefreshView.setVisibility(View.VISIBLE);
                } else if (page == 1) {
                    mIvNoContent.setVisibility(View.VISIBLE);
                    mRefreshView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // For example, a failed request for page 3 sets page back to 2, so the next
                // pull-up asks for page 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are ended whether the request succeeded or failed.
                mRefreshView.onHeaderRefreshComplete();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    @Subscriber(tag = "collection_course")
    public void update(boolean update) {
        isRefresh = true;
        page = 1;
        initData();
    }
}
