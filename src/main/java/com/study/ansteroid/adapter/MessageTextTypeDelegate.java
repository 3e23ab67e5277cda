/*
 * Renders the text-style rows of a multi-type message list. It claims the items whose
 * isCommonTypeDelegate returns true and fills their content and time into the item_message_text
 * layout. A tap opens the promo code detail screen only for message type 1 with a non-empty
 * messageValue, which is passed on as codeIds along with study_type true.
 */
package com.study.ansteroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.PromoCodeDetailActivity;
import com.study.entitylibrary.mine.MessageListResponse;
import com.study.utilslibrary.StringUtil;
import com.study.viewlibrary.apdapter.base.ItemViewDelegate;
import com.study.viewlibrary.apdapter.base.ViewHolder;

import java.util.List;

/**
 * 文本类型的消息
 */
public class MessageTextTypeDelegate implements ItemViewDelegate<MessageListResponse.DataBean.ListBean> {

    private Context context;
    private List<MessageListResponse.DataBean.ListBean> datas;

    public MessageTextTypeDelegate(Context context, List<MessageListResponse.DataBean.ListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public boolean isForViewType(MessageListResponse.DataBean.ListBean item, int position) {
        return item.isCommonTypeDelegate();
    }

    @Override
    public void convert(ViewHolder holder, MessageListResponse.DataBean.ListBean item, int position) {
        holder.setText(R.id.msg_content, item.messageContent);
        holder.setText(R.id.tv_message_time, item.addTime);
        // A new listener is set on every bind, which replaces any listener a recycled row still
        // had. For any type other than 1, or when messageValue is empty, the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (item.messageType == 1) {//优惠券
                if (!StringUtil.isEmpty(item.messageValue)) {
                    context.startActivity(new Intent(context, PromoCodeDetailActivity.class).putExtra("codeIds", item.messageValue).putExtra("study_type", true));
                }
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_message_text;
    }
}
