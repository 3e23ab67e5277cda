/*
 * Plays a list's voice messages one at a time through a MediaPlayer fed by the app's HTTP caching
 * proxy, and keeps the adapter's row showing the current playback second. startPlayVoice finds the
 * message's row and calls play, which releases any earlier player and AudioTrack, builds a fresh
 * MediaPlayer on the proxy URL and hands it to playSource. When the player is prepared, playback
 * starts, audio focus is requested and a one-second timer task begins pushing the position to the
 * adapter on the main thread. Natural completion abandons focus and notifies the Listener and then
 * the caller's completion listener. stop() releases the player, clears the adapter's playing
 * message, fires the stored completion listener and cancels the timer.
 */
package com.study.ansteroid.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.orhanobut.logger.Logger;
import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.adapter.RecordListAdapter;
import com.study.entitylibrary.course.MessageBody;
import com.study.utilslibrary.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class EaseChatRowVoicePlayer implements CacheListener {
    private static final String TAG = "ConcurrentMediaPlayer";
    private Context baseContext;
    /**
     * 音频管理器
     */
    private AudioManager audioManager;
    /**
     * 播放音频
     */
    public MediaPlayer mediaPlayer;
    /**
     * Adapter row of the message being played, set by startPlayVoice and read by the timer task
     * and stopTask to update that row.
     */
    int pos;
    RecordListAdapter adapter;
    /**
     * Replaced on every getInstance call, so each caller's adapter gets its own player.
     */
    private static EaseChatRowVoicePlayer instance;
    /**
     * msgId of the last message passed to play; stop() does not clear it.
     */
    private String playingId;
    /**
     * Kept so stop() can also report a manually stopped message as completed.
     */
    private MediaPlayer.OnCompletionListener onCompletionListener;
    /**
     * 计时器 时间单位秒
     */

    private Timer timer = new Timer();
    private int startTiem;
    private int endTime;
    private int temp = 1;
    private Listener listener;
    private TimerTask task;

    private EaseChatRowVoicePlayer(Context context, RecordListAdapter adapter) {
        // The application context is kept rather than the caller's context, so the player does not
        // hold on to a shorter-lived component.
        this.baseContext = context.getApplicationContext();
        this.adapter = adapter;
        audioManager = (AudioManager) baseContext.getSystemService(Context.AUDIO_SERVICE);
        // This first player is released and replaced as soon as play runs.
        mediaPlayer = new MediaPlayer();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 每次调用都会创建新的实例
     *
     * @return
     */
    public static EaseChatRowVoicePlayer getInstance(Context context, RecordListAdapter adapter) {
        synchronized (EaseChatRowVoicePlayer.class) {
            instance = new EaseChatRowVoicePlayer(context, adapter);
        }
        return instance;
    }

    /**
     * 获取音频播放器
     *
     * @return
     */
    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    /**
     * 获取播放器状态是否正在播放
     *
     * @return
     */
    public boolean isPlaying() {
        try {
            // Counts as playing if either the AudioTrack manager or the MediaPlayer is playing; an
            // IllegalStateException from a released player yields false.
            return AudioTrackPalyerManager.getInstance().isPlaying() || mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取播放语音的id
     *
     * @return
     */
    public String getCurrentPlayingId() {
        return playingId;
    }


    public boolean startPlayVoice(MessageBody body, MediaPlayer.OnPreparedListener or,
                                  MediaPlayer.OnCompletionListener onCom) {
        // An empty message returns false here without stopping the current playback, whereas play
        // stops it before its own check.
        if (!StringUtil.isEmpty(body.msgContent)) {
            pos = adapter.getPosition(body);
            return play(body, or, onCom);
        }
        return false;
    }

    public boolean play(MessageBody body, MediaPlayer.OnPreparedListener or,
                        MediaPlayer.OnCompletionListener onCom) {
        try {
            // Releasing first keeps at most one voice playing, whichever path produced it.
            releaseAudio();
            if (StringUtil.isEmpty(body.msgContent)) {
                return false;
            }
            Logger.e(body.msgId);
            playingId = body.msgId;
            onCompletionListener = onCom;
            mediaPlayer = new MediaPlayer();
            AudioManagerUtils.getInstance().setEarPhoneOn(mediaPlayer, -1);
            HttpProxyCacheServer proxy = AsteroidApplication.getProxy(baseContext);
            proxy.registerCacheListener(this, body.msgContent);
            // The proxy gives a local URL for the remote audio, so the player reads through the
            // proxy's cache.
            String proxyUrl = proxy.getProxyUrl(body.msgContent);
            mediaPlayer.setDataSource(proxyUrl);
            Logger.e("设置播放资源", "mediaplayer");
            // The result only says preparation was queued; playback starts later in the prepared
            // callback.
            return playSource(or, onCompletionListener);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean playSource(MediaPlayer.OnPreparedListener or,
                               MediaPlayer.OnCompletionListener onCom) {

        try {
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                try {
                    Logger.e("开始播放", "mediaplayer");
                    // Uses the field, because the lambda parameter of the same name shadows it.
                    this.mediaPlayer.start();
                    RecordListAdapter.isPlay = true;
                    // Starts the per-second row refresh only once audio is actually playing.
                    starTask();
                    AudioManagerUtils.getInstance().requestAudioFocus();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        adapter.setWakeLock(true);
                    }
                    Log.i(TAG, "playSource: "+this.mediaPlayer.getDuration());
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            });
            // Focus is abandoned before the listeners run, and the Listener is told before the
            // caller's callback.
            mediaPlayer.setOnCompletionListener(mp -> {
                AudioManagerUtils.getInstance().abandonAudioFocus();
                Listener listener = EaseChatRowVoicePlayer.this.listener;
                if (listener != null) {
                    listener.end();
                }
                if (onCom != null) {
                    onCom.onCompletion(mp);
                }

            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 停止播放
     */
    public void stop() {
        try {
            Logger.e("停止播放", "mediaplayer");
            releaseAudio();
            // Clears the adapter's playing message before the completion callback runs, so the
            // callback sees no message playing.
            adapter.setPlayVoiceMessage(null);
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mediaPlayer);
            }
            // Cancels the timer so no further position updates reach the row.
            stopTask();
            HttpProxyCacheServer proxy = AsteroidApplication.getProxy(baseContext);
            // Unregisters this instance from every URL it was registered for in play.
            proxy.unregisterCacheListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void pause() {
        // The static isPlay flag is only changed when the state really changes, keeping it in step
        // with the player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            RecordListAdapter.isPlay = false;
        }
    }
    public void start() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            RecordListAdapter.isPlay = true;
        }
    }


    public void setSpeedProgress(int currentProgress) {
        if (mediaPlayer != null) {
            // Progress is in seconds and seekTo takes milliseconds: 12 becomes 12000.
            mediaPlayer.seekTo(currentProgress * 1000);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * 释放播放器资源
     */
    private void releaseAudio() {
        try {
            // The AudioTrack path is released too, so a MediaPlayer never overlaps with it.
            AudioTrackPalyerManager.getInstance().releaseAudioTrack();
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                // Nulled so pause, start, seek and the timer task see that no player exists.
                mediaPlayer = null;
            }
            AudioManagerUtils.getInstance().abandonAudioFocus();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置扬声器模式
     */
    private void setSpeaker() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {

    }


    public void starTask() {
        task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the adapter update is posted to the
                // main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    if (mediaPlayer != null) {
                        // Milliseconds are shown as whole seconds: 4500 becomes 4.
                        adapter.setCurrent(pos, mediaPlayer.getCurrentPosition() / 1000);
                        adapter.notifyItemChanged(pos);
                    }
                });
            }
        };
        try {
            // stopTask cancels and nulls the timer, and a cancelled Timer cannot schedule again,
            // so a new one is made.
            if (timer == null) {
                timer = new Timer();
            }
            // Runs immediately and then every 1000 ms until stopTask.
            timer.schedule(task, 0, 1000);
        }catch (Exception e){

        }
    }

    public void stopTask() {
        // Resets the row's shown second to 0 before the timer is cancelled.
        adapter.setCurrent(pos, 0);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Called when a voice message finishes playing on its own.
     */
    public interface Listener {
        void end();
    }


}
