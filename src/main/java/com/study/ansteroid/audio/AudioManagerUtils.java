/*
 * Tracks whether the app holds audio focus, through one shared instance created on first use that
 * gets the system AudioManager from the application object. requestAudioFocus and
 * abandonAudioFocus act only when the cached flag says they need to. The focus listener keeps that
 * flag in step with focus changes the system reports, so a caller such as the recorder can pair
 * one request with a later abandon.
 */
package com.study.ansteroid.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.study.ansteroid.AsteroidApplication;

public class AudioManagerUtils {
    private static AudioManagerUtils mAudioManagerUtils;
    private boolean mAudioFocus = false;
    /**
     * Resolved when the singleton is first built, so the application instance must already exist
     * by then.
     */
    private AudioManager mAudioManager = (AudioManager) AsteroidApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);

    private AudioManagerUtils() {
    }

    /**
     * Every gain kind sets the flag and every loss kind, transient and duckable ones included,
     * clears it; any other code leaves it unchanged.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    mAudioFocus = true;
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    mAudioFocus = true;
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    mAudioFocus = true;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    mAudioFocus = false;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    mAudioFocus = false;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    mAudioFocus = false;
                    break;
            }
        }
    };

    /**
     * Builds the instance on the first call and hands back that same object on every later call.
     */
    public static AudioManagerUtils getInstance() {
        if (mAudioManagerUtils == null) {
            mAudioManagerUtils = new AudioManagerUtils();
        }

        return mAudioManagerUtils;
    }

    public boolean isAudioFocus() {
        return mAudioFocus;
    }

    public void setAudioFocus(boolean mAudioFocus) {
        this.mAudioFocus = mAudioFocus;
    }

    /**
     * 请求音频焦点
     */
    public void requestAudioFocus() {
        // Skips the request while the flag is set, so repeated calls do not register again. The
        // speakerphone is switched on whether or not focus is granted, and the flag becomes true
        // only on AUDIOFOCUS_REQUEST_GRANTED.
        if (!mAudioFocus) {
            int result = mAudioManager.requestAudioFocus(afChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            mAudioManager.setSpeakerphoneOn(true);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mAudioFocus = true;
            }
        }
    }

    /**
     * 关闭音频焦点
     */
    public void abandonAudioFocus() {
        if (mAudioFocus) {
            mAudioManager.abandonAudioFocus(afChangeListener);
            // Clearing the flag lets the next requestAudioFocus really ask the system again.
            mAudioFocus = false;
        }
    }

    public void setEarPhoneOn(MediaPlayer mp, int devices) {
        if (mp != null)
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }
}
