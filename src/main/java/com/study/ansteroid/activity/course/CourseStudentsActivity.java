/*
 * Lists the students of one course with avatar, nickname and progress, loaded page by page from
 * CourseApi.courseMemberPage. The page and progress fields form the query. Pull-down and a new
 * progress filter reset page to 1, pull-up advances it, and initData sends the request and merges
 * the result into datas. A progress filter arrives as a string event and replaces the query, and
 * tapping a student opens a tips dialog for that member.
 */
package com.study.ansteroid.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.ui.CourseProgressTipsDialog;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.course.CourseMemberPageResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * @USE : 课程学员
 */
public class CourseStudentsActivity extends TitleBarActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private int courseId;

    private RecyclerView mStudentList;
    private PullToRefreshView mRefreshView;
    private RelativeLayout mRlProgress;
    private TextView mTvProgress;

    private List<CourseMemberPageResponse.DataBean.ListBean> datas = new ArrayList<>();
    private CommonAdapter<CourseMemberPageResponse.DataBean.ListBean> adapter;
    private int page = 1;
    /**
     * Progress filter sent with each request; "0" is labelled "全部", so the list starts unfiltered.
     */
    private String progress="0";
    private ImageView searchView;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_course_students;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("课程学生");
        // Read as an int, with 0 when the extra is missing.
        courseId = getIntent().getIntExtra("courseId", 0);
        initView();
        showWaitDialog();
        initData();
    }

    private void initData() {
        // Uses the page and progress values current at call time, so callers set them before
        // calling.
        CourseApi.courseMemberPage(courseId, page,progress, new BaseCallback<CourseMemberPageResponse>() {
            @Override
            public void onSuccess(CourseMemberPageResponse response) {
                hideWaitDialog();
                // A first page replaces the list, so a refresh or a new filter drops rows from the
                // earlier query.
                if (page == 1) {
                    datas.clear();
                    adapter.notifyDataSetChanged();
                }
                if (response.data != null && response.data.list != null) {
                    datas.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShortSafe("暂无任何学员");
                }
            }

            @Override
            public void onError(int code, String message) {
                hideWaitDialog();
                // Undoes the increment from onFooterRefresh so the next pull-up asks for the same
                // page again; a first page stays at 1.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                // Runs after either outcome and stops both header and footer spinners, since the
                // request may have come from either gesture.
                hideWaitDialog();
                mRefreshView.onHeaderRefreshComplete();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    private void initView() {
        mRlProgress = findViewById(R.id.rl_progress);
        mTvProgress = findViewById(R.id.tv_progress);
        mRefreshView = findViewById(R.id.refreshView);
        mStudentList = findViewById(R.id.studentList);

        mRefreshView.setOnHeaderRefreshListener(this);
        mRefreshView.setOnFooterRefreshListener(this);

        mStudentList.setLayoutManager(new LinearLayoutManager(this));
        mStudentList.addItemDecoration(new DeliverLine());

        adapter = new CommonAdapter<CourseMemberPageResponse.DataBean.ListBean>(this, R.layout.item_course_student, datas) {
            @Override
            protected void convert(ViewHolder holder, final CourseMemberPageResponse.DataBean.ListBean listBean, int position) {
                GlideImageHelper.loadCycleImage(CourseStudentsActivity.this, listBean.memberAvater, (ImageView) holder.getView(R.id.user_head));
                holder.setText(R.id.user_nickname, listBean.memberNickname);
                ProgressBar progressBar = holder.getView(R.id.progressBar);
                progressBar.setProgress(listBean.progression);
                holder.setText(R.id.tv_progress, listBean.progression + "%");
                // Each bind sets a new listener that captures that row's member id, so a recycled
                // view opens the dialog for the member it now shows.
                holder.itemView.setOnClickListener(v -> CourseStudentsActivity.this.showTipsUserDialog(listBean.memberId));
            }
        };
        mStudentList.setAdapter(adapter);
        // Passes the current filter so the picker can show it as selected.
        mRlProgress.setOnClickListener(view -> startActivity(new Intent(CourseStudentsActivity.this, SelectProgressActivity.class).putExtra("selectItem",progress)));

    }

    final void showTipsUserDialog(String memberId) {
        final CourseProgressTipsDialog courseProgressTipsDialog = new CourseProgressTipsDialog(this);
        // courseId is held as an int, but the dialog takes it as a string.
        courseProgressTipsDialog.setData(courseId + "", memberId);
        courseProgressTipsDialog.show();
    }

    @Subscriber(tag = "tag_select_course_progress")
    public void updateList(String progress){
        // "0" reads "全部", "1" reads "0%", and any other value gets a percent sign, e.g. "50"
        // becomes "50%".
        mTvProgress.setText(("0").equals(progress)?"全部":("1").equals(progress)?"0%":(progress+"%"));
        this.progress=progress;
        // A new filter restarts at page 1 so the list is replaced, not appended.
        page=1;
        initData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;
        initData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        page++;
        initData();
    }
}
