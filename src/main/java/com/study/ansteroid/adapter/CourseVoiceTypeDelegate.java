/*
 * Binds one voice message row in a course message list: avatar, speaker name and tag, length
 * label, an unread dot, a play or pause icon, a progress seek bar and an optional note. The
 * playing row is found by comparing msgId with the adapter's current voice message, and only that
 * row keeps its progress and an enabled seek bar. Taps, long presses and finished drags go to the
 * shared item listener. Audio that the proxy reports as uncached is also prepared once through the
 * application's proxy.
 */
package com.study.ansteroid.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.entitylibrary.course.MessageBody;
import com.study.utilslibrary.PreferenceUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.TimeUtil;
import com.study.viewlibrary.apdapter.base.ItemViewDelegate;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.indicatorseekbar.IndicatorSeekBar;
import com.study.viewlibrary.indicatorseekbar.OnSeekChangeListener;
import com.study.viewlibrary.indicatorseekbar.SeekParams;

import java.io.IOException;

public class CourseVoiceTypeDelegate implements ItemViewDelegate<MessageBody> {
    private Activity context;
    private RecordListAdapter adapter;
    private RecordListAdapter.OnItemClickListener onItemClickListener;

    public CourseVoiceTypeDelegate(Activity context, RecordListAdapter adapter, RecordListAdapter.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.adapter = adapter;
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public boolean isForViewType(MessageBody item, int position) {
        return (item != null && item.msgType == 2);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_course_voice;
    }

    @Override
    public void convert(ViewHolder holder, final MessageBody messageBody, int position) {
        GlideImageHelper.loadCycleImage(context, messageBody.headUrl, (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_lecturer_name, messageBody.userName);
        // An empty memberShenfen falls back to a fixed default tag.
        holder.setText(R.id.tv_lecturer_tag, StringUtil.isEmpty(messageBody.memberShenfen) ? "讲师" : messageBody.memberShenfen);
        holder.setText(R.id.tv_voice_length, TimeUtil.getHMSDataFromsecondFull(messageBody.time));
        // The read flag is stored per user, course and message, e.g. courseId 12 and msgId 34 give
        // the key "<mobile>_12_34"; a missing key counts as unread, so the dot shows.
        Boolean readState = PreferenceUtils.getInstance("cache_course").getBoolean(AsteroidApplication.getMobile() + "_" + messageBody.courseId + "_" + messageBody.msgId, false);
        if (readState) {
            holder.getView(R.id.iv_read_dot).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.iv_read_dot).setVisibility(View.VISIBLE);
        }
        IndicatorSeekBar seekBar = (IndicatorSeekBar) holder.getView(R.id.sb_progress);
        // A row counts as the playing one only when both msgIds match and this row's msgId is
        // non-empty; the static isPlay flag then picks the icon.
        if (adapter != null && adapter.getPlayVoiceMessage() != null && !StringUtil.isEmpty(messageBody.msgId) && messageBody.msgId.equals(adapter.getPlayVoiceMessage().msgId)) {
            if (RecordListAdapter.isPlay) {
                holder.setImageResource(R.id.iv_voice, R.mipmap.icon_zt);
            } else {
                holder.setImageResource(R.id.iv_voice, R.mipmap.icon_bf);
            }
            seekBar.setEnabled(true);
        } else {
            holder.setImageResource(R.id.iv_voice, R.mipmap.icon_bf);
            // Any other row is reset to zero progress, so a recycled view never shows another
            // message's position.
            messageBody.currentTime = 0;
            seekBar.setProgress(messageBody.currentTime);
            seekBar.setEnabled(false);
        }
        seekBar.setMax(messageBody.time);
        seekBar.setProgress(messageBody.currentTime);
        // The bubble over the thumb shows the progress value followed by a double-quote mark.
        seekBar.setIndicatorTextFormat("${PROGRESS} \"");
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            // Only a finished drag is reported, so the listener gets one seek position per
            // gesture; this call has no null check, so a listener is needed wherever the bar is
            // enabled.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                onItemClickListener.setSpeedProgress(seekBar.getProgress());
                Log.i("IndicatorSeekBar", "onStopTrackingTouch: ");
            }
        });

        // The position is read at click time, so it matches the row even after earlier items were
        // inserted or removed.
        holder.setOnClickListener(R.id.iv_voice, (v -> {
            if (null != onItemClickListener) {
                onItemClickListener.onClick(holder.getAdapterPosition(), v);
            }
        }));
        // The long press is consumed only when a listener handled it.
        holder.setOnLongClickListener(R.id.ll_voice, (v -> {
            if (null != onItemClickListener) {
                onItemClickListener.onLongClick(holder.getAdapterPosition(), v);
                return true;
            }
            return false;
        }));
        holder.setVisible(R.id.tv_note_content, !StringUtil.isEmpty(messageBody.noteMessage));
        if (!StringUtil.isEmpty(messageBody.noteMessage)) {
            // The prefix is three characters, so the span from 0 to 3 colours exactly the label
            // and leaves the note text in the view's own colour.
            String content = "笔记：" + messageBody.noteMessage;
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#e65c55"));//设置颜色
            spannableString.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) holder.getView(R.id.tv_note_content)).setText(spannableString);
        }
        // The player is never started and is released as soon as preparation succeeds or fails, so
        // its only effect is that the proxy URL gets read.
        if(!checkCachedState(messageBody.msgContent)) {
            MediaPlayer  mMediaPlayer = new MediaPlayer();
            String proxyUrl = AsteroidApplication.getProxy(context).getProxyUrl(messageBody.msgContent);
            try {
                mMediaPlayer.setOnPreparedListener(MediaPlayer::release);
                mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    mp.release();
                    return true;
                });
                mMediaPlayer.setDataSource(proxyUrl);
                mMediaPlayer.prepareAsync();
            } catch (IOException ex) {
                  mMediaPlayer.release();
                  ex.printStackTrace();
            }
        }
    }

    private boolean checkCachedState(String url) {
        return AsteroidApplication.getProxy(context).isCached(url);
    }
}
