/*
 * Reports the screen width from resource metrics and the full display height from real metrics.
 */
package com.study.utilslibrary;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return SizeUtils.getScreenWidth(context);
    }

    /**
     * 整个屏幕高度，含状态栏和导航栏
     */
    public static int getFullActivityHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics covers the whole display, whereas getScreenWidth reads resource metrics,
        // so the width and height may describe different areas.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
