/*
 * Binds image messages (msgType 3) in a course record list: avatar, name, role tag, the picture
 * itself and an optional note. Taps and long presses on the picture go to a
 * RecordListAdapter.OnItemClickListener that may be null. The row layout id is the same one the
 * video delegate returns.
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
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.viewlibrary.apdapter.base.ItemViewDelegate;
import com.study.viewlibrary.apdapter.base.ViewHolder;

import java.util.List;

/**
 * 图片消息 Type：3
 */
public class CoursePhotoTypeDelegate implements ItemViewDelegate<MessageBody> {

    private Activity context;
    private List<MessageBody> datas;
    private RecordListAdapter.OnItemClickListener onItemClickListener;

    public CoursePhotoTypeDelegate(Activity activity, List<MessageBody> datas, RecordListAdapter.OnItemClickListener onItemClickListener) {
        context = activity;
        this.datas = datas;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean isForViewType(MessageBody item, int position) {
        // Because of the null check, a null item is never claimed by this delegate.
        return (item != null) && (item.msgType == 3);
    }

    @Override
    public void convert(ViewHolder holder, MessageBody item, int position) {
        GlideImageHelper.loadCycleImage(context, item.headUrl, (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_lecturer_name, item.userName);
        holder.setText(R.id.tv_lecturer_tag, StringUtil.isEmpty(item.memberShenfen) ? "讲师" : item.memberShenfen);
        // For image messages the content field is what the picture is loaded from, with a fixed
        // 200 x 200 dp target.
        GlideImageHelper.loadNoScaleTypeImage(context, item.msgContent, SizeUtils.dp2px(200), SizeUtils.dp2px(200), (ImageView) holder.getView(R.id.iv_photo));
        // Visibility is reset on every bind, so a recycled row that showed a note hides it when
        // this message has none.
        holder.setVisible(R.id.tv_note_content, !StringUtil.isEmpty(item.noteMessage));

        holder.getView(R.id.iv_photo).setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // The position is read at tap time, so a moved row reports its current index.
                onItemClickListener.onClick(holder.getAdapterPosition(), view);
            }
        });
        if (!StringUtil.isEmpty(item.noteMessage)) {
            SpannableString tvCourseDesSpan = new SpannableString("笔记：" + item.noteMessage);
            // The span from 0 to 3 covers exactly the three-character label prefix, so only the
            // label is tinted; a note "abc" becomes the label plus "abc", with just the label red.
            tvCourseDesSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#e65c55")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) holder.getView(R.id.tv_note_content)).setText(tvCourseDesSpan);
        }

        holder.setOnLongClickListener(R.id.iv_photo, view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onLongClick(holder.getAdapterPosition(), view);
                // The press is consumed only when a listener handled it; without one it returns
                // false and the press stays unhandled.
                return true;
            }
            return false;
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_course_photo;
    }
}
