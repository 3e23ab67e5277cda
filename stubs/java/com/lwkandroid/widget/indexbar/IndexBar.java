// Replacement of IndexBar for this build: letters drawn one under another; touching reports the letter under the finger.
package com.lwkandroid.widget.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class IndexBar extends View {
    public interface OnIndexLetterChangedListener {
        void onTouched(boolean touched);

        void onLetterChanged(CharSequence indexChar, int index, float y);
    }

    private CharSequence[] mTextArray = new CharSequence[0];
    private OnIndexLetterChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTouchedIndex = -1;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setTextArray(CharSequence[] textArray) {
        mTextArray = textArray;
        invalidate();
    }

    public void setOnIndexLetterChangedListener(OnIndexLetterChangedListener listener) {
        mListener = listener;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) Math.max(1, mTextArray.length);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mTextArray.length; i++) {
            float centerY = getPaddingTop() + cell * i + cell / 2;
            String text = String.valueOf(mTextArray[i]);
            canvas.drawText(text, x, centerY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onTouched(true);
                }
                // fall through: the pressed letter is reported too
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                int index = (int) ((y - getPaddingTop()) / cellHeight());
                index = Math.min(Math.max(0, index), mTextArray.length - 1);
                if (index >= 0 && index != mTouchedIndex) {
                    mTouchedIndex = index;
                    if (mListener != null) {
                        mListener.onLetterChanged(mTextArray[index], index, y);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchedIndex = -1;
                if (mListener != null) {
                    mListener.onTouched(false);
                }
                return true;
            default:
                return true;
        }
    }
}
