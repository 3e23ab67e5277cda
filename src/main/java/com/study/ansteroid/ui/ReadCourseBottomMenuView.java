/*
 * Provides the bottom bar of a reading course screen, with a praise toggle and a gift entry, and
 * reports taps to a ReadBottomMenuListener. Every constructor inflates the layout and binds the
 * views through init. Taps are ignored until a listener is set. The praise view flips its own
 * selected state and reports the new value, while setmTvPraise sets the state without notifying
 * anyone. The base class hooks for input containers do nothing here, and getEditText returns null
 * because this bar has no text field.
 */
package com.study.ansteroid.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.ansteroid.R;

public class ReadCourseBottomMenuView extends BaseBottomMenuView {

    private LinearLayout mLlPraise;
    private LinearLayout mLlGift;
    //点赞
    private TextView mTvPraise;
    //送礼物
    private TextView mTvGift;
    private ReadBottomMenuListener menuListener;

    public ReadCourseBottomMenuView(Context context) {
        super(context, null);
        init(context);
    }

    public ReadCourseBottomMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReadCourseBottomMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.read_course_bottom_menu, this);
        mLlPraise = (LinearLayout) findViewById(R.id.ll_praise);
        mLlGift = (LinearLayout) findViewById(R.id.ll_gift);
        mTvPraise = (TextView) findViewById(R.id.tv_praise);
        mTvGift = (TextView) findViewById(R.id.tv_gift);

        // The toggle is gated on the listener, so with no listener the selected state does not
        // change. The listener receives the state after the flip: true means the view has just
        // become selected.
        mTvPraise.setOnClickListener(v -> {
            if (menuListener != null) {
                mTvPraise.setSelected(!mTvPraise.isSelected());
                menuListener.onPraiseClick(mTvPraise.isSelected());
            }
        });
        // The gift click is bound to the whole container, while the praise click is bound to the
        // text view only.
        mLlGift.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onGiftClick();
            }
        });

    }

    /**
     * Use this to sync the praise state from elsewhere; unlike a tap, it does not call
     * onPraiseClick.
     */
    public void setmTvPraise(boolean selected) {
        mTvPraise.setSelected(selected);
    }

    @Override
    public void onInputMenuContainerHide() {

    }

    @Override
    public void onNormalMenuContainerHide() {

    }

    @Override
    public EditText getEditText() {
        // Callers working through the base type must handle this null.
        return null;
    }

    public ReadBottomMenuListener getMenuListener() {
        return menuListener;
    }

    public void setMenuListener(ReadBottomMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public TextView getmTvGift() {
        return mTvGift;
    }

    public TextView getmTvPraise() {
        return mTvPraise;
    }
}
