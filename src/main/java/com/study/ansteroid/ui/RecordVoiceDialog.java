/*
 * Shows a bottom-anchored dialog that records an MP3 voice clip through LameMp3AudioRecord and
 * shows elapsed seconds on a progress bar and a time label. Tapping start acquires the wake lock
 * given to setCallBack, starts the recorder and schedules a TimerTask that posts message 1 to the
 * handler once per second. Cancel, complete and the time limit all go through stop(), which ends
 * recording, keeps the length in currVoiceTime and detaches the handler and task. The file path
 * and length reach the caller only through the recorder's own callback, set up in initRecorder.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.study.ansteroid.R;
import com.study.ansteroid.audio.LameMp3AudioRecord;
import com.study.utilslibrary.FileUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.TimeUtil;

import java.util.Timer;
import java.util.TimerTask;

public class RecordVoiceDialog extends Dialog {
    private ProgressBar mPbTime;
    private TextView mTvComplete;

    private LameMp3AudioRecord voiceRecorder;
    private ImageView voiceGif;
    private TextView mTvStart;
    private Context context;
    private PowerManager.WakeLock wakeLock;
    /**
     * Set once the timer is scheduled and never reset, so the start button can refuse a second
     * start.
     */
    private boolean isStart;
    private TextView mTvTime;
    private Timer timer = new Timer();
    private TimerTask task;

    /**
     * Length returned by voiceRecorder.stop(), reported with the path in the recorder callback; it
     * stays 0 if stop ran while nothing was recording.
     */
    private long currVoiceTime;

    /**
     * Seconds counted by handler ticks, also used directly as the progress bar value.
     */
    private long time = 0;
    private TextView mTvCancel;

    public interface CallBack {
        /**
         * 完成按钮回调
         * @param path  文件路径
         * @param length 文件时间
         */
        void onCompleteClick(String path, long length);
    }

    /**
     * Ticks are handled on the thread that built the dialog, so the view updates run there and not
     * on the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    time++;
                    if (mTvTime == null) {
                        return;
                    }
                    // One tick per second makes 300 a five-minute cap: the 300th tick stops and
                    // dismisses, then still writes 300 to the bar and label.
                    if (time >= 300) {
                        stop();
                        dismiss();
                    }
                    mPbTime.setProgress((int) time);
                    mTvTime.setText(TimeUtil.getHMSDataFromsecondFull(time));
                    break;
            }
        }
    };

    private CallBack callBack;

    public RecordVoiceDialog(@NonNull Context context) {
        this(context, R.style.mbasebottomdialog_style);
    }

    public RecordVoiceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_record_voice);
        this.context = context;
        mPbTime = (ProgressBar) findViewById(R.id.progressBar);
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
        voiceGif = (ImageView) findViewById(R.id.iv_voice);
        mTvStart = (TextView) findViewById(R.id.tv_start);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        // The recorder must exist before initListener, whose cancel handler reads its file path.
        initRecorder();
        initListener();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Gravity plus full width and wrap height make the dialog sit as a sheet along the bottom
        // edge.
        onWindowAttributesChanged(layoutParams);
        setCanceledOnTouchOutside(false);
    }

    private void initListener(){
        mTvCancel.setOnClickListener(v -> {
            // A non-empty path means a file was started, so it is deleted before cancelling and a
            // cancelled take leaves no file.
            if (!StringUtil.isEmpty(voiceRecorder.getVoiceFilePath())){
                FileUtils.deleteFile(voiceRecorder.getVoiceFilePath());
            }
            voiceRecorder.cancel();
            stop();
            dismiss();
        });
        // Complete only stops; the path and length go out through the recorder callback in
        // initRecorder.
        mTvComplete.setOnClickListener(v -> {
            stop();
            dismiss();
        });
        mTvStart.setOnClickListener(v -> {
            if (!isStart){
                // Disabling and greying the button makes start a one-shot for this dialog.
                mTvStart.setEnabled(false);
                mTvStart.setTextColor(RecordVoiceDialog.this.context.getResources().getColor(R.color.color_666));
                start();
            }
        });
    }

    private void stop(){
        // Only a running recorder yields a length; otherwise currVoiceTime keeps its previous
        // value.
        if (voiceRecorder.isRecording()){
            currVoiceTime = voiceRecorder.stop();
        }
        if (handler != null){
            handler.removeMessages(1);
            // Once handler is null, a timer tick that is already queued sends nothing in run().
            // Cancelling the task below stops any later ticks. The timer itself is not cancelled.
            handler = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private void initRecorder(){
        if (voiceRecorder == null){
            // Forwards the path with currVoiceTime, so it relies on stop() having stored the
            // length, then closes the dialog.
            voiceRecorder = new LameMp3AudioRecord(new LameMp3AudioRecord.CallBack() {
                @Override
                public void onCompleteClick() {
                    if (callBack != null){
                        callBack.onCompleteClick(voiceRecorder.getVoiceFilePath(), currVoiceTime);
                    }
                    dismiss();
                }
            });
        }
    }

    private void initTask() {
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                // The field is read once into a local so that stop() nulling it between the check
                // and the send cannot cause a null call.
                Handler h = handler;
                if (h != null) {
                    h.sendMessage(message);
                }
            }
        };
    }

    private void start() {
        try {
            // wakeLock comes from setCallBack, which must run before start is tapped.
            wakeLock.acquire();
            Glide.with(context).load(R.drawable.record_voice).into(voiceGif);
            voiceRecorder.startAudioRecord();
            initTask();
            isStart = true;
            // The first tick comes after one second, so time 1 means one full second recorded.
            timer.schedule(task, 1000, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            if (voiceRecorder != null) {
                voiceRecorder.cancel();
            }
        }
    }

    public void setCallBack(PowerManager.WakeLock wakeLock, CallBack callBack) {
        this.wakeLock = wakeLock;
        this.callBack = callBack;
    }
}
