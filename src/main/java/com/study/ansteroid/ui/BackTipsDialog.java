/*
 * Shows a centered dialog with two buttons. Each button reports to an optional CallBack and then
 * closes the dialog. The constructors load the layout and size the window at once, so the dialog
 * is ready to show after construction. setCallBack can be called any time before a click, because
 * each click handler reads the field when it fires.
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

public class BackTipsDialog extends Dialog {
    private CallBack callBack;

    public BackTipsDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    public BackTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_back_tips);
        // The cancel button maps to exitCallBack, and the dialog is dismissed whether or not a
        // callback is set.
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            if (callBack != null) {
                callBack.exitCallBack();
            }
            dismiss();
        });
        findViewById(R.id.tv_to_draft).setOnClickListener(view -> {
            if (callBack != null) {
                callBack.toDraftList();
            }
            dismiss();
        });
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = 0;// dialog左右偏移量
        p.y = 0;// dialog上下偏移量
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is 70% of the display width, for example 756 px on a 1080 px wide screen, and
        // height follows the content.
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.7F);
        onWindowAttributesChanged(p);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 对 Activity 的回调接口,用来把相应的数据返回给 用户
     */
    public interface CallBack {
        void toDraftList();

        void exitCallBack();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
