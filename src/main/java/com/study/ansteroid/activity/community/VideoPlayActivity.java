/*
 * Plays the video named by the "video_url" extra through an HttpProxyCacheServer obtained from the
 * application, so playback reads through a local caching proxy. onStart registers this activity as
 * the cache listener, points the VideoView at the proxy URL and starts playback. If the file was
 * not already cached, a wait dialog stays up until onCacheAvailable reports more than 10 percent;
 * that callback also retries the start once while the screen is resumed. onPause saves the
 * position and onResume seeks back to it, and onDestroy stops playback and unregisters the
 * listener. A play button shown on completion restarts the video.
 */
package com.study.ansteroid.activity.community;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.networklirary.base.activity.MBaseActivity;

import java.io.File;

/**
 * @Description: 视频播放页面
 */
public class VideoPlayActivity extends MBaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, CacheListener {
    /**
     * Original remote address; the cache check and listener registration use it, while the
     * VideoView is given the proxy address derived from it.
     */
    private String url;
    /**
     * 视频播放
     */
    private VideoView mVideoView;
    /**
     * 播放控制器
     */
    private MediaController mMediaController;
    /**
     * 播放按钮
     */
    private ImageView mIvPlay;
    /**
     * 暂停播放按钮时播放的进度
     */
    private int mPositionWhenPaused = -1;
    /**
     * 缓存回调是否还需要启动一次播放
     */
    private boolean mStartOnCache = false;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_video;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("video_url");
        initView();
    }

    private void initView() {
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        findViewById(R.id.picture_left_back).setOnClickListener((e) -> finish());
        // A semi-transparent background covers the view until the first frame renders; the info
        // listener installed in onPrepared makes it transparent.
        mVideoView.setBackgroundColor(Color.parseColor("#66ffffff"));
        mMediaController = new MediaController(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mIvPlay.setVisibility(View.GONE);
        mVideoView.setMediaController(mMediaController);
        // Replay button; it is hidden at first and shown again by onCompletion.
        mIvPlay.setOnClickListener((e) -> {
            mVideoView.start();
            mIvPlay.setVisibility(View.GONE);
        });
    }

    /**
     * Asks the shared proxy whether url is already cached; used only to decide whether a wait
     * dialog is needed.
     */
    private boolean checkCachedState() {
        return AsteroidApplication.getProxy(this).isCached(url);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mIvPlay != null) {
            mIvPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The listener is attached once the player is prepared; it clears the cover background on
        // the first rendered frame and leaves other info events unhandled.
        mp.setOnInfoListener((mp1, what, extra) -> {
            //让封面消失（已经开始播放了），把背景色改为透明
            //MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START视频开始渲染
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                mVideoView.setBackgroundColor(0x00000000);
                return true;
            }
            return false;
        });
    }

    /**
     *  未缓存时显示等待框，注册缓存监听器并通过代理地址播放
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!checkCachedState()) {
            showWaitDialog();
        }
        HttpProxyCacheServer proxy = AsteroidApplication.getProxy(this);
        proxy.registerCacheListener(this, url);
        String proxyUrl = proxy.getProxyUrl(url);
        mVideoView.setVideoPath(proxyUrl);
        // Playback is attempted right away, and the flag allows one more start from
        // onCacheAvailable once enough data has been cached.
        mStartOnCache = true;
        mVideoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is read before pausing so onResume can seek back to the same point.
        mPositionWhenPaused = mVideoView.getCurrentPosition();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }
        HttpProxyCacheServer proxy = AsteroidApplication.getProxy(this);
        // Unregistering stops the proxy from calling back into this destroyed activity.
        proxy.unregisterCacheListener(this);
        mMediaController = null;
        mIvPlay = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (mPositionWhenPaused >= 0) {
            mVideoView.seekTo(mPositionWhenPaused);
            mPositionWhenPaused = -1;
        }
        super.onResume();
    }

    @Override
    protected void attachBaseContext(Context baseContext) {
        // Wraps the base context so the audio service is looked up on the application context
        // instead of this activity; all other services resolve as usual.
        Context contextWrapper = new ContextWrapper(baseContext) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        };
        super.attachBaseContext(contextWrapper);
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        // Playback resumes once, only after more than 10 percent of the file is cached and only
        // while the screen is resumed; for example, 11 starts it and 10 does not.
        if (percentsAvailable > 10) {
            // The wait dialog is dismissed on every callback above the threshold, even when no
            // start is needed.
            hideWaitDialog();
            if (mStartOnCache && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                mStartOnCache = false;
                mVideoView.start();
            }
        }
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
