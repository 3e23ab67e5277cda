/*
 * Image view that draws an overlay and centered text on top of its image, after the normal
 * drawing, based on progress; setProgress stores the value and requests a redraw.
 */
package com.study.viewlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Description:显示上传进度的图片：0-99 时未完成部分盖半透明黑色并显示百分比，
 * 100 时不遮盖，-1 表示上传失败
 */
public class ProcessImageView extends AppCompatImageView {
    private Paint mPaint;
    /**
     * Starts at 100, so a new view shows the plain image; values above 100 behave the same.
     */
    private int progress = 100;

    public ProcessImageView(Context context) {
        this(context, null);
    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProcessImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress >= 100) {
            return;
        }
        String text;
        mPaint.setColor(Color.parseColor("#70000000"));
        if (progress < 0) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
            text = "上传失败";
        } else {
            // The dark band covers the unfinished share from the top down; at progress 30 it
            // covers the top 70 percent of the height.
            canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - progress) / 100f, mPaint);
            text = progress + "%";
        }
        mPaint.setColor(Color.WHITE);
        // 14 times density is 14dp in pixels, for example 42px at density 3.
        mPaint.setTextSize(getResources().getDisplayMetrics().density * 14);
        Rect rect = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), rect);
        // x centers the text width; y puts the baseline so text of the measured height sits
        // roughly centered vertically.
        canvas.drawText(text, (getWidth() - rect.width()) / 2f, (getHeight() + rect.height()) / 2f, mPaint);
    }
}
