/*
 * Plays one course's audio through a local caching proxy, keeps a custom playback notification and
 * an optional floating window in step with the player, and reports listening time to the server.
 * Screens drive it two ways: EventBus posts with string tags such as init_voice_play,
 * prepare_play_voice, start and pause, seek and speed, and a bound Messenger whose Handler also
 * captures the reply messenger. initData loads or reuses the course details and posts them back;
 * play then prepares the proxied source and starts a one-second timer that publishes progress,
 * advances the slide index and batches listened seconds. mDataBean, resource, seekPosition,
 * position and time are shared across these paths, so initData's response must have arrived before
 * play runs. onDestroy saves the position locally and remotely, flushes unreported time and
 * releases the receiver, timer, window and notification.
 */
package com.study.ansteroid.floatWindonsService.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.orhanobut.logger.Logger;
import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.MainActivity;
import com.study.ansteroid.R;
import com.study.ansteroid.floatWindonsService.FloatActionController;
import com.study.ansteroid.floatWindonsService.FloatCallBack;
import com.study.ansteroid.floatWindonsService.FloatWindowManager;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.course.VoiceCourseDetailResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.utilslibrary.AppUtils;
import com.study.utilslibrary.PreferenceUtils;
import com.study.utilslibrary.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FloatMonkService extends Service implements FloatCallBack, CacheListener {

    /**
     * Wraps mHandler; created in onBind and returned as the binder.
     */
    private Messenger mMessenger;
    /**
     * Taken from the replyTo of the most recently handled message, so it is null until the bound
     * side sends one.
     */
    private Messenger mActivityMessenger;
    /**
     * Set when message 8 creates the floating window; guards its removal and hiding.
     */
    private boolean isShow = false;
    /**
     * Index of the next slide to announce in the sorted mDataBean.list, advanced by the timer and
     * reset by seeks.
     */
    private int position = 0;//锚点位置
    /**
     * Last value received on voice_speed, copied into mDataBean.speed so the screen can show it.
     */
    private float speed = 1.0f;//音频播放速度
    private boolean hasStart;

    public MediaPlayer mediaPlayer;
    public static AudioManager audioManager;
    /**
     * Rebuilt by initNotification and then mutated in place by updateNotification.
     */
    public static Notification notification;//成员变量  避免频繁申请内存
    /**
     * Holds the package name; used both as the broadcast action of the notification button and as
     * the notification tag.
     */
    static String PLAYER_TAG;//给通知的点击事件设置相应的action
    private VoiceCourseDetailResponse.DataBean mDataBean;
    private RemoteViews remoteViews;
    private NotificationManager notificationManager;
    private NewHomeWatcherReceiver mHomeKeyReceiver;
    private boolean isTouchSeeked;
    /**
     * Set by initData or message 10; identifies the course in reports and in the preference key.
     */
    private String courseId;
    /**
     * Milliseconds. Loaded from preferences or the server, applied once the player is prepared,
     * and saved on destroy.
     */
    private int seekPosition;//播放位置
    /**
     * Original audio URL from the course details; only its proxy URL is handed to the player.
     */
    private String resource;//播放url
    /**
     * Single Timer that runs the progress task; cancelled and nulled in onDestroy.
     */
    private Timer timer = new Timer();
    private TimerTask task;
    /**
     * Seconds played since the last report; flushed at five, on completion and on destroy.
     */
    private int time = 0;//未上报的播放秒数

    /**
     * A RemoteException from the other side is only printed, so a failed reply is silent.
     */
    public void sendActivityMessage(Message msg) {
        try {
            mActivityMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Lets the @Subscriber methods below receive tagged posts; unregistered at the end of
        // onDestroy.
        EventBus.getDefault().register(this);
        // Registers this service as the FloatCallBack whose hide and show the float controller
        // calls.
        FloatActionController.getInstance().registerCallLittleMonk(this);
        // Must be set before the filter below and before any notification intent is built from it.
        PLAYER_TAG = AppUtils.getAppPackageName();

        mHomeKeyReceiver = new NewHomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
        homeFilter.addAction(Intent.ACTION_SCREEN_ON);
        homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The notification button broadcasts this action; the receiver matches it against the same
        // package name.
        homeFilter.addAction(PLAYER_TAG);
        registerReceiver(mHomeKeyReceiver, homeFilter);


        initPlay();
    }

    private void initPlay() {
        // Stored statically; setSpeaker uses it to route output before a source is set.
        audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A fresh Messenger is made for each bind, all sharing the same handler.
        mMessenger = new Messenger(mHandler);
        return mMessenger.getBinder();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Overwritten on every message, including what 0, which does nothing else.
            mActivityMessenger = msg.replyTo;
            switch (msg.what) {
                case 0:
                    break;
                // Codes 1 and 4 only switch the notification to its playing or paused look.
                case 1:
                    updateNotification(1);
                    break;
                case 4:
                    updateNotification(2);
                    break;
                // obj must be an Integer in milliseconds; playback resumes after the seek whatever
                // the previous state.
                case 7:
                    mediaPlayer.seekTo((int) msg.obj);
                    mediaPlayer.start();
                    break;
                case 8://浮窗
                    initWindowData();
                    isShow = true;
                    break;
                case 9://关闭浮窗
                    // The window is removed only if shown, then the current course data is sent
                    // back with what 9; it is null if details never loaded.
                    if (isShow) {
                        FloatWindowManager.removeFloatWindowManager();
                    }
                    isShow = false;
                    Message m = Message.obtain();
                    m.what = 9;
                    m.obj = mDataBean;
                    sendActivityMessage(m);
                    break;
                case 10:
                    courseId = msg.obj.toString();
                    break;
                // Posted by returnBitMap's worker thread, so the notification is built on the
                // handler's thread.
                case 20:
                    initNotification((Bitmap) msg.obj);
                    break;
            }
        }
    };

    /**
     * 创建浮窗
     */
    private void initWindowData() {
        // Opens the floating window for the current courseId.
        FloatWindowManager.createFloatWindow(getApplicationContext(), courseId, "", false);
    }

    /**
     * The first call fetches details; later calls only repost the live state. For example, with no
     * saved position and already = 75 from the server, seekPosition becomes 75000 ms.
     */
    @Subscriber(tag = "init_voice_play")
    private void initData(String courseId) {
        this.courseId = courseId;
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance("cache_config");
        // Key is the user's mobile plus "_" plus the course id, the same key onDestroy writes; 0
        // means nothing saved.
        seekPosition = preferenceUtils.getInt(AsteroidApplication.getMobile() + "_" + courseId, 0);
        if (mDataBean == null) {
            CourseApi.voiceCourseDetail(courseId, new BaseCallback<VoiceCourseDetailResponse>() {
                @Override
                public void onSuccess(VoiceCourseDetailResponse response) {
                    resource = response.data.audio;

                    // 声音已播放位置 默认使用缓存
                    if (seekPosition == 0)
                        seekPosition = response.data.already * 1000;
                    if (response.data.list != null && response.data.list.size() != 0) {
                        // Ascending by pptSecond so the timer and the seek lookup can walk slides
                        // in order; Collections.sort is stable, so equal seconds keep their order.
                        Collections.sort(response.data.list, (sortPpt1, sortPpt2) -> {
                            if (sortPpt1.pptSecond > sortPpt2.pptSecond) {
                                return 1;
                            } else if (sortPpt1.pptSecond == sortPpt2.pptSecond) {
                                return 0;
                            } else {
                                return -1;
                            }
                        });
                    }
                    mDataBean = response.data;
                    mDataBean.speed = speed;
                    // 发送数据至 VoiceCourseActivity
                    EventBus.getDefault().post(mDataBean, "init_voice_course_activity");
                }

                @Override
                public void onError(int code, String message) {
                    ToastUtils.showShortSafe(message);
                }
            });
        } else {// 已有课程数据，回传当前播放状态
            // Details already loaded: report whether it is playing, the speed, the current
            // position in ms and the slide index, with isRepeat set.
            if (mediaPlayer.isPlaying()) {
                mDataBean.isPlay = true;
            } else {
                mDataBean.isPlay = false;
            }
            mDataBean.speed = speed;
            mDataBean.seekPosition = mediaPlayer.getCurrentPosition();
            mDataBean.currentPptPage = position;
            mDataBean.isRepeat = true;
            // 发送数据至 VoiceCourseActivity
            EventBus.getDefault().post(mDataBean, "init_voice_course_activity");
        }
        // Runs right away, before any network response, so opening the course hides a visible
        // floating window.
        if (isShow) {
            hide();
            isShow = false;
        }

    }

    /**
     * Takes milliseconds and maps the new second to a slide. With pptSecond [0, 30, 90] and a seek
     * to 45000: 45 is not past 90; i=2 is the first with 45 < 90, so slide 1 is posted and
     * position becomes 2, the next one the timer waits for.
     */
    @Subscriber(tag = "seek_position_voice")
    private void setMediaPlayerSeekPosition(int seekPosition) {
        mediaPlayer.seekTo(seekPosition);
        // Restarts only a player that was already playing, so a paused seek stays paused.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        // 当前音频时间 滑动滚动条时，ppt同步对应
        if (mDataBean.list != null && mDataBean.list.size() > 0) {
            int currentSecond = mediaPlayer.getCurrentPosition() / 1000;
            // Past the last slide's start: show the last slide and park position there.
            if (currentSecond > mDataBean.list.get(mDataBean.list.size() - 1).pptSecond) {
                EventBus.getDefault().post(mDataBean.list.size() - 1, "set_current_ppt");
                position = mDataBean.list.size() - 1;
                return;
            }
            for (int i = 0; i < mDataBean.list.size(); i++) {
                if (currentSecond < mDataBean.list.get(i).pptSecond) {
                    // Before the first slide's second, slide 0 is shown instead of -1.
                    EventBus.getDefault().post(i == 0 ? i : i - 1, "set_current_ppt");
                    position = i;
                    break;
                }
            }

        }

    }

    /**
     * The boolean argument is not read; start and pause also switch the notification between
     * states 1 and 2.
     */
    @Subscriber(tag = "start_play_voice")
    private void startPlay(boolean isPlay) {
        mediaPlayer.start();
        updateNotification(1);
    }

    @Subscriber(tag = "pause_play_voice")
    private void pausePlay(boolean isPlay) {
        mediaPlayer.pause();
        updateNotification(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Server progress is saved in whole seconds only if playback moved past the starting
        // position.
        if (seekPosition < mediaPlayer.getCurrentPosition()) {
            CourseApi.saveVoiceRead(courseId, mediaPlayer.getCurrentPosition() / 1000, new BaseCallback<BaseResponse>() {
                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onSuccess(BaseResponse response) {
                }
            });
        }
        // Flushes the under-five seconds the timer had not reported yet.
        if (time > 0) {
            send(time + "");
        }
        // Saved in milliseconds under the same key initData reads.
        seekPosition = mediaPlayer.getCurrentPosition();
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance("cache_config");
        preferenceUtils.put(AsteroidApplication.getMobile() + "_" + courseId, seekPosition);
        HttpProxyCacheServer proxy = AsteroidApplication.getProxy(this);
        // Matches the registration made in play.
        proxy.unregisterCacheListener(this);
        FloatWindowManager.mCourseId = "";
        // A cancelled Timer cannot schedule again, so it is nulled with its task.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        // The player is stopped and dropped only if it is still playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stop();
            mediaPlayer = null;
        }
        if (isShow) {
            FloatWindowManager.removeFloatWindowManager();
        }
        if (mHomeKeyReceiver != null) {
            unregisterReceiver(mHomeKeyReceiver);
        }

        if (notificationManager != null) {
            // Same tag and id 111 as the notify calls.
            notificationManager.cancel(PLAYER_TAG, 111);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * FloatCallBack hooks, both delegated to the static FloatWindowManager.
     */
    @Override
    public void hide() {
        FloatWindowManager.hide();
    }

    @Override
    public void show() {
        FloatWindowManager.show();
    }

    /**
     * True when the proxy holds the whole file for resource.
     */
    private boolean checkCachedState() {
        HttpProxyCacheServer proxy = AsteroidApplication.getProxy(this);
        return proxy.isCached(resource);
    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
    }


    /**
     * The boolean argument is not read. Any exception from the player setup is printed and the
     * method still builds the notification and starts the timer.
     */
    @Subscriber(tag = "prepare_play_voice")
    private void play(boolean isPlay) {
        try {
            setSpeaker();
            checkCachedState();
            HttpProxyCacheServer proxy = AsteroidApplication.getProxy(this);
            proxy.registerCacheListener(this, resource);
            // The player reads through the local proxy, which fills its cache from resource.
            String proxyUrl = proxy.getProxyUrl(resource);

            mediaPlayer.setDataSource(proxyUrl);
            // 采用异步方式完成资源准备
            mediaPlayer.prepareAsync();
            // Once prepared the player only seeks to the restored position and signals
            // finish_prepare_play_voice; it does not start itself.
            mediaPlayer.setOnPreparedListener(mediaPlayer -> {

                mediaPlayer.seekTo(seekPosition);

                EventBus.getDefault().post(false, "finish_prepare_play_voice");
            });
            // 监听文件播放完毕后
            mediaPlayer.setOnCompletionListener(mp -> {
                if (time > 0) {
                    send(time + "");
                }
                mediaPlayer.seekTo(0);
                updateNotification(3);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 通知栏实现
        returnBitMap(mDataBean.courseCover);

        task = new TimerTask() {
            // Runs on the Timer thread once per second from the start, whether playing or paused.
            public void run() {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        time += 1;

                        // Only playing seconds count: five playing ticks take time 1..5, then "5"
                        // is sent and time resets to 0.
                        if (time % 5 == 0) {
                            send(time + "");
                            time = 0;
                        }
                    }
                    // 播放进度传给VoiceCourseActivity
                    EventBus.getDefault().post(mediaPlayer.getCurrentPosition(), "set_progress_position");
                    // 当前音频时间和ppt展示时间匹配
                    if (mDataBean.list != null && mDataBean.list.size() > 0) {
                        // Matches on the exact second. With position 1 at pptSecond 30, a tick at
                        // 30.4 s posts 1 and moves position to 2; the last index is never passed.
                        if (mediaPlayer.getCurrentPosition() / 1000 == mDataBean.list.get(position).pptSecond) {
                            EventBus.getDefault().post(position, "set_current_ppt");
                            if (mDataBean.list.size() - 1 > position) {
                                position++;
                            }
                        }
                    }
                }

            }
        };
        try {
            // Timer.schedule throws IllegalStateException if the task or timer is already
            // scheduled or cancelled; that is swallowed here.
            timer.schedule(task, 0, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * 变速播放
     */
    @Subscriber(tag = "voice_speed")
    public void changeplayerSpeed(float speed) {

        // Speed changes apply only on API 23 and up; older devices only record the value.
        if (mediaPlayer == null) {
            return;
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                mediaPlayer.pause();
                mediaPlayer.start();
            } else {
                // A nonzero speed can start a paused player, so this branch pauses again right
                // after.
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                mediaPlayer.pause();
            }
        }
        // Stored even when not applied, and reported via mDataBean.speed.
        this.speed = speed;

    }

    /**
     * Records the position, then stops and resets, leaving the player without a data source.
     */
    private void stop() {
        if (mediaPlayer != null) {
            seekPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            mediaPlayer.stop();
            mediaPlayer.reset();
        }

    }

    /**
     * Called before setDataSource, since the stream type must be set before preparing.
     */
    private void setSpeaker() {
        // 设置使用扬声器
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * On Android O and later the notification needs channel "111". The view shows the cover, name
     * and a play button, is posted with tag PLAYER_TAG and id 111, then set to the paused state.
     */
    private void initNotification(Bitmap bitmap) {
        NotificationChannel mChannel = null;
        notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        String id = "111";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "channel_name";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            mChannel = new NotificationChannel(id, name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder builder2 = new NotificationCompat.Builder(this, id);


        notification = new Notification();
        notification.icon = R.mipmap.ic_launcher;
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_customnotice);
        notification.contentView = remoteViews;
        remoteViews.setImageViewBitmap(R.id.icon, bitmap);

        remoteViews.setImageViewResource(R.id.is_play, R.mipmap.icon_bofang);
        remoteViews.setTextViewText(R.id.tv_name, mDataBean.courseName);

        //点击的事件处理
        Intent buttonIntent = new Intent(PLAYER_TAG);
        buttonIntent.putExtra("status", "pause");

        // Request code 2 with FLAG_UPDATE_CURRENT: the same action and code reuse one
        // PendingIntent, replacing its status extra on each update.
        PendingIntent intent_play = PendingIntent.getBroadcast(this, 2, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //这里的2表示requestCode，是点击事件的标记id，可根据业务需求自己设定

        remoteViews.setOnClickPendingIntent(R.id.iv_play, intent_play);

        Intent clickIntent = new Intent(this, MainActivity.class);
        // Tapping the body opens MainActivity.
        PendingIntent clickPi = PendingIntent.getActivity(this, 0, clickIntent, 0);

        builder2.setContent(remoteViews)
                .setSmallIcon(R.mipmap.logo)
                .setContentIntent(clickPi);


        notification = builder2.build();
        // FLAG_NO_CLEAR keeps clear-all from removing it.
        notification.flags = Notification.FLAG_NO_CLEAR;

        notificationManager.notify(PLAYER_TAG, 111, notification);
        updateNotification(2);
    }

    /**
     * state   1:播放中  2:暂停  3：重播
     */
    public void updateNotification(int state) {
        // Does nothing until initNotification has run.
        if (notification == null || notificationManager == null) {
            return;
        }
        if (state == 1) {
            notification.contentView.setImageViewResource(R.id.is_play, R.mipmap.icon_stop);
            //点击的事件处理
            Intent buttonIntent = new Intent(PLAYER_TAG);
            buttonIntent.putExtra("status", "pause");

            PendingIntent intent_play = PendingIntent.getBroadcast(this, 2, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            //这里的2表示requestCode，是点击事件的标记id，可根据业务需求自己设定

            notification.contentView.setOnClickPendingIntent(R.id.is_play, intent_play);
        } else {
            notification.contentView.setImageViewResource(R.id.is_play, R.mipmap.icon_bofang);
            Intent buttonIntent = new Intent(PLAYER_TAG);
            if (state == 2) {
                buttonIntent.putExtra("status", "continue");
            } else {
                buttonIntent.putExtra("status", "replay");
            }


            PendingIntent intent_play = PendingIntent.getBroadcast(this, 2, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            //这里的2表示requestCode，是点击事件的标记id，可根据业务需求自己设定
            notification.contentView.setOnClickPendingIntent(R.id.is_play, intent_play);
        }

        // Reposting with the same tag and id updates the shown notification in place.
        notificationManager.notify(PLAYER_TAG, 111, notification);

    }

    /**
     * A malformed URL ends the thread with no notification; IO errors are printed.
     */
    public void returnBitMap(final String url) {

        //防止在主线程中获取图片，导致线程阻塞
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageurl = null;

                try {
                    imageurl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    // A malformed URL returns above, so imageurl is not null here.
                    HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    Message msg = new Message();
                    msg.obj = bitmap;
                    msg.what = 20;
                    // mHandler was created on the service's main thread, so this moves the
                    // notification work there.
                    mHandler.sendMessage(msg);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The notification handler passes true after a pause and false after resuming.
     */
    public static void updataUI(boolean isVoicePlay) {
        EventBus.getDefault().post(isVoicePlay, "updata_ui");
    }

    /**
     * Only the notification action changes playback; the home, recents and screen cases only log
     * or do nothing.
     */
    public class NewHomeWatcherReceiver extends BroadcastReceiver {
        private static final String TAG = "HomeWatcherReceiver";
        private static final String SYSTEM_DIALOG_FROM_KEY = "reason";
        private static final String SYSTEM_DIALOG_FROM_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_FROM_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_FROM_LOCK = "lock";

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Log.i(TAG, "onReceive: action: " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The reason extra tells a home-key press from the recents screen.
                String reason = intent.getStringExtra(SYSTEM_DIALOG_FROM_KEY);
                Log.i(TAG, "from: " + reason);

                if (SYSTEM_DIALOG_FROM_HOME_KEY.equals(reason)) {
                    // 短按Home键
                    Log.i(TAG, "Home Key");
                } else if (SYSTEM_DIALOG_FROM_RECENT_APPS.equals(reason)) {
                    // 长按Home键
                    Log.i(TAG, "long press home key or activity switch");
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                // 锁屏
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                // 开锁、亮屏
            } else if (action.equals(AppUtils.getAppPackageName())) {
                //  点击通知栏切换状态
                if (intent.getStringExtra("status").equals("pause")) {

                    // Pauses only a playing player, but always shows the paused state.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    updateNotification(2);
                    updataUI(true);
                } else if (intent.getStringExtra("status").equals("continue")) {
                    mediaPlayer.start();
                    updateNotification(1);
                    updataUI(false);
                } else if (intent.getStringExtra("status").equals("replay")) {
                    mediaPlayer.start();
                    updateNotification(1);
                    updataUI(false);
                }
            }
        }
    }

    /**
     * 上报播放时长
     */
    public void send(String time) {
        Logger.e("长度:" + time);
        CourseApi.statisticsStudyTime(courseId, time, new BaseCallback<BaseResponse>() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(BaseResponse response) {

            }
        });

    }
}
