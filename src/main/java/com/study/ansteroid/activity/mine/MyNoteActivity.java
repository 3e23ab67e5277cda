/*
 * Shows the user's course notes as a paged list, one row per course with cover, name, introduction
 * and people count. init sets up the RecyclerView, divider, refresh listeners and adapter, then
 * loads page 1. initData replaces the list on page 1 and appends on later pages. Tapping a row
 * opens that course's note details by its courseId. When the first page comes back empty, the list
 * area is swapped for the no-data layout.
 */
package com.study.ansteroid.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.mine.NotesListResponse;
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

/**
 * 课程笔记Acvity
 *
 */
public class MyNoteActivity extends TitleBarActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private com.study.viewlibrary.view.PullToRefreshView mPullRefresh;
    private RecyclerView mNotesList;
    /**
     * Rendered by adapter as the same list instance, and read on item click to find the tapped
     * courseId.
     */
    private List<NotesListResponse.DataBean.ListBean> datas = new ArrayList<>();
    private com.study.viewlibrary.apdapter.CommonAdapter<NotesListResponse.DataBean.ListBean> adapter;
    /**
     * Current page: header refresh resets it to 1, footer refresh raises it by one, and a failed
     * later page steps it back.
     */
    private int page = 1;
    private LinearLayout mLlNoData;

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_my_notes;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("我的笔记");
        initView();
        initData();
    }

    private void initView() {
        mPullRefresh = (PullToRefreshView) findViewById(R.id.pull_refresh);
        mNotesList = (RecyclerView) findViewById(R.id.notes_list);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        mNotesList.setLayoutManager(new LinearLayoutManager(this));
        mNotesList.addItemDecoration(new DeliverLine());
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterRefreshListener(this);

        adapter = new CommonAdapter<NotesListResponse.DataBean.ListBean>(this, R.layout.item_notes_list, datas) {
            @Override
            protected void convert(ViewHolder holder, NotesListResponse.DataBean.ListBean bean, int position) {

                GlideImageHelper.loadRoundImage(MyNoteActivity.this, bean.courseCover, (ImageView) holder.getView(R.id.course_icon));
                holder.setText(R.id.tv_course_name, bean.courseName);
                holder.setText(R.id.course_introduction, bean.courseIntroduction);
                // coursePeopleNum + "" turns the count into a String for setText.
                holder.setText(R.id.course_number, bean.coursePeopleNum + "");

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes datas directly, and only the row's courseId is passed as the
                // "courseId" extra.
                startActivity(new Intent(MyNoteActivity.this, CourseNoteDetailActivity.class)
                        .putExtra("courseId", datas.get(position).courseId)
                );
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mNotesList.setAdapter(adapter);
    }

    private void initData() {
        showWaitDialog();
        CourseApi.getNotesList(page, new BaseCallback<NotesListResponse>() {

            @Override
            public void onSuccess(NotesListResponse callBackData) {
                // Rows are cleared only inside this non-null branch, so a null data body keeps
                // whatever was shown.
                if (callBackData.data != null) {
                    if (page == 1) {
                        datas.clear();
                    }
                    if (callBackData.data.list != null && callBackData.data.list.size() > 0) {
                        datas.addAll(callBackData.data.list);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (page == 1) {
                            // On an empty first page the refresh view is hidden and the no-data
                            // layout shown; this class sets these visibilities nowhere else.
                            mLlNoData.setVisibility(View.VISIBLE);
                            mPullRefresh.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(int errStatus, String errMsg) {
                // A failed first load keeps page at 1, since only later pages are stepped back.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(errMsg);
            }

            @Override
            public void onFinish() {
                // Both refresh indicators are completed whichever pull started the load, along
                // with hiding the wait dialog.
                hideWaitDialog();
                mPullRefresh.onHeaderRefreshComplete();
                mPullRefresh.onFooterRefreshComplete();
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // page is incremented before the request and stepped back if it fails, so a retry asks for the same page.
        page++;
        initData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarting at page 1 makes initData clear datas before adding the fresh rows.
        page = 1;
        initData();
    }
}
