/*
 * Abstract base for bottom input and menu bars that keeps the hosting Activity and the input
 * method service for subclasses and can hide the soft keyboard. Subclasses supply the edit field
 * and react when either menu container hides. The two listener interfaces are the click contracts
 * such bars report through.
 */
package com.study.ansteroid.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

public abstract class BaseBottomMenuView extends RelativeLayout{
    protected Activity activity;
    protected InputMethodManager inputManager;//软键盘管理类

    public BaseBottomMenuView(Context context) {
        this(context, null);
    }

    public BaseBottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseBottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The cast requires the view to be created with an Activity context, and any other Context
        // throws ClassCastException here.
        activity = (Activity) context;
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public abstract EditText getEditText();

    public abstract void onNormalMenuContainerHide();//显示输入框，或者语音按钮
    public abstract void onInputMenuContainerHide();//显示菜单

    /**
     * 隐藏软件盘
     */
    public void hideKeyboard() {
        int i = activity.getWindow().getAttributes().softInputMode;
        // Nothing is done when the window's soft input mode equals the hidden state, or when no
        // view has focus, because the focused view's window token is needed to close the keyboard.
        if (i != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null) {
                // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public interface RecordBottomMenuListener {
        void onTextInputClick();

        void onRecordClick();

        void onSendClick(String content);

        void onPhotoClick();

        void onRecordVideoClick();

        void onExpendClick(View view);
    }

    public interface ReadBottomMenuListener {
        void onPraiseClick(boolean isLiked);

        void onGiftClick();
    }
}
