/*
 * Declares the operations of a layout that switches between states: loading with optional text,
 * content, empty, network error, other errors and custom states, plus adding and showing extra
 * views and registering a click callback.
 */
package com.study.viewlibrary.mbaselayout;

import android.support.annotation.DrawableRes;
import android.view.View;

public interface IMBaseLayout {
    OnMBaseLayoutClick getOnMBaseLayoutClick();

    void setOnMBaseLayoutClick(OnMBaseLayoutClick onMBaseLayoutClick);

    void setFullOnClick(boolean isFullOnclick);

    void showLoadingViewProgress();

    void showLoadingViewProgress(CharSequence text);

    void showContentView();

    void showEmptyView();

    void showInternetExceptionView();

    void showOtherExceptionView(CharSequence text);

    void showOtherExceptionView(CharSequence text, CharSequence tagText);

    void showCustomView(@DrawableRes int imageResId, CharSequence msg, CharSequence btnText, String tagText);

    void addExtendCustomView(View view);

    void showExtendCustomView(View view);

    interface OnMBaseLayoutClick {
        /**
         * The layout itself is passed to the callback, so a handler can switch its state without
         * keeping its own reference.
         */
        void mbaseLayoutClick(View view, View contextView, IMBaseLayout imBaseLayout);
    }
}
