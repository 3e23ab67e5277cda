/*
 * Tip dialog placed near the top of the screen with no buttons of its own, and it closes on a
 * touch outside its window.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.study.ansteroid.R;

public class CourseOperationTipDialog extends Dialog {


    public CourseOperationTipDialog(Context context) {
        this(context, R.style.dialog);
    }

    public CourseOperationTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }


    private void init(Context context) {
        setContentView(R.layout.dialog_course_operation);
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = 0;// dialog左右偏移量
        // With top gravity, y is the offset down from the top, set to 25% of the display height,
        // for example 480 px on a 1920 px tall screen. Width is 85%, for example 918 px on a 1080
        // px screen.
        p.y = (int) (m.getDefaultDisplay().getHeight() * 0.25);// dialog上下偏移量
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.85F);
        onWindowAttributesChanged(p);
        setCanceledOnTouchOutside(true);
    }
}
