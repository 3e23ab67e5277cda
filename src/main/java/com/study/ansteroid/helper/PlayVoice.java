/*
 * Wraps one shared MediaPlayer. play resets it, sets the URL and prepares it asynchronously, and
 * the prepared listener starts playback. Completion, a playback error, or a failure while setting
 * up all end in the same complete call to the current listener.
 */
package com.study.ansteroid.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.study.utilslibrary.ToastUtils;

/**
 * Plays one voice answer from a URL; the screen that asked last hears when it ends.
 */
public class PlayVoice {
    /**
     * Created by the first getInstance call and reused after that.
     */
    private static PlayVoice instance;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private OnPlayCompleteListener listener;

    public interface OnPlayCompleteListener {
        void onComplete();
    }

    private PlayVoice() {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnCompletionListener(mp -> complete());
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener and complete runs once.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            ToastUtils.showShortSafe("语音播放失败");
            complete();
            return true;
        });
    }

    public static PlayVoice getInstance(Context context, OnPlayCompleteListener listener) {
        if (instance == null) {
            instance = new PlayVoice();
        }
        // Every call replaces the listener, so only the latest caller hears completion.
        instance.listener = listener;
        return instance;
    }

    public void play(String url) {
        try {
            // reset returns the player to idle, so a new source can be set even while a previous
            // clip is playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            ToastUtils.showShortSafe("语音播放失败");
            complete();
        }
    }

    private void complete() {
        if (listener != null) {
            listener.onComplete();
        }
    }
}
