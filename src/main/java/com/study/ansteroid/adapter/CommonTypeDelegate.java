/*
 * Binds one kind of message-list row, chosen when the item reports itself as a common-type
 * message. A multi-type adapter asks isForViewType which delegate owns an item, inflates
 * getItemViewLayoutId and then calls convert to fill the avatar, title, content and time.
 */
package com.study.ansteroid.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.entitylibrary.mine.MessageListResponse;
import com.study.viewlibrary.apdapter.base.ItemViewDelegate;
import com.study.viewlibrary.apdapter.base.ViewHolder;

import java.util.List;

/**
 * 消息列表通用条目
 */
public class CommonTypeDelegate implements ItemViewDelegate<MessageListResponse.DataBean.ListBean> {

    private Activity context;
    private List<MessageListResponse.DataBean.ListBean> datas;

    public CommonTypeDelegate(Activity context, List<MessageListResponse.DataBean.ListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public boolean isForViewType(MessageListResponse.DataBean.ListBean item, int position) {
        // The item decides its own row type, so the bean, not this class, sets which messages land
        // here.
        return item.isCommonTypeDelegate();
    }

    @Override
    public void convert(ViewHolder holder, MessageListResponse.DataBean.ListBean item, int position) {
        GlideImageHelper.loadImage(context, item.groupAvater, (ImageView) holder.getView(R.id.iv_logo));
        holder.setText(R.id.tv_course_name, item.messageTitle);
        holder.setText(R.id.tv_message_content, item.messageContent);

        holder.setText(R.id.time, item.addTime);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_message_common;
    }
}
