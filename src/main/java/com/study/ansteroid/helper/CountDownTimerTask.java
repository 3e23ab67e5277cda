/*
 * Runs a 60-second resend countdown on a TextView. A java.util.Timer fires a TimerTask every
 * second. The task posts a message to a Handler, which updates the text on the Handler's thread.
 * start resets the count and disables the view. The handler re-enables the view and drops the task
 * when the count reaches zero, and cancel stops the countdown early.
 */
package com.study.ansteroid.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownTimerTask {
    /**
     * Seconds left. It is reset to 60 by start and lowered once per tick.
     */
    private int time_out = 60;
    private Timer timer = new Timer();
    Context context;
    TimerTask task;
    /**
     * A Handler built without a Looper binds to the looper of the constructing thread. The object
     * must therefore be created on a thread that has one, normally the main thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                // The count is decremented before the null check on the view, so it keeps running
                // down even without a view.
                time_out--;
                if (tv_verification_code ==null){
                    return;
                }
                // The first tick comes one second after start and shows 59. After 60 ticks the
                // count reaches 0, the label is reset and the view is enabled again.
                if (time_out <= 0) {
                    tv_verification_code.setText(null);
                    tv_verification_code.setText("发送验证码");
                    tv_verification_code.setEnabled(true);
                    time_out = 0;
                    if (task!=null) {
                        task.cancel();
                    }
                    task = null;
                } else {
                    tv_verification_code.setText(time_out + "秒后可点此重新发送");
                }
            }

        }
    };
    TextView tv_verification_code;

    public CountDownTimerTask(Context context, TextView tv_verification_code) {
        this.context = context;
        this.tv_verification_code = tv_verification_code;
    }

    public void start() {
        time_out = 60;
        if (tv_verification_code != null) {
            tv_verification_code.setEnabled(false);
        }
        // Cancelling the previous task before scheduling a new one stops repeated start calls from
        // stacking extra ticks on the shared timer.
        if (task != null) {
            task.cancel();
        }
        initTask();
        timer.schedule(task, 1000, 1000);
    }

    public void cancel() {
        // At zero the handler has already cancelled and cleared the task, so only a countdown that
        // is still running needs cancelling here.
        if (time_out > 0) {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }
        if (tv_verification_code != null) {
            tv_verification_code.setEnabled(true);
        }
    }

    private void initTask() {
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
    }
}
