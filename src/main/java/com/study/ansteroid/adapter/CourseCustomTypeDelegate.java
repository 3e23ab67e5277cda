/*
 * Binds custom card messages, those with msgType 5, in a course record list: avatar, name, a role
 * tag and a cancel button that reports back through a RecordListAdapter listener.
 */
package com.study.ansteroid.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.entitylibrary.course.MessageBody;
import com.study.utilslibrary.StringUtil;
import com.study.viewlibrary.apdapter.base.ItemViewDelegate;
import com.study.viewlibrary.apdapter.base.ViewHolder;

import java.util.List;

/**
 * 自定义卡片消息 Type：5
 */
public class CourseCustomTypeDelegate implements ItemViewDelegate<MessageBody> {

    private RecordListAdapter.OnItemClickListener longClick;
    private Activity context;
    private List<MessageBody> datas;


    public CourseCustomTypeDelegate(Activity context, List<MessageBody> datas, RecordListAdapter.OnItemClickListener longClick) {
        this.context = context;
        this.datas = datas;
        this.longClick = longClick;
    }

    @Override
    public boolean isForViewType(MessageBody item, int position) {
        // Reads msgType directly, so items passed here must not be null.
        return item.msgType == 5;
    }

    @Override
    public void convert(ViewHolder holder, MessageBody item, int position) {
        GlideImageHelper.loadCycleImage(context, item.headUrl, (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_lecturer_name, item.userName);
        // An empty or missing role falls back to the lecturer label.
        holder.setText(R.id.tv_lecturer_tag, StringUtil.isEmpty(item.memberShenfen) ? "讲师" : item.memberShenfen);
        // The cancel tap goes to the listener's onClick, not onLongClick, with the position given
        // at bind time.
        holder.getView(R.id.tv_cancel).setOnClickListener(view -> longClick.onClick(position, view));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_course_custom;
    }
}
