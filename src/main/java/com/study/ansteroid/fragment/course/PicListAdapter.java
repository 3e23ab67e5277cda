/*
 * Lists the custom poster theme's detail images, loading each with Picasso into its row. A long
 * press on a row posts the owning fragment's theme type under "on_long_click", as the other themes
 * do from their containers.
 */
package com.study.ansteroid.fragment.course;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.study.ansteroid.R;
import com.study.entitylibrary.course.CourseSharePicResponse;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;

import java.util.List;

import org.simple.eventbus.EventBus;

class PicListAdapter extends CommonAdapter<CourseSharePicResponse.DataBean.CourseDetailimgListBean> {
    final DifferentSharePosterFragment fragment;

    PicListAdapter(final DifferentSharePosterFragment fragment, Context context, int layoutId, List<CourseSharePicResponse.DataBean.CourseDetailimgListBean> datas) {
        super(context, layoutId, datas);
        this.fragment = fragment;
    }

    @Override
    protected void convert(ViewHolder viewHolder, CourseSharePicResponse.DataBean.CourseDetailimgListBean item, int position) {
        // The image is requested again on every bind, and Picasso places it into the recycled
        // row's ImageView.
        Picasso.get().load(item.imgUrl).into((ImageView) viewHolder.getView(R.id.iv_picture));
        viewHolder.itemView.setOnLongClickListener(v -> {
            EventBus.getDefault().post(fragment.type,"on_long_click");
            // Unlike the theme containers, which return true, this returns false, so the long
            // press is not marked as consumed after the event is posted.
            return false;
        });
    }
}
