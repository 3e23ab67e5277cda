/*
 * Builds its own five TextViews in the constructor and drives them from mTimeStamp through
 * showTime, which both setCountTime and the tick runnable call. The tick runnable is posted on
 * mHandler one second after startCountDown and reposts itself while the count is above 0;
 * destoryCountDownView removes it. Each chained setter restyles one child TextView and returns the
 * view.
 */
package com.study.viewlibrary.countdown;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.viewlibrary.countdown.utils.StringUtil;

/**
 * Description:时:分:秒 倒计时。setCountTime 传入秒数，startCountDown 后每秒减一，到 0 时回调结束。
 * 尺寸、边距单位为 dp，字号单位为 sp
 */
public class CountDownView extends LinearLayout {
    private TextView mHourTv;
    private TextView mHourColonTv;
    private TextView mMinuteTv;
    private TextView mMinuteColonTv;
    private TextView mSecondTv;
    private long mTimeStamp;
    /**
     * Created with the view, so ticks run on the looper of the thread that constructed it.
     */
    private Handler mHandler = new Handler();
    private CountDownEndListener mCountDownEndListener;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            // Because the count drops before it is shown, setCountTime(3) followed by
            // startCountDown shows 2, then 1, then 0 at one-second steps, and the listener fires
            // with the 0.
            mTimeStamp--;
            showTime();
            if (mTimeStamp > 0) {
                mHandler.postDelayed(this, 1000);
            } else if (mCountDownEndListener != null) {
                mCountDownEndListener.onCountDownEnd();
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Children are added in display order; the colon views keep their ":" text and are only
        // restyled later.
        mHourTv = addTextView("00");
        mHourColonTv = addTextView(":");
        mMinuteTv = addTextView("00");
        mMinuteColonTv = addTextView(":");
        mSecondTv = addTextView("00");
    }

    private TextView addTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private int dp(int value) {
        // Fractional pixels are truncated: at density 1.5, dp(3) gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void showTime() {
        // Elements 0, 1 and 2 of the split go to the hour, minute and second views.
        String[] times = StringUtil.secToTimes(mTimeStamp);
        mHourTv.setText(times[0]);
        mMinuteTv.setText(times[1]);
        mSecondTv.setText(times[2]);
    }

    /**
     * 宽或高为 0 时按内容大小
     */
    private void setSize(TextView textView, int width, int height) {
        // The cast holds because addTextView gave every child LinearLayout.LayoutParams.
        LayoutParams params = (LayoutParams) textView.getLayoutParams();
        // Any value of 0 or below means wrap content.
        params.width = width > 0 ? dp(width) : LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? dp(height) : LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(params);
    }

    public CountDownView setCountTime(long time) {
        // A countdown already running is not restarted; its next tick continues from this new
        // value.
        mTimeStamp = time;
        showTime();
        return this;
    }

    public CountDownView startCountDown() {
        // Removing a pending tick first keeps repeated calls from stacking runnables and speeding
        // up the count.
        mHandler.removeCallbacks(mTickRunnable);
        // A count of 0 or less schedules nothing, so the end listener is not called.
        if (mTimeStamp > 0) {
            mHandler.postDelayed(mTickRunnable, 1000);
        }
        return this;
    }

    public void destoryCountDownView() {
        // Drops the pending tick so the Handler stops calling into this view and the listener is
        // not reached.
        mHandler.removeCallbacks(mTickRunnable);
    }

    public CountDownView setCountDownEndListener(CountDownEndListener countDownEndListener) {
        mCountDownEndListener = countDownEndListener;
        return this;
    }

    public CountDownView setHourTvBackgroundRes(int resId) {
        mHourTv.setBackgroundResource(resId);
        return this;
    }

    public CountDownView setHourTvTextColorHex(String color) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as
        // "red1"; "#FF0000" works.
        mHourTv.setTextColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setHourTvGravity(CountDownViewGravity gravity) {
        mHourTv.setGravity(gravity.gravity);
        return this;
    }

    public CountDownView setHourTvTextSize(float size) {
        // The size is taken in sp, so it follows the user's font scale.
        mHourTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public CountDownView setHourTvPadding(int left, int top, int right, int bottom) {
        // Each side is given in dp and converted through dp().
        mHourTv.setPadding(dp(left), dp(top), dp(right), dp(bottom));
        return this;
    }

    public CountDownView setHourColonTvBackgroundColorHex(String color) {
        mHourColonTv.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setHourColonTvSize(int width, int height) {
        setSize(mHourColonTv, width, height);
        return this;
    }

    public CountDownView setHourColonTvTextColorHex(String color) {
        mHourColonTv.setTextColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setHourColonTvGravity(CountDownViewGravity gravity) {
        mHourColonTv.setGravity(gravity.gravity);
        return this;
    }

    public CountDownView setHourColonTvTextSize(float size) {
        mHourColonTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public CountDownView setMinuteTvBackgroundRes(int resId) {
        mMinuteTv.setBackgroundResource(resId);
        return this;
    }

    public CountDownView setMinuteTvTextColorHex(String color) {
        mMinuteTv.setTextColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setMinuteTvTextSize(float size) {
        mMinuteTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public CountDownView setMinuteColonTvSize(int width, int height) {
        setSize(mMinuteColonTv, width, height);
        return this;
    }

    public CountDownView setMinuteColonTvTextColorHex(String color) {
        mMinuteColonTv.setTextColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setMinuteColonTvTextSize(float size) {
        mMinuteColonTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public CountDownView setSecondTvBackgroundRes(int resId) {
        mSecondTv.setBackgroundResource(resId);
        return this;
    }

    public CountDownView setSecondTvTextColorHex(String color) {
        mSecondTv.setTextColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setSecondTvTextSize(float size) {
        mSecondTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public enum CountDownViewGravity {
        /**
         * Only center is offered; the int is the Gravity flag applied to a TextView.
         */
        GRAVITY_CENTER(Gravity.CENTER);

        final int gravity;

        CountDownViewGravity(int gravity) {
            this.gravity = gravity;
        }
    }

    public interface CountDownEndListener {
        void onCountDownEnd();
    }
}
