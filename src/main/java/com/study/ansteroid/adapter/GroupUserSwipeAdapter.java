/*
 * Lists a group's users in a swipe-menu list, showing a round avatar and the nickname with an
 * optional remark. The list is held by reference, and notifyData replaces its contents in place,
 * skipping null input.
 */
package com.study.ansteroid.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.entitylibrary.community.FindGroupUserResponse;
import com.study.utilslibrary.StringUtil;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:社群用户信息的adapter
 */
public class GroupUserSwipeAdapter extends SwipeMenuAdapter<GroupUserSwipeAdapter.DefaultViewHolder> {
    private Activity mContext;
    /**
     * Same list object the caller passed in; notifyData mutates it.
     */
    private List<FindGroupUserResponse.DataBean> dataList;

    public GroupUserSwipeAdapter(Activity mContext, List<FindGroupUserResponse.DataBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    /**
     * Refreshes only when given a non-null list; an empty list clears the rows.
     */
    public void notifyData(List<FindGroupUserResponse.DataBean> list) {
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
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_role_list, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }


    @Override
    public void onBindViewHolder(final DefaultViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        GlideImageHelper.loadCycleImage(mContext,dataList.get(position).avater,holder.headView);
        // The remark is appended in parentheses only when non-empty, e.g. nickname "nick" with
        // remark "note" shows "nick(note)", and with no remark just "nick".
        holder.mTvName.setText(dataList.get(position).nickname +(!StringUtil.isEmpty(dataList.get(position).userRemarks) ? "("+dataList.get(position).userRemarks+")" : ""));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Holds the avatar and name views, looked up once per inflated row.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        ImageView headView;
        TextView mTvName;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.user_head);
            mTvName = itemView.findViewById(R.id.user_nickname);
        }
    }

}
