/*
 * Lists a group's activities, each row with a type label, name, required head count and date
 * range. Tapping a row opens the count screen for that activity, together with the group id given
 * at construction. notifyData replaces the rows in place and refreshes.
 */
package com.study.ansteroid.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.GoodFriendsHelpCountActivity;
import com.study.entitylibrary.community.GoodFriendActivityResponse;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:友群详情的助力列表的adapter
 */
public class GoodFriendsHelpAdapter extends SwipeMenuAdapter<GoodFriendsHelpAdapter.DefaultViewHolder> {
    private Activity mContext;
    private List<GoodFriendActivityResponse.DataBean.ListBean> dataList;
    /**
     * Passed unchanged as group_id on every row's click, since the rows carry only their own
     * actId.
     */
    private String groupId;

    public GoodFriendsHelpAdapter(Activity mContext, String groupId, List<GoodFriendActivityResponse.DataBean.ListBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.groupId = groupId;
    }

    /**
     * A null list is ignored; otherwise the held list, which may be the caller's own, is cleared
     * and refilled before a full refresh.
     */
    public void notifyData(List<GoodFriendActivityResponse.DataBean.ListBean> list) {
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
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_activity, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }


    @Override
    public void onBindViewHolder(final DefaultViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // actType 1 marks a course activity and adds a course count, e.g. courseCount 3 gives
        // "活动课程: 3节"; every other value is shown as a community activity.
        if (dataList.get(position).actType == 1){
            holder.mTvActivityType.setText("课程");
            holder.mTvActivityType.setBackgroundColor(Color.parseColor("#9be069"));
            holder.mTvActivityCourseNum.setVisibility(View.VISIBLE);
            holder.mTvActivityCourseNum.setText("活动课程: "+dataList.get(position).courseCount+"节");
        }else{
            holder.mTvActivityType.setText("社群");
            holder.mTvActivityType.setBackgroundColor(Color.parseColor("#fffdba02"));
            // INVISIBLE keeps the space of the count line, so both kinds of row share one layout.
            holder.mTvActivityCourseNum.setVisibility(View.INVISIBLE);
        }
        holder.mTvActivityName.setText(dataList.get(position).actName);
        holder.mTvActivityRequire.setText("活动要求: "+dataList.get(position).actPeople+"人");
        // Dashes in both dates become slashes, so "a-b-c" shows as "a/b/c"; both date strings must
        // be non-null.
        holder.mTvActivityDate.setText(dataList.get(position).actStartime.replace("-","/")+"～"+dataList.get(position).actEndtime.replace("-","/"));

        // The click reads dataList at click time with the bound position, and actId becomes a
        // string by concatenation with an empty string.
        holder.itemView.setOnClickListener(view -> {
            mContext.startActivity( new Intent( mContext, GoodFriendsHelpCountActivity.class )
                    .putExtra("actId",dataList.get(position).actId+"")
                    .putExtra("group_id",groupId)
            );
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Caches the five text views of one row.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvActivityType;
        private TextView mTvActivityName;
        private TextView mTvActivityCourseNum;
        private TextView mTvActivityRequire;
        private TextView mTvActivityDate;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            mTvActivityType = itemView.findViewById(R.id.tv_activity_type);
            mTvActivityName = itemView.findViewById(R.id.tv_activity_name);
            mTvActivityCourseNum = itemView.findViewById(R.id.tv_activity_course_num);
            mTvActivityRequire = itemView.findViewById(R.id.tv_activity_require);
            mTvActivityDate = itemView.findViewById(R.id.tv_activity_date);
        }
    }
}
