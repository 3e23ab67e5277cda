/*
 * Binds each course of one community group into a row of that group's nested list, showing the
 * cover, name, member count, introduction and listing status, and opening the course detail screen
 * on tap. It reaches the hosting fragment through the GroupAdapter that creates it, and
 * GroupAdapter builds a new instance for each group row it binds.
 */
package com.study.ansteroid.fragment.course;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.CourseDetailActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.entitylibrary.course.MyCourseDataResponse;
import com.study.viewlibrary.apdapter.listview.CommonAdapter;
import com.study.viewlibrary.apdapter.listview.ViewHolder;

import java.util.List;

class CourseAdapter extends CommonAdapter<MyCourseDataResponse.DataBean.GroupListBean.ListBean> {
    final GroupAdapter groupAdapter;

    CourseAdapter(final GroupAdapter groupAdapter, Context context, int layoutId, List<MyCourseDataResponse.DataBean.GroupListBean.ListBean> datas) {
        super(context, layoutId, datas);
        this.groupAdapter = groupAdapter;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final MyCourseDataResponse.DataBean.GroupListBean.ListBean item, int position) {
        GlideImageHelper.loadRoundImage(groupAdapter.fragment, item.courseCover, viewHolder.<ImageView>getView(R.id.iv_course_logo));
        viewHolder.setText(R.id.tv_course_name, item.courseName);
        viewHolder.setText(R.id.add_number, String.valueOf(item.coursePeopleNum));
        viewHolder.setText(R.id.course_introduction, item.courseIntroduction);
        // The status text and the enabled state below both test courseUpstatus == 1. Any other
        // value, including 0 or an unexpected code, falls to the second label and a disabled view.
        viewHolder.setText(R.id.tv_status, item.courseUpstatus == 1 ? "已上架" : "未上架");
        viewHolder.getView(R.id.tv_status).setEnabled(item.courseUpstatus == 1);
        // This list never shows course progress, so both progress views are hidden on every bind.
        viewHolder.setVisible(R.id.progressBar, false);
        viewHolder.setVisible(R.id.tv_progress, false);
        viewHolder.setOnClickListener(R.id.course_item, view -> {
            // The detail screen is started from the fragment and receives the course id and group
            // id as extras under these two keys.
            groupAdapter.fragment.startActivity(new Intent(groupAdapter.fragment.getActivity(), CourseDetailActivity.class)
                    .putExtra("courseId", item.courseId)
                    .putExtra("group_id",item.groupId));
        });
    }
}
