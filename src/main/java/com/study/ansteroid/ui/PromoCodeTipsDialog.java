/*
 * Shows a centered modal dialog with one tip text and one button; tapping the button calls the
 * optional ClickCallBack and then dismisses the dialog. Both constructors run init, which inflates
 * the layout and binds the views, so setTipsText and setGravity can be called right after
 * construction. The window is 70 percent of the display width, its height wraps the content, and
 * taps outside it do not close it.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.study.ansteroid.R;

/**
 * 描述：优惠码提示dialog
 */

public class PromoCodeTipsDialog extends Dialog {
    private TextView tips;
    private ClickCallBack callBack;

    public PromoCodeTipsDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    public PromoCodeTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public void setTipsText(String text) {
        if (tips != null)
            tips.setText(text);
    }

    public void setGravity(int gravity) {
        if (tips != null)
            this.tips.setGravity(gravity);
    }

    public void setCallBack(ClickCallBack callBack) {
        this.callBack = callBack;
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_promo_code_tips);
        tips = findViewById(R.id.tv_tip_text);
        // The callback runs before dismiss; if no callback is set, the button only closes the
        // dialog.
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            if (callBack != null)
                callBack.onClick();
            dismiss();
        });
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//居中显示
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = 0;
        p.y = 0;
        //设置窗口高度为包裹内容
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Example: on a display 1080 px wide the dialog is 756 px wide.
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.7f);
        onWindowAttributesChanged(p);
        // Only outside taps are blocked; the back key can still cancel because setCancelable is
        // not changed.
        setCanceledOnTouchOutside(false);//点击外部不取消
    }

    public interface ClickCallBack {
        void onClick();
    }
}
