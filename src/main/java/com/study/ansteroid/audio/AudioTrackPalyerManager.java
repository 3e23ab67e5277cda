/*
 * Holds one shared AudioTrack and a watcher thread that reports when its playback is no longer
 * running, through one lazily created instance. The watcher checks the track once per second. The
 * first time it finds the track not playing, it calls a MediaPlayer completion listener with a
 * null player. releaseAudioTrack stops and frees the track and detaches the watcher's listener;
 * either change makes the watcher's loop exit at its next check.
 */
package com.study.ansteroid.audio;

import android.media.AudioTrack;
import android.media.MediaPlayer;

public class AudioTrackPalyerManager {
    private AudioTrack mAudioTrack;
    private AudioTrackListenerThread mListenerThread;
    private static AudioTrackPalyerManager instance;

    private AudioTrackPalyerManager() {
    }

    public static AudioTrackPalyerManager getInstance() {
        if (instance == null) {
            instance = new AudioTrackPalyerManager();
        }
        return instance;
    }

    public boolean isPlaying() {
        // Also false when no track exists.
        return mAudioTrack != null && mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    public void releaseAudioTrack() {
        try {
            if (mAudioTrack != null) {
                mAudioTrack.stop();
                mAudioTrack.release();
                // Nulling the field is what isPlaying and the watcher loop test to see that the
                // track is gone.
                mAudioTrack = null;
            }

            if (mListenerThread != null) {
                mListenerThread.release();
                mListenerThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    class AudioTrackListenerThread extends Thread {
        MediaPlayer.OnCompletionListener onCompletionListener;

        public AudioTrackListenerThread(MediaPlayer.OnCompletionListener onCompletionListener) {
            this.onCompletionListener = onCompletionListener;
        }

        /**
         * Does not interrupt the thread; the loop notices the null listener after at most one
         * sleep.
         */
        public void release() {
            onCompletionListener = null;
        }

        @Override
        public void run() {
            super.run();
            try {
                // Track and listener are checked both before and after the sleep, so a release
                // during the sleep ends the loop without a callback.
                while (true) {
                    if (mAudioTrack == null)
                        break;
                    if (onCompletionListener == null) {
                        break;
                    }
                    try {
                        sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mAudioTrack != null) {
                        if (onCompletionListener == null) {
                            break;
                        }

                        // Any state other than playing, paused included, counts as finished, and
                        // the callback fires only once before the loop ends.
                        if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                            onCompletionListener.onCompletion(null);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
