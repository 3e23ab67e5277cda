/*
 * Shows grouping labels as rows of label name with member count plus member name, and keeps the
 * row's selection checkbox hidden. Tapping a row opens the add-grouping-label screen with type 1,
 * the group id from construction and that row's gmlId. notifyData replaces the rows by clearing
 * and refilling the list passed in at construction, then redraws everything.
 */
package com.study.ansteroid.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.AddGroupingLabelActivity;
import com.study.entitylibrary.community.GroupingListResponse;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class MangerGroupingAdapter extends SwipeMenuAdapter<MangerGroupingAdapter.DefaultViewHolder> {
    private List<GroupingListResponse.DataBean.ListBean> dataList;
    private Activity mContext;
    private String groupId;
    public MangerGroupingAdapter(Activity mContext,String groupId, List<GroupingListResponse.DataBean.ListBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.groupId=groupId;
    }

    /**
     * A null argument is ignored, so the current rows stay. Otherwise the stored list, which is
     * the caller's original object, is emptied and refilled before notifyDataSetChanged redraws
     * every row.
     */
    public void notifyData(List<GroupingListResponse.DataBean.ListBean> list) {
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
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grouping, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Label and count are joined with full-width parentheses. Example: labelName A with
        // memberCount 3 shows A（3）.
        holder.mTvGrouping.setText(dataList.get(position).labelName + "（" + dataList.get(position).memberCount + "）");
        holder.mTvUserName.setText(dataList.get(position).memberName);
        // The checkbox is hidden on every bind, so a recycled row never shows it in this list.
        holder.mCbSelect.setVisibility(View.GONE);
        // The extras are type 1, group_id and gml_id. The gmlId is read from the list when the tap
        // happens, at the index bound here.
        holder.itemView.setOnClickListener(v ->
                mContext.startActivity(new Intent(mContext, AddGroupingLabelActivity.class).putExtra("type",1).putExtra("group_id",groupId).putExtra("gml_id",dataList.get(position).gmlId)));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvGrouping;
        private TextView mTvUserName;
        private CheckBox mCbSelect;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            mTvGrouping = itemView.findViewById(R.id.tv_grouping);
            mTvUserName = itemView.findViewById(R.id.tv_user);
            mCbSelect = itemView.findViewById(R.id.cb_select);
        }
    }
}
