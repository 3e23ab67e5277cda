/*
 * Lists knowledge entries with a title, like, read and collection counts and a date. A tap goes to
 * the HTML viewer or the details screen, chosen by the entry's type and isHtml fields. The adapter
 * has no method of its own to replace rows; it binds straight from the list passed to its
 * constructor. Every tap passes the entry's knoId as a string and the row position, and the HTML
 * viewer also gets a type extra.
 */
package com.study.ansteroid.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.KnowledgeDetailsActivity;
import com.study.ansteroid.activity.community.LoadKnowledgeHtmlActivity;
import com.study.entitylibrary.community.KnowledgeListResponse;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuAdapter;

import java.util.List;

public class KnowledgeListAdapter extends SwipeMenuAdapter<KnowledgeListAdapter.DefaultViewHolder> {
    private List<KnowledgeListResponse.DataBean.ListBean> dataList;
    private Activity mContext;


    public KnowledgeListAdapter(Activity mContext, List<KnowledgeListResponse.DataBean.ListBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }


    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_list, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.mTvTitleName.setText(dataList.get(position).knoName);
        // The counts are concatenated with an empty string so that setText gets text. An int
        // argument would be taken as a string resource id.
        holder.mTvLike.setText(dataList.get(position).fabulous + "");
        holder.mTvLook.setText(dataList.get(position).read + "");
        holder.mTvCollection.setText(dataList.get(position).collection + "");
        holder.mTvDate.setText(dataList.get(position).addTime);
        // Routing: type 1 opens the HTML viewer with type extra 1. Any other type with isHtml 1
        // opens the HTML viewer with type extra 0. Everything else opens the details screen, which
        // gets no type extra. Example: type 0 and isHtml 1 give LoadKnowledgeHtmlActivity with
        // type 0.
        holder.itemView.setOnClickListener(view -> {
            if (dataList.get(position).type == 1) {
                // knoId is appended to an empty string, so the receiving screen reads kno_id as a
                // string, not a number.
                mContext.startActivity(new Intent(mContext, LoadKnowledgeHtmlActivity.class).putExtra("kno_id", dataList.get(position).knoId + "").putExtra("position", position).putExtra("type", 1));
            } else {
                if (dataList.get(position).isHtml == 1) {//静态
                    mContext.startActivity(new Intent(mContext, LoadKnowledgeHtmlActivity.class).putExtra("kno_id", dataList.get(position).knoId + "").putExtra("position", position).putExtra("type", 0));
                } else {//详情
                    mContext.startActivity(new Intent(mContext, KnowledgeDetailsActivity.class).putExtra("kno_id", dataList.get(position).knoId + "").putExtra("position", position));
                }
            }


        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never indexes into it.
        return dataList == null ? 0 : dataList.size();
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitleName;
        private TextView mTvLook;
        private TextView mTvLike;
        private TextView mTvCollection;
        private TextView mTvDate;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            mTvTitleName = itemView.findViewById(R.id.tv_title_name);
            mTvLook = itemView.findViewById(R.id.tv_look);
            mTvLike = itemView.findViewById(R.id.tv_like);
            mTvCollection = itemView.findViewById(R.id.tv_collection);
            mTvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
