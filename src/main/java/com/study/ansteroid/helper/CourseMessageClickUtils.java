/*
 * Handles taps on course message rows. Image and video messages open full-screen activities with
 * msgContent as the URL. Voice messages either toggle the current playback or start a new one
 * through the shared voice player. The adapter holds the voice message that is playing. Starting
 * one records listening progress in preferences and marks it heard. On completion, playback chains
 * to the adapter's next voice message until none remain, and then the playback state is cleared.
 */
package com.study.ansteroid.helper;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.orhanobut.logger.Logger;
import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.activity.community.PhotoActivity;
import com.study.ansteroid.activity.community.VideoPlayActivity;
import com.study.ansteroid.adapter.RecordListAdapter;
import com.study.ansteroid.audio.EaseChatRowVoicePlayer;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.course.MessageBody;
import com.study.networklirary.api.BaseCallback;
import com.study.utilslibrary.PreferenceUtils;
import com.study.utilslibrary.StringUtil;

public class CourseMessageClickUtils {
    private Context mContext;
    private RecordListAdapter adapter;
    private EaseChatRowVoicePlayer voicePlayer;

    public CourseMessageClickUtils(Context context, RecordListAdapter adapter, EaseChatRowVoicePlayer voicePlayer) {
        mContext = context;
        this.adapter = adapter;
        this.voicePlayer = voicePlayer;
    }

    public void onClick(MessageBody item) {
        // msgType 3 opens PhotoActivity, 4 opens VideoPlayActivity and 2 is voice; any other type
        // is ignored. FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context.
        if (item.msgType == 3) {
            if (!StringUtil.isEmpty(item.msgContent)) {
                mContext.startActivity(new Intent(mContext, PhotoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("imageUrl", item.msgContent));
            }
        } else if (item.msgType == 4) {
            if (!StringUtil.isEmpty(item.msgContent)) {
                mContext.startActivity(new Intent(mContext, VideoPlayActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("video_url", item.msgContent));
            }
        } else if (item.msgType == 2) {
            MessageBody playVoiceMsg = adapter.getPlayVoiceMessage();
            // Tapping the voice message that is already current pauses or resumes it rather than
            // restarting it. Any other voice message is played from the start.
            if (playVoiceMsg != null && !StringUtil.isEmpty(item.msgId) && playVoiceMsg.msgId.equals(item.msgId)) {
                if (voicePlayer.isPlaying()) {
                    voicePlayer.pause();
                } else {
                    voicePlayer.start();
                }
            } else {
                playNewMsg(item);
            }
        }
    }

    public void setSpeedProgress(int progress) {
        voicePlayer.setSpeedProgress(progress);
    }
    /**
     * Clears the current voice message, redraws every row, and passes false to the adapter's
     * setWakeLock.
     */
    public void closeVoice(){
        adapter.setPlayVoiceMessage(null);
        adapter.notifyDataSetChanged();
        adapter.setWakeLock(false);
    }
    private void playNewMsg(MessageBody item) {
        // msgId must be a decimal integer, or Integer.parseInt throws NumberFormatException.
        int voiceId= Integer.parseInt(item.msgId);
        // Stores the highest voice msgId played per mobile and course, under a key like
        // mobile_courseId_voiceId, defaulting to 0. Only a larger id is saved and reported to the
        // server. For example, with 12 stored, playing 15 saves and reports 15, while replaying 10
        // changes nothing.
        int oldVoiceId = PreferenceUtils.getInstance("cache_config").getInt(AsteroidApplication.getMobile()+"_"+item.courseId+"_voiceId", 0);
        if (voiceId>oldVoiceId){
            PreferenceUtils.getInstance("cache_config").put(AsteroidApplication.getMobile()+"_"+item.courseId+"_voiceId",Integer.parseInt(item.msgId));
            setCourseRecor(item.courseId+"",item.msgId);
        }
        // A per-message flag in cache_course. The first play sets it and refreshes that row, so
        // later plays skip the refresh.
        if (!PreferenceUtils.getInstance("cache_course").getBoolean(AsteroidApplication.getMobile()+"_"+item.courseId+"_"+item.msgId, false)){
            PreferenceUtils.getInstance("cache_course").put(AsteroidApplication.getMobile()+"_"+item.courseId+"_"+item.msgId,true);
            adapter.notifyItemChanged(adapter.getPosition(item));
        }
        // The message is set as current before playback starts, so the completion listener can ask
        // the adapter for the message after it.
        adapter.setPlayVoiceMessage(item);
        Logger.e("开始播放下一条");
        // If the player does not start, the current message is cleared and the rows are redrawn,
        // so no row stays shown as playing.
        if (!voicePlayer.startPlayVoice(item, preparedListener, onCompletionListener)) {
            adapter.setPlayVoiceMessage(null);
            adapter.notifyDataSetChanged();
        }
    }
    private void setCourseRecor(String courseId, String msgId) {
        // Both callbacks are empty, so the server's reply or error has no effect here.
        CourseApi.setCourseRecor(msgId,courseId, new BaseCallback<BaseResponse>() {
            @Override
            public void onError(int error, String msg) {

            }

            @Override
            public void onSuccess(BaseResponse data) {

            }
        });
    }
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
        }
    };
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Logger.e("播放完成");
            // When no current message is set, nothing further plays.
            if (adapter.getPlayVoiceMessage() != null) {
                // playNewMsg passes this same listener again, so playback keeps advancing until
                // getNextVoiceMessage returns null.
                MessageBody nextVoiceMsg = adapter.getNextVoiceMessage();
                if (nextVoiceMsg != null) {
                    playNewMsg(nextVoiceMsg);
                } else {
                    closeVoice();
                }
            }

        }
    };

}
