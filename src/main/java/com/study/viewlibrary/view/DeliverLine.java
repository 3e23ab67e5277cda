/*
 * Item decoration that reserves mDividerHeight pixels below each row (VERTICAL) or to its right
 * (any other orientation). It fills that room with a solid rectangle in mPaint's color. The
 * constructor's color may be a color resource id, and the constructor has no Context. So onDraw
 * resolves the id once, on the first draw, from the parent's resources, and then updates the
 * paint.
 */
package com.study.viewlibrary.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description:RecyclerView 纯色分割线，orientation 为 VERTICAL 时画在每行下方
 */
public class DeliverLine extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private int mDividerHeight;
    private int mOrientation;
    private int mDividerColor;
    /**
     * Set on the first draw whose color passes the resource-id test, so the lookup runs at most
     * once.
     */
    private boolean mColorResolved;

    /**
     * 默认 1px 的 #eeeeee 横线
     */
    public DeliverLine() {
        this(LinearLayoutManager.VERTICAL, 1, Color.parseColor("#eeeeee"));
    }

    /**
     * @param dividerColor 颜色值，或颜色资源 id（callers pass both; an app resource id starts with 0x7f
     *                     and is resolved when the line is first drawn)
     */
    public DeliverLine(int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mDividerColor = dividerColor;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Until onDraw resolves it, a resource id is used here as a raw ARGB value.
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A real ARGB color whose alpha byte equals that prefix also passes this test, so the
        // resource type is checked before the value is treated as an id.
        if (!mColorResolved && mDividerColor >>> 24 == 0x7f) {
            mColorResolved = true;
            try {
                Resources res = parent.getContext().getResources();
                // Only a color resource is converted; any other resource type keeps the value as a
                // color, and an unknown id throws NotFoundException, which is caught with the same
                // result.
                if ("color".equals(res.getResourceTypeName(mDividerColor))) {
                    mDividerColor = ContextCompat.getColor(parent.getContext(), mDividerColor);
                }
            } catch (Resources.NotFoundException e) {
                // 不是颜色资源 id，按颜色值使用
            }
            // Set even when nothing was converted, which keeps the constructor's color.
            mPaint.setColor(mDividerColor);
        }
        // Every attached child, the last one included, gets a line in its reserved gap; for
        // example, bottom 300 and height 1 fill y 300 to 301.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
