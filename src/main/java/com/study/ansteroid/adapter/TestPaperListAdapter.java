/*
 * Lists test papers with name, introduction, type label, participant count and listing status. A
 * tap opens either the per-user statistics screen or the test screen, chosen by the isShowAll flag
 * given at construction. getItemViewType returns answerStatus, so rows with different statuses are
 * recycled in separate pools even though each one inflates the same layout.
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
import com.study.ansteroid.activity.community.TestActivity;
import com.study.ansteroid.activity.community.TestUserStatisticsActivity;
import com.study.entitylibrary.community.TestPaperListResponse;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuAdapter;

import java.util.List;

/**
 * 试卷列表
 */
public class TestPaperListAdapter extends SwipeMenuAdapter<TestPaperListAdapter.DefaultViewHolder> {
    private List<TestPaperListResponse.DataBean.ListBean> dataList;
    private Activity mContext;
    private int isShowAll;

    public TestPaperListAdapter(Activity mContext, List<TestPaperListResponse.DataBean.ListBean> dataList ,int isShowAll) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.isShowAll=isShowAll;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the raw answerStatus. Example: statuses 1 and 0 give two view types,
        // and a holder is only reused for rows with the same status.
        return dataList.get(position).answerStatus;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_paper_list, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.mTvTitleName.setText(dataList.get(position).answerName);
        holder.mTvBriefIntroduction.setText(dataList.get(position).answerIntroduction);
        holder.mTvLabel.setText(dataList.get(position).typeName);
        // The count is appended to an empty string so that setText does not treat the int as a
        // resource id.
        holder.mTvPeopleNum.setText(dataList.get(position).answerPeople + "");

        // Status 1 shows 已上架 with the text view enabled. Any other value shows 已下架 with it
        // disabled.
        holder.mTvStatus.setText(dataList.get(position).answerStatus == 1 ? "已上架" : "已下架");
        holder.mTvStatus.setEnabled(dataList.get(position).answerStatus == 1);
        holder.itemView.setOnClickListener(view -> {
            // An isShowAll of exactly 1 opens the statistics screen, and any other value opens the
            // test screen. Both screens receive answer_id as a string.
            if(isShowAll==1){
                mContext.startActivity(new Intent(mContext, TestUserStatisticsActivity.class).putExtra("answer_id",dataList.get(position).answerId+""));
            }else {
                mContext.startActivity(new Intent(mContext, TestActivity.class).putExtra("answer_id",dataList.get(position).answerId+""));
            }

        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitleName;
        private TextView mTvLabel;
        private TextView mTvBriefIntroduction;
        private TextView mTvPeopleNum;
        private TextView mTvStatus;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            mTvTitleName = itemView.findViewById(R.id.tv_test_paper_name);
            mTvLabel = itemView.findViewById(R.id.tv_label);
            mTvBriefIntroduction = itemView.findViewById(R.id.tv_brief_introduction);
            mTvPeopleNum = itemView.findViewById(R.id.tv_people_num);
            mTvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
