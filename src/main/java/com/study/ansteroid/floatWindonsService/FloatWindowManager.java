/*
 * Keeps a single overlay FloatLayout in static state. createFloatWindow records the course id,
 * name and screen flag, then either re-shows the existing layout or adds a new one to the
 * WindowManager. removeFloatWindowManager takes the layout off and clears the reference, so the
 * next create builds it again. hide and show only toggle visibility, and do nothing before a
 * window exists.
 */
package com.study.ansteroid.floatWindonsService;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.study.ansteroid.floatWindonsService.view.FloatLayout;

/**
 * Adds and removes the floating mini-player over other apps.
 */
public class FloatWindowManager {
    /**
     * Course details of the latest createFloatWindow call; they are overwritten even when the
     * window already exists.
     */
    public static String mCourseId = "";
    public static String mCourseName = "";
    public static boolean mIsStudyCourseActivity;
    private static FloatLayout mFloatLayout;
    private static WindowManager mWindowManager;

    public static void createFloatWindow(Context context, String courseId, String courseName, boolean isStudyCourseActivity) {
        mCourseId = courseId;
        mCourseName = courseName;
        mIsStudyCourseActivity = isStudyCourseActivity;
        if (mFloatLayout != null) {
            show();
            return;
        }
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android 8.0 (API 26), overlay windows must use TYPE_APPLICATION_OVERLAY; older
        // versions use TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = 0;
        // Starts at the left edge, half way down the screen: on a display 1920 pixels tall, y is
        // 960.
        params.y = context.getResources().getDisplayMetrics().heightPixels / 2;
        mFloatLayout = new FloatLayout(context);
        mFloatLayout.setParams(params);
        mWindowManager.addView(mFloatLayout, params);
    }

    public static void removeFloatWindowManager() {
        if (mFloatLayout != null && mWindowManager != null) {
            mWindowManager.removeView(mFloatLayout);
        }
        // Cleared even when the remove was skipped, so a later create always builds a new layout.
        mFloatLayout = null;
    }

    public static void hide() {
        if (mFloatLayout != null) {
            mFloatLayout.setVisibility(View.GONE);
        }
    }

    public static void show() {
        if (mFloatLayout != null) {
            mFloatLayout.setVisibility(View.VISIBLE);
        }
    }
}
