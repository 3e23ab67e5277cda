/*
 * Binds text messages (msgType 1) in a course record list: avatar, name, role tag, the message
 * text and an optional highlighted note. A long press on the content area is passed on with the
 * adapter position read at press time.
 */
package com.study.ansteroid.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.entitylibrary.course.MessageBody;
import com.study.utilslibrary.StringUtil;
import com.study.viewlibrary.apdapter.base.ItemViewDelegate;
import com.study.viewlibrary.apdapter.base.ViewHolder;

import java.util.List;

/**
 * 文本消息 Type：1
 */
public class CourseTextTypeDelegate implements ItemViewDelegate<MessageBody> {

    private RecordListAdapter.OnItemClickListener longClick;

    private Activity context;
    private List<MessageBody> datas;


    public CourseTextTypeDelegate(Activity context, List<MessageBody> datas, RecordListAdapter.OnItemClickListener longClick) {
        this.context = context;
        this.datas = datas;
        this.longClick = longClick;
    }

    @Override
    public boolean isForViewType(MessageBody item, int position) {
        // Reads msgType directly, so items passed here must not be null.
        return item.msgType == 1;
    }

    @Override
    public void convert(ViewHolder holder, MessageBody item, int position) {
        GlideImageHelper.loadCycleImage(context, item.headUrl, (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_lecturer_name, item.userName);
        holder.setText(R.id.tv_lecturer_tag, StringUtil.isEmpty(item.memberShenfen) ? "讲师" : item.memberShenfen);
        holder.setText(R.id.msg_content, item.msgContent);
        // Set on every bind, so a recycled row's old note is hidden when this message has none;
        // the text below is written only when a note exists.
        holder.setVisible(R.id.tv_note_content, !StringUtil.isEmpty(item.noteMessage));

        if (!StringUtil.isEmpty(item.noteMessage)) {
            SpannableString tvCourseDesSpan = new SpannableString("笔记：" + item.noteMessage);
            // Only the three-character label prefix is tinted; the note text after it keeps the
            // view's own colour.
            tvCourseDesSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#e65c55")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) holder.getView(R.id.tv_note_content)).setText(tvCourseDesSpan);
        }

        holder.setOnLongClickListener(R.id.rl_content, view -> {
            if (longClick != null) {
                longClick.onLongClick(holder.getAdapterPosition(), view);
                // The press is consumed only when a listener exists; with no listener it returns
                // false and the press is left unhandled.
                return true;
            }
            return false;
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_course_text;
    }
}
