/*
 * Centered confirm dialog with cancel and send buttons. Each button reports to an optional
 * CallBack, read at click time, and then dismisses the dialog. The layout and window size are set
 * in the constructor.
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

public class ConfirmDialog extends Dialog {
    private CallBack callBack;

    public ConfirmDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_confirm);
        // Cancel calls exitCallBack if a callback is set, and the dialog closes either way.
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            if (callBack != null) {
                callBack.exitCallBack();
            }
            dismiss();
        });
        // The send button reports through toDraftList, the same interface method name that
        // BackTipsDialog uses.
        findViewById(R.id.tv_send).setOnClickListener(view -> {
            if (callBack != null) {
                callBack.toDraftList();
            }
            dismiss();
        });
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = 0;
        p.y = 0;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is 70% of the display width, and height follows the content.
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
