/*
 * A SeekBar that, while the user drags, draws the progress text at the top of the view, centred
 * over the thumb. The text comes from a format string with ${PROGRESS} replaced by the current
 * progress. The constructor installs its own listener on the superclass. That listener sets the
 * tracking flag that onDraw reads and passes each event to the optional OnSeekChangeListener, with
 * progress changes wrapped in SeekParams.
 */
package com.study.viewlibrary.indicatorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Description:拖动时在滑块上方显示进度文字的 SeekBar，文字格式中的 ${PROGRESS} 换成当前进度
 */
public class IndicatorSeekBar extends AppCompatSeekBar {
    /**
     * Placeholder token that onDraw replaces with the progress number.
     */
    private static final String PROGRESS_FORMAT = "${PROGRESS}";
    private String mIndicatorTextFormat = PROGRESS_FORMAT;
    private OnSeekChangeListener mOnSeekChangeListener;
    private boolean mIsTracking;
    private Paint mTextPaint;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Multiplying by scaledDensity makes the text size 12sp.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // SeekBar holds one listener, so callers should use setOnSeekChangeListener. A later
        // setOnSeekBarChangeListener would replace this one, and then the tracking flag and the
        // callbacks would stop updating.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mOnSeekChangeListener != null) {
                    // A new SeekParams is created for each change. fromUser is false when progress
                    // is set from code.
                    mOnSeekChangeListener.onSeeking(new SeekParams(IndicatorSeekBar.this, progress, fromUser));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsTracking = true;
                if (mOnSeekChangeListener != null) {
                    mOnSeekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsTracking = false;
                // Redraws once so the text disappears after the drag; while dragging, the progress
                // changes themselves cause the redraws.
                invalidate();
                if (mOnSeekChangeListener != null) {
                    mOnSeekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setMax(float max) {
        // The cast truncates, so 10.9 becomes a max of 10.
        super.setMax((int) max);
    }

    public void setIndicatorTextFormat(String format) {
        mIndicatorTextFormat = format;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mOnSeekChangeListener = listener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsTracking && getThumb() != null) {
            // Example: the format "${PROGRESS}%" at progress 42 draws "42%". A format without the
            // token is drawn unchanged.
            String text = mIndicatorTextFormat.replace(PROGRESS_FORMAT, String.valueOf(getProgress()));
            // The thumb bounds are relative to the track, which the bar draws shifted by
            // paddingLeft minus thumbOffset, so the same shift gives the thumb's centre in view
            // coordinates.
            float x = getPaddingLeft() + getThumb().getBounds().centerX() - getThumbOffset();
            // ascent is negative, so a baseline at -ascent puts the tops of the glyphs at the top
            // edge of the view.
            canvas.drawText(text, x, -mTextPaint.ascent(), mTextPaint);
        }
    }
}
