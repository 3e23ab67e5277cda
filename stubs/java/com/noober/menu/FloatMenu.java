// Replacement of FloatMenu for this build: a PopupWindow listing text items at a screen point; a tap closes it and reports the item.
package com.noober.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class FloatMenu extends PopupWindow {
    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    private final Activity mActivity;
    private final View mAnchor;
    private final LinearLayout mList;
    private OnItemClickListener mListener;

    public FloatMenu(Activity activity, View anchor) {
        super(activity);
        mActivity = activity;
        mAnchor = anchor;
        mList = new LinearLayout(activity);
        mList.setOrientation(LinearLayout.VERTICAL);
        setContentView(mList);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setElevation(dp(4));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void items(String... items) {
        mList.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView item = new TextView(mActivity);
            item.setText(items[i]);
            item.setTextColor(Color.parseColor("#333333"));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setPadding(dp(16), dp(10), dp(32), dp(10));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onClick(v, position);
                    }
                }
            });
            mList.addView(item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Shows the menu with a corner at the point (screen coordinates), turned so that it stays on screen. */
    public void show(Point point) {
        mList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = mList.getMeasuredWidth();
        int height = mList.getMeasuredHeight();
        int screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
        int x = point.x + width > screenWidth ? point.x - width : point.x;
        int y = point.y + height > screenHeight ? point.y - height : point.y;
        showAtLocation(mAnchor, Gravity.TOP | Gravity.START, Math.max(0, x), Math.max(0, y));
    }

    private int dp(int value) {
        return (int) (value * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
