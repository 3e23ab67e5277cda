/*
 * Centered notice dialog with a single confirm button that only dismisses it. Width is 85% of the
 * display, and height follows the content.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.study.ansteroid.R;

/**
 * @Description 自定义确认框
 */
public class CustomTipDialog extends Dialog {

    public CustomTipDialog(Context context) {
        this(context, R.style.custom_dialog);
    }

    public CustomTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }


    private void init(Context context) {
        setContentView(R.layout.dialog_custom_tip);
        // The confirm button has no callback, so a caller that needs to react can use the Dialog's
        // own dismiss listener.
        findViewById(R.id.tv_determine).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = 0;// dialog左右偏移量
        p.y = 0;// dialog上下偏移量
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // For example, the width is 918 px on a 1080 px wide screen.
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.85F);
        onWindowAttributesChanged(p);
        setCanceledOnTouchOutside(true);
    }
}
