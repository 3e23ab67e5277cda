/*
 * Item decoration that reserves room after each row and draws the divider drawable into it in
 * onDraw. For VERTICAL orientation the room is the drawable's intrinsic height below the row;
 * otherwise it is its intrinsic width to the right. Both methods skip the last adapter item the
 * same way when mDrawLast is false, so no space is left where no line is drawn. The inset moves
 * the start of each line: the left end for vertical lists, the top end otherwise.
 */
package com.study.viewlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description:用 drawable 画的分割线，VERTICAL 时左侧留出 inset 的空白
 */
public class CustomDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int mOrientation;
    /**
     * Pixels left empty at the line's start; for example, paddingLeft 16 and inset 48 start a
     * vertical line at x 64.
     */
    private int mInset;
    /**
     * 最后一项下方是否画线
     */
    private boolean mDrawLast;

    public CustomDecoration(Context context, int orientation, int drawableId, int inset) {
        this(context, orientation, drawableId, inset, true);
    }

    public CustomDecoration(Context context, int orientation, int drawableId, int inset, boolean drawLast) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mOrientation = orientation;
        mInset = inset;
        mDrawLast = drawLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // An offset of zero for the last item drops both its gap and its line when drawing the
        // last line is turned off.
        if (!mDrawLast && isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so each visible row gets a line just past its
        // margin, inside the room reserved by getItemOffsets.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!mDrawLast && isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                // Example: a child bottom of 200, bottom margin 0 and a 2px drawable give bounds
                // from y 200 to 202 across the padded width.
                mDivider.setBounds(parent.getPaddingLeft() + mInset, top, parent.getWidth() - parent.getPaddingRight(),
                        top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop() + mInset, left + mDivider.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter, no child counts as last; otherwise the child's adapter position is
        // compared with the final index, for example position 9 of 10 items.
        return adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }
}
