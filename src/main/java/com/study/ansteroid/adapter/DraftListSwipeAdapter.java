/*
 * Shows a community's draft courses in a swipe-menu list, each row with cover, name, member count
 * and introduction, and opens the course editor when a row is tapped. The type given at
 * construction decides the tap: for type 2 only courses with upStatus 0 open, marked as a draft,
 * and others get a tip dialog instead; any other type opens the editor directly. notifyData
 * replaces the list contents and refreshes.
 */
package com.study.ansteroid.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.RecordCourseActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.ui.PromoCodeTipsDialog;
import com.study.entitylibrary.mine.DraftListResponse;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:社群草稿列表的adapter
 */
public class DraftListSwipeAdapter extends SwipeMenuAdapter<DraftListSwipeAdapter.DefaultViewHolder> {
    private Activity mContext;
    /**
     * Kept by reference, so notifyData clears and refills the caller's own list object.
     */
    private List<DraftListResponse.DataBean.GroupListBean.ListBean> dataList;
    /**
     * Chooses the tap behaviour; only the value 2 is checked.
     */
    private int type;
    public DraftListSwipeAdapter(Activity mContext,int types,List<DraftListResponse.DataBean.GroupListBean.ListBean> dataList) {
        this.mContext = mContext;
        this.type = types;
        this.dataList = dataList;
    }
    /**
     * A null list is ignored and leaves the rows unchanged; an empty list clears every row.
     */
    public void notifyData(List<DraftListResponse.DataBean.GroupListBean.ListBean> list) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draft_list_sub, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }


    @Override
    public void onBindViewHolder(final DefaultViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final DraftListResponse.DataBean.GroupListBean.ListBean bean =  dataList.get(position);
        GlideImageHelper.loadRoundImage(mContext, bean.courseCover, holder.headView);
        holder.mCourseName.setText( bean.courseName );
        holder.mCourseMember.setText(bean.coursePeopleNum);
        holder.mCourseIntro.setText(bean.courseIntroduction);
        // The bean is captured at bind time, so the click opens the course that was shown when the
        // row was last bound.
        holder.itemView.setOnClickListener(view -> {
            if (type == 2){
                // upStatus 0 allows editing; any other value blocks it with the tip dialog.
                if (bean.upStatus == 0){
                    mContext.startActivity( new Intent( mContext, RecordCourseActivity.class )
                            .putExtra( "courseName", bean.courseName )
                            .putExtra( "courseId", bean.courseId )
                            .putExtra("type", 1)
                            .putExtra("key_draft_type", 1));
                }else{
                    PromoCodeTipsDialog dialog=new PromoCodeTipsDialog(mContext);
                    dialog.setGravity(Gravity.CENTER);//放置dialog的位置，居中
                    dialog.setTipsText("该课程已上架，不能修改.");
                    dialog.show();
                }

            }else{
                mContext.startActivity( new Intent( mContext, RecordCourseActivity.class )
                        .putExtra( "courseName", bean.courseName )
                        .putExtra( "courseId", bean.courseId )
                        .putExtra("type", 1));
            }

        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list can be attached before data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Holds the four views found once per inflated row, so binding does no lookups.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        ImageView headView;
        TextView  mCourseName;
        TextView  mCourseMember;
        TextView  mCourseIntro;
        public DefaultViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.iv_course_logo);
            mCourseName =  itemView.findViewById( R.id.tv_course_name );
            mCourseMember = itemView.findViewById( R.id.add_number);
            mCourseIntro = itemView.findViewById( R.id.course_introduction );
        }
    }


}
