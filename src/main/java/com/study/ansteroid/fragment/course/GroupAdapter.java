/*
 * Renders each community group as a row holding its name and a nested list of its courses. It
 * passes itself to every CourseAdapter it creates so that course rows can reach MyCourseFragment,
 * and it reads each row's courses from the fragment's shared datas list.
 */
package com.study.ansteroid.fragment.course;

import android.content.Context;

import com.study.ansteroid.R;
import com.study.entitylibrary.course.MyCourseDataResponse;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.ListViewInScrollView;

import java.util.List;

class GroupAdapter extends CommonAdapter<MyCourseDataResponse.DataBean.GroupListBean> {
    final MyCourseFragment fragment;

    GroupAdapter(final MyCourseFragment fragment, Context context, int layoutId, List<MyCourseDataResponse.DataBean.GroupListBean> datas) {
        super(context, layoutId, datas);
        this.fragment = fragment;
    }

    @Override
    protected void convert(ViewHolder viewHolder, MyCourseDataResponse.DataBean.GroupListBean item, int position) {
        ListViewInScrollView listViewInScrollView = viewHolder.getView(R.id.lv_course_list);
        viewHolder.setText(R.id.tv_community_name, item.groupName);
        // Only the first row hides its top dash. Other positions never set it here, so they keep
        // the visibility they already have.
        if (position == 0) {
            viewHolder.setVisible(R.id.dash_top, false);
        }
        listViewInScrollView.setFocusable(false);
        // fragment.datas is the same list that backs this adapter, so datas.get(position).list is
        // the current item's list. A new CourseAdapter is built on every bind.
        listViewInScrollView.setAdapter(new CourseAdapter(this, fragment.getActivity(), R.layout.item_course_list, fragment.datas.get(position).list));
    }
}
