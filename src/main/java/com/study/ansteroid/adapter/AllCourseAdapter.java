/*
 * Shows courses in a swipe-menu list, one row per CourseInfoBean in a list held by reference. The
 * base adapter asks onCreateContentView for the inflated row and onCompatCreateViewHolder to wrap
 * it. onBindViewHolder then fills the cover, name, lecturer, price and a corner badge from that
 * list. Tapping a row opens CourseDetailActivity with the course's id, and getItemCount treats a
 * null list as empty.
 */
package com.study.ansteroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.CourseDetailActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.entitylibrary.community.CourseInfoBean;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuAdapter;

import java.util.List;

/**
 * 全部课程列表
 */
public class AllCourseAdapter extends SwipeMenuAdapter<AllCourseAdapter.DefaultViewHolder> {

    private Context mContext;
    private List<CourseInfoBean> dataList;

    public AllCourseAdapter(Context mContext, List<CourseInfoBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.community_detail_list_item, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        GlideImageHelper.loadRoundImage(mContext, dataList.get(position).courseCover, holder.mIvCourseLogo);
        holder.mTvCourseNaeme.setText(dataList.get(position).courseName);
        holder.mTvLecturerName.setText("讲师：" + dataList.get(position).lecturerNickname);
        // A price of exactly 0 shows the free label; any other value is appended to the yuan sign,
        // so 99 shows as ¥99.
        holder.mTvPrice.setText(dataList.get(position).coursePrice == 0 ? "免费" : "¥" + dataList.get(position).coursePrice);

        // Made visible first because a recycled row may still be hidden from an earlier item; only
        // the last branch hides it again.
        holder.mTvBuy.setVisibility(View.VISIBLE);
        // Badge priority is purchased, then an activity, then a discount; when none of the three
        // flags equals 1 the badge is hidden but still takes up its space.
        if (dataList.get(position).isCourseUser == 1) {
            holder.mTvBuy.setText("已购");
            holder.mTvBuy.setBackgroundResource(R.drawable.shape_upper_right_corner_red);
            holder.mTvBuy.setTextColor(Color.parseColor("#e63030"));
        } else {
            if (dataList.get(position).isInActivity == 1) { //活动中
                holder.mTvBuy.setText("助力中");
                holder.mTvBuy.setBackgroundResource(R.drawable.shape_upper_right_corner_orange);
                holder.mTvBuy.setTextColor(Color.parseColor("#FFE8541E"));
            } else {
                if (dataList.get(position).haveDiscount == 1) { //折扣中
                    holder.mTvBuy.setText("折扣中");
                    holder.mTvBuy.setBackgroundResource(R.drawable.shape_upper_right_corner_orange);
                    holder.mTvBuy.setTextColor(Color.parseColor("#FFE8541E"));
                } else {
                    holder.mTvBuy.setVisibility(View.INVISIBLE);
                }
            }
        }

        // The position is read when the row is tapped, not at bind time, so a row that has moved
        // since binding still opens its current course.
        holder.itemView.setOnClickListener(view -> {
            mContext.startActivity(new Intent(mContext, CourseDetailActivity.class).putExtra("courseId", dataList.get(holder.getAdapterPosition()).courseId));
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Looks up the four text views and the cover image once per inflated row, so binding does no
     * view searches.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvCourseNaeme, mTvLecturerName, mTvPrice, mTvBuy;
        private ImageView mIvCourseLogo;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            mTvCourseNaeme = (TextView) itemView.findViewById(R.id.tv_course_name);
            mIvCourseLogo = (ImageView) itemView.findViewById(R.id.iv_course_logo);
            mTvLecturerName = (TextView) itemView.findViewById(R.id.tv_lecturer);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTvBuy = (TextView) itemView.findViewById(R.id.bt_buy);
        }
    }
}
