/*
 * Lists card entries in a swipe-menu list, one row per DataBean. Each row shows the entry's number
 * in the name view and picks its icon and tip by the entry's type. Taps go to an optional
 * ItemClickListener that can be set after construction.
 */
package com.study.ansteroid.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.entitylibrary.mine.BankCardListResponse;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuAdapter;

import java.util.List;

public class BankCardListSwipeAdapter extends SwipeMenuAdapter<BankCardListSwipeAdapter.DefaultViewHolder> {

    private Context mContext;
    private List<BankCardListResponse.DataBean> dataList;

    public BankCardListSwipeAdapter(Context mContext, List<BankCardListResponse.DataBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    /**
     * Optional; while it is null, row taps do nothing.
     */
    private ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_card_new, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.mBankName.setText(dataList.get(position).number);

        // The type must not be null, or this throws. Only type "2" gets the WeChat icon and tip;
        // other types get back the icon and tip that the layout started with.
        if (dataList.get(position).type.equals("2")) {
            holder.mBank.setImageResource(R.mipmap.icon_weixin);
            holder.mTip.setText("方便快捷、24小时内到账（费率0.06%）");
        } else {
            holder.mBank.setImageDrawable(holder.mDefaultBank);
            holder.mTip.setText(holder.mDefaultTip);
        }
        // Passes the position captured at this bind, so the listener gets the index the row had
        // when it was last bound.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        ImageView mBank;
        TextView mBankName;
        TextView mTip;
        Drawable mDefaultBank;
        CharSequence mDefaultTip;

        /**
         * The icon and tip are read right after inflation, before any bind changes them, so these
         * are the layout defaults that onBindViewHolder restores on recycled rows.
         */
        public DefaultViewHolder(View itemView) {
            super(itemView);
            mBankName = itemView.findViewById(R.id.wx_name);
            // This id comes from another module's R class, so the inflated layout must contain it
            // or findViewById returns null.
            mTip = itemView.findViewById(com.study.apilibrary.R.id.tv_tip);
            mBank = itemView.findViewById(R.id.image_card);
            mDefaultBank = mBank.getDrawable();
            mDefaultTip = mTip.getText();
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface ItemClickListener {
        void onItemClickListener(int position);
    }
}
