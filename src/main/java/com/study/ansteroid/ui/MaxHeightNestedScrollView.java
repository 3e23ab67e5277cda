/*
 * Acts as a NestedScrollView whose measured height is capped at 427dp. Shorter content wraps, and
 * taller content scrolls inside the cap.
 */
package com.study.ansteroid.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.study.utilslibrary.SizeUtils;

public class MaxHeightNestedScrollView extends NestedScrollView{
    public MaxHeightNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec outright, so the parent's own limit and mode play no
        // part in the result. If the conversion throws, the parent's original spec is passed on
        // unchanged.
        try {
            // limit the height to at most 427dp
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(SizeUtils.dp2px(427f),
                    MeasureSpec.AT_MOST);
        } catch (Exception e){
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
