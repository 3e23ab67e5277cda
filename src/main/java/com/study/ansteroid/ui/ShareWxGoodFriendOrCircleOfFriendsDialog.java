/*
 * A bottom-anchored, full-width dialog with two WeChat share targets and a cancel button. Each of
 * the three buttons first calls the matching CallBack method, if one was set through setCallBack,
 * and then dismisses, so the callback runs while the dialog is still showing. Touching outside
 * also dismisses, but calls no callback method.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.study.ansteroid.R;

/**
 * Bottom sheet with two share targets: WeChat friend and WeChat moments.
 */
public class ShareWxGoodFriendOrCircleOfFriendsDialog extends Dialog {
    /**
     * Null until setCallBack is called; every click checks it, so the dialog still closes when no
     * callback is set.
     */
    private CallBack callBack;

    public interface CallBack {
        void shareGoodFriend();

        void shareCommunity();

        void cancel();
    }

    public ShareWxGoodFriendOrCircleOfFriendsDialog(@NonNull Context context) {
        super(context, R.style.mbasebottomdialog_style);
        setContentView(R.layout.dialog_share_wx_good_friend_or_circle);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The window attributes are edited in place and applied again through
        // onWindowAttributesChanged, so the sheet spans the screen width and wraps its content
        // height.
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(p);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.ll_wx_good_friend).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.shareGoodFriend();
            }
            dismiss();
        });
        findViewById(R.id.ll_wx_circle).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.shareCommunity();
            }
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.cancel();
            }
            dismiss();
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
