/*
 * Binds video messages (msgType 4) in a course record list, using the image row's layout with the
 * video cover in the picture slot and a play icon. Tapping the play icon calls the listener's
 * onClick, and a long press on the content area calls onLongClick. Both read the adapter position
 * when the event happens. When the listener is null, both gestures do nothing.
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
 * 视频消息 Type：4
 */
public class CourseVideoTypeDelegate implements ItemViewDelegate<MessageBody> {

    private Activity context;
    private List<MessageBody> datas;
    private RecordListAdapter.OnItemClickListener onItemClickListener;

    public CourseVideoTypeDelegate(Activity activity, List<MessageBody> datas, RecordListAdapter.OnItemClickListener onItemClickListener) {
        context = activity;
        this.datas = datas;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean isForViewType(MessageBody item, int position) {
        return (item != null) && (item.msgType == 4);
    }

    @Override
    public void convert(ViewHolder holder, MessageBody item, int position) {
        GlideImageHelper.loadCycleImage(context, item.headUrl, (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_lecturer_name, item.userName);
        holder.setText(R.id.tv_lecturer_tag, StringUtil.isEmpty(item.memberShenfen) ? "讲师" : item.memberShenfen);
        // Unlike the image row, the cover comes from videoCover and is loaded with no fixed target
        // size.
        GlideImageHelper.loadNoScaleTypeImage(context, item.videoCover, (ImageView) holder.getView(R.id.iv_photo));
        holder.setVisible(R.id.tv_note_content, !StringUtil.isEmpty(item.noteMessage));
        //播放按钮
        holder.setVisible(R.id.iv_play, true);
        // The play icon is made visible on every bind because this row uses the image row's
        // layout; tapping it is the video's click action.
        holder.getView(R.id.iv_play).setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(holder.getAdapterPosition(), view);
            }
        });
        if (!StringUtil.isEmpty(item.noteMessage)) {
            SpannableString tvCourseDesSpan = new SpannableString("笔记：" + item.noteMessage);
            // Tints only the three-character label prefix of the note.
            tvCourseDesSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#e65c55")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) holder.getView(R.id.tv_note_content)).setText(tvCourseDesSpan);
        }
        holder.setOnLongClickListener(R.id.ll_content, view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onLongClick(holder.getAdapterPosition(), view);
                // Returns true only when a listener handled the press.
                return true;
            }
            return false;
        });
    }

    @Override
    public int getItemViewLayoutId() {
        // Same layout as the image delegate; the play icon shown in convert is what sets the two
        // apart.
        return R.layout.item_course_photo;
    }
}
