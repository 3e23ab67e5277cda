/*
 * Builds a horizontal strip of white text items on a translucent black background in a focusable
 * PopupWindow and shows it centred above the anchor view. The listener may veto the popup through
 * showPopupList. A tap on an item reports its index through onPopupListClick and dismisses the
 * window. Each bind creates a new window and stores it in popupWindow.
 */
package com.study.ansteroid.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Long-press bubble menu: a row of choices shown above the pressed view. The callers bind it from
 * their own long-press handler, so bind shows the menu at once.
 */
public class PopupList {
    private final Context context;
    /**
     * Holds the window of the latest bind call.
     */
    private PopupWindow popupWindow;

    public interface PopupListListener {
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }

    public PopupList(Context context) {
        this.context = context;
    }

    public void bind(View anchorView, List<String> popupItemList, PopupListListener popupListListener) {
        // The position handed to the listener is always 0, and the anchor view is passed as both
        // adapterView and contextView.
        int contextPosition = 0;
        // A null listener lets the popup show; a listener returning false cancels it before
        // anything is built.
        if (popupListListener != null && !popupListListener.showPopupList(anchorView, anchorView, contextPosition)) {
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Black at about 80% opacity, with alpha 0xcc = 204 of 255.
        layout.setBackgroundColor(Color.parseColor("#cc000000"));
        // 10 dp in pixels: at density 3 this is 30, so each item gets 30 px at the sides and 15 px
        // above and below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        for (int i = 0; i < popupItemList.size(); i++) {
            final int position = i;
            TextView textView = new TextView(context);
            textView.setText(popupItemList.get(i));
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            textView.setOnClickListener(v -> {
                if (popupListListener != null) {
                    popupListListener.onPopupListClick(anchorView, contextPosition, position);
                }
                popupWindow.dismiss();
            });
            layout.addView(textView);
        }
        // Focusable, with a transparent background and outside touches allowed, so a tap outside
        // or a back press dismisses it.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Measured before showing, because its width and height are needed to place it and the
        // measured sizes are 0 until then.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Centres the menu over the anchor: an anchor at x 100 with width 300 and a menu 200 wide
        // give x = 100 + 50 = 150.
        int x = location[0] + (anchorView.getWidth() - layout.getMeasuredWidth()) / 2;
        // Puts the menu's bottom edge on the anchor's top edge.
        int y = location[1] - layout.getMeasuredHeight();
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }
}
