/*
 * Shows label names as one-text rows in a swipe-menu list and opens the label screen when a row is
 * tapped. The adapter binds from the list passed to its constructor, and notifyData refills that
 * same list in place. Every tap sends the group id and setting fixed at construction, plus the
 * tapped row's label name. onCreateContentView inflates the row, and onCompatCreateViewHolder
 * wraps it in a holder that caches the label text view.
 */
package com.study.ansteroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.KnowledgeLabelActivity;
import com.study.entitylibrary.community.KnowledgeLabelResponse;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeLabelAdapter extends SwipeMenuAdapter<KnowledgeLabelAdapter.DefaultViewHolder> {
    private List<KnowledgeLabelResponse.DataBean> dataList;
    private Context mContext;

    private String groupId;
    /**
     * The constructor always overwrites this default with its argument, even when that argument is
     * null.
     */
    private String setting = "2";
    public KnowledgeLabelAdapter(Context mContext, String groupId,String setting, List<KnowledgeLabelResponse.DataBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.groupId=groupId;
        this.setting=setting;
    }

    /**
     * A null list is ignored and leaves the rows and the display as they are. Otherwise the stored
     * list is cleared and refilled. Because that is the same object the constructor received, the
     * caller's list changes too.
     */
    public void notifyData(List<KnowledgeLabelResponse.DataBean> list) {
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
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_label_item, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.mTvLabelName.setText(dataList.get(position).labelName);
        // The tap starts the label screen with the extras group_id, name and setting. The name is
        // read from dataList when the tap happens, at the position captured during this bind.
        holder.itemView.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, KnowledgeLabelActivity.class).putExtra("group_id", groupId).putExtra("name", dataList.get(position).labelName).putExtra("setting",setting)));

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the view shows nothing instead of failing in get.
        return dataList == null ? 0 : dataList.size();
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvLabelName;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            mTvLabelName = itemView.findViewById(R.id.tv_label_name);
        }
    }
}
