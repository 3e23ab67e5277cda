/*
 * Plays course audio for a bound activity and reports how long it has played. The activity sends
 * commands through a Messenger to mHandler: message 0 rebuilds the player and the one-second
 * timer, 1 plays a message body, 10 and 11 close the float window (10 also stores the course id
 * and name), and 8 opens the float window with the stored course. A TimerTask counts seconds while
 * the player's MediaPlayer is playing, and every 5 seconds, at the end of playback and in
 * onDestroy the count is sent to CourseApi and reset. The static adapter must be assigned before
 * onCreate, because initPlay hands it to the player and clickUtils.
 */
package com.study.ansteroid.floatWindonsService.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.study.ansteroid.adapter.RecordListAdapter;
import com.study.ansteroid.audio.EaseChatRowVoicePlayer;
import com.study.ansteroid.floatWindonsService.FloatActionController;
import com.study.ansteroid.floatWindonsService.FloatCallBack;
import com.study.ansteroid.floatWindonsService.FloatWindowManager;
import com.study.ansteroid.floatWindonsService.receiver.HomeWatcherReceiver;
import com.study.ansteroid.helper.CourseMessageClickUtils;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.course.MessageBody;
import com.study.networklirary.api.BaseCallback;
import com.study.utilslibrary.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 学习课程的播放声音
 */

public class StudyCourseService extends Service implements FloatCallBack {
    /**
     * Taken from the replyTo of every incoming message, so sendActivityMessage can only reach the
     * activity after the handler has received at least one message.
     */
    private Messenger mActivityMessenger;
    private Messenger mMessenger;
    private CourseMessageClickUtils clickUtils;
    private EaseChatRowVoicePlayer voicePlayer;
    /**
     * Shared by the activity and this service; read by initPlay and set to null in onDestroy, so
     * it has to be set again before a new service instance starts playing.
     */
    public static RecordListAdapter adapter;
    private boolean isShow = false; // 浮窗是否处于显示状态
    private HomeWatcherReceiver mHomeKeyReceiver; //按下Home键监听器
    /**
     * One Timer for the service's lifetime; onDestroy cancels it and sets it to null.
     */
    private Timer timer = new Timer();
    private TimerTask task;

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
        Logger.e("周期：server  onCreate");
        EventBus.getDefault().register(this);
        //注册浮窗显示/隐藏回调
        FloatActionController.getInstance().registerCallLittleMonk(this);
        //构造广播监听类，监听 HOME 键
        mHomeKeyReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mHomeKeyReceiver, homeFilter);

        initPlay();
    }

    /**
     * Seconds played since the last report; written by the timer thread, the end listener and
     * onDestroy.
     */
    private int time = 0;

    /**
     * 初始播放化所有值
     */
    private void initPlay() {
        voicePlayer = EaseChatRowVoicePlayer.getInstance(this, adapter);
        clickUtils = new CourseMessageClickUtils(this, adapter, voicePlayer);
        // On playback end any unreported seconds are flushed. After 13 seconds of play, the task
        // has already sent "5" twice, so time is 3 and end() sends "3".
        voicePlayer.setListener(new EaseChatRowVoicePlayer.Listener() {
            @Override
            public void end() {
                if (StudyCourseService.this.time > 0) {
                    StudyCourseService.this.send(time + "");
                    StudyCourseService.this.time = 0;
                }
            }
        });
        if (task != null) {
            task.cancel();
        }
        // Runs on the Timer's own thread once a second, starting at once; seconds are counted only
        // while the MediaPlayer exists and is playing, so paused time is not reported.
        task = new TimerTask() {
            @Override
            public void run() {
                // 每次需要执行的代码放到这里面。
                if (voicePlayer.mediaPlayer != null) {
                    if (voicePlayer.mediaPlayer.isPlaying()) {
                        time++;
                        // Reports in blocks of 5: on the fifth playing tick it sends "5" and
                        // starts again from 0.
                        if (time % 5 == 0) {
                            StudyCourseService.this.send(time + "");
                            StudyCourseService.this.time = 0;
                        }
                    }
                }

            }
        };
        try {
            // A Timer rejects a schedule after it has been cancelled; that exception is dropped.
            // A repeated initPlay from message 0 cancels the earlier task before scheduling a new one.
            timer.schedule(task, 0, 1000);
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind wraps mHandler in a new Messenger, so every client talks to the same handler
        // and shares its state.
        mMessenger = new Messenger(mHandler);
        return mMessenger.getBinder();
    }

    /**
     * Created while the service object is built, so the handler runs on that thread's Looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Overwritten on every message, so replies always go to whoever sent last.
            mActivityMessenger = msg.replyTo;
            switch (msg.what) {
                case 0://初始化播放的值
                    initPlay();
                    break;
                case 1://播放音频
                    play((MessageBody) msg.obj);
                    break;
                case 10://处理跳转的回调
                    if (isShow) {//回调出来完全关闭浮窗
                        FloatWindowManager.removeFloatWindowManager();
                    }
                    isShow = false;
                    // Expects obj as "id@#name": "12@#Math" gives courseId "12" and courseName
                    // "Math"; a string without the separator makes split[1] throw.
                    String data = msg.obj.toString();
                    String[] split = data.split("@#");
                    courseId = split[0];
                    courseName = split[1];
                    break;
                case 11://处理返回的回调
                    if (isShow) {//回调出来完全关闭浮窗
                        FloatWindowManager.removeFloatWindowManager();
                    }
                    isShow = false;
                    break;
                case 8://显示浮窗
                    // Uses the courseId and courseName from the last message 10; before one
                    // arrives both are null.
                    initWindowData();
                    isShow = true;
                    break;


            }
        }
    };

    private String courseId;
    private String courseName;

    // 设置进度
    @Subscriber(tag = "seek_position_voice")
    private void setMediaPlayerSeekPosition(int progress) {
        clickUtils.setSpeedProgress(progress);
    }

    private List<MessageBody> datas=new ArrayList<>();

    /**
     * 音频播放
     */
    public void play(MessageBody mBody) {
        // Playback is entirely delegated to clickUtils, which shares voicePlayer with this
        // service.
        clickUtils.onClick(mBody);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("周期：adapter  " + (adapter == null));
        // The timer is stopped first so no tick can send a report while the player is being torn
        // down.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        // Clears the course id the float window uses when it opens a course page.
        FloatWindowManager.mCourseId = "";
        adapter = null;
        voicePlayer.stop();
        voicePlayer = null;
        clickUtils.closeVoice();
        if (isShow) {//回调出来完全关闭浮窗
            FloatWindowManager.removeFloatWindowManager();
        }
        // Flushes the seconds left over from the last partial block of 5.
        if (time > 0) {
            send(time + "");
        }
        if (mHomeKeyReceiver != null) {
            unregisterReceiver(mHomeKeyReceiver);
        }
        EventBus.getDefault().unregister(this);
        Logger.e("周期：server  onDestroy");
    }

    public void send(String time) {
        Logger.e("长度:" + time);
        // Sends the seconds as a string under the current courseId; success is ignored and an
        // error shows the server message as a toast.
        CourseApi.statisticsStudyTime(courseId, time, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse o) {

            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShort(msg);
            }
        });

    }

    //初始化窗口基本数据
    private void initWindowData() {
        // Uses the application context so the window does not hold on to an activity.
        FloatWindowManager.createFloatWindow(getApplicationContext(), courseId, courseName, true);
    }

    @Override
    public void hide() {
        FloatWindowManager.hide();
    }

    @Override
    public void show() {
        FloatWindowManager.show();
    }

}
