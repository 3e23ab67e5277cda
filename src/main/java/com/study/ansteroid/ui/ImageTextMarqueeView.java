/*
 * A ViewFlipper filled with one single-line TextView per notice. Every 3000 ms, the next line
 * slides up from below while the current one slides out the top, each move taking 500 ms.
 * startWithList rebuilds the children and flips only when there is more than one; startWithText
 * shows one fixed line.
 */
package com.study.ansteroid.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.study.entitylibrary.community.GoodBean;

import java.util.List;

/**
 * Vertical marquee of notices: one line at a time, scrolling up every few seconds.
 */
public class ImageTextMarqueeView extends ViewFlipper {
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public ImageTextMarqueeView(Context context) {
        this(context, null);
    }

    public ImageTextMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // The values are fractions of the view's own height: in moves from one height below to 0,
        // and out moves from 0 to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void startWithList(List<GoodBean> notices) {
        // Flipping stops and the children are cleared first, so a repeated call replaces the old
        // lines instead of adding to them.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // A copy per item, so each click reports its own index.
            final int position = i;
            final TextView textView = createTextView(notices.get(i).garTitle);
            textView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            });
            addView(textView);
        }
        // With one notice there is nothing to flip to; with none, the view stays empty.
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    public void startWithText(String text) {
        stopFlipping();
        removeAllViews();
        // This line gets no click handler, so onItemClickListener is not called for it.
        addView(createTextView(text));
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Long titles are cut to one line ending in an ellipsis.
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(text);
        return textView;
    }
}
