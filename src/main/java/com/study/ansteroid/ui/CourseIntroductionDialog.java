/*
 * Bottom-sheet dialog that shows a course introduction text and a list of lecturers. The
 * constructor builds the list adapter over the datas list and pins the window to the bottom at
 * full width. initData then fetches the course details once and fills both the text and that
 * shared list. Each lecturer row loads a circular avatar and sets the name and introduction text.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.course.CourseOtherMsgResponse;
import com.study.entitylibrary.course.CourseOtherMsgResponse.DataBean.LecturerListBean;
import com.study.networklirary.api.BaseCallback;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 课程简介和讲师介绍
 */
public class CourseIntroductionDialog extends Dialog {
    private RecyclerView mRvLecturer;
    private TextView mTvCourseIntroduction;
    /**
     * The adapter holds this same list, so new rows appear by adding to it and notifying the
     * adapter, and the list is never replaced.
     */
    private List<LecturerListBean> datas = new ArrayList<>();
    private CommonAdapter<LecturerListBean> adapter;

    public CourseIntroductionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * This constructor does not run init, so the content view, the list and the adapter are left
     * unset.
     */
    protected CourseIntroductionDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CourseIntroductionDialog(@NonNull Context context) {
        this(context, R.style.mbasebottomdialog_style);
    }

    /**
     * 课程简介和讲师介绍
     */
    private void init(Context context) {
        setContentView(R.layout.dialog_course_introduction);
        mRvLecturer = (RecyclerView) findViewById(R.id.rv_lecturer);
        mTvCourseIntroduction = (TextView) findViewById(R.id.tv_course_introduction);
        adapter = new CommonAdapter<LecturerListBean>(context, R.layout.item_lecturer, datas) {
            @Override
            protected void convert(ViewHolder holder, LecturerListBean lecturerListBean, int position) {
                ImageView ivHead = holder.getView(R.id.iv_head);
                GlideImageHelper.loadCycleImage(context, lecturerListBean.memberAvater, ivHead);
                holder.setText(R.id.tv_lecturer_name, lecturerListBean.memberNickname);
                holder.setText(R.id.tv_lecturer_introduction, lecturerListBean.memberIntroduce);
            }
        };
        mRvLecturer.setLayoutManager(new LinearLayoutManager(context));
        mRvLecturer.setAdapter(adapter);
        Window window = getWindow();
        // Bottom gravity with MATCH_PARENT width makes the dialog span the screen width along the
        // bottom edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = 0;// dialog左右偏移量
        p.y = 0;// dialog上下偏移量
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;// view高度
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;// view宽度
        onWindowAttributesChanged(p);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 初始化数据
     */
    public void initData(String courseId) {
        // The request is skipped once the list holds lecturers, so later calls keep the loaded
        // content whatever courseId they pass. datas is never null here because it is created with
        // the field.
        if (datas == null || datas.size() <= 0) {
            CourseApi.getCourseOtherMsg(courseId, new BaseCallback<CourseOtherMsgResponse>() {

                @Override
                public void onSuccess(CourseOtherMsgResponse response) {
                    mTvCourseIntroduction.setText(response.data.detail.courseIntroduction);
                    // If the response has no lecturers, the list stays empty and the next initData
                    // call fetches again.
                    datas.addAll(response.data.lecturerList);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(int code, String message) {
                    // On failure only the message is toasted, and the text and the list keep their
                    // previous state.
                    ToastUtils.showShortSafe(message);
                }
            });
        }
    }
}
