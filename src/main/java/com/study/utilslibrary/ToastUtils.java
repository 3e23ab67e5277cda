/*
 * Shows text toasts or inflated-layout toasts with the Context from Utils, and keeps only the
 * latest toast in sToast so each new one cancels the one before. The *Safe methods reach the main
 * looper by posting a Runnable; showShort and the private helpers run on the calling thread.
 */
package com.study.utilslibrary;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts on the application Context. The *Safe methods may be called from any thread.
 */
public final class ToastUtils {

    /**
     * Read and replaced by show and showCustom; when they are reached through the *Safe methods,
     * that happens on the main thread.
     */
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShortSafe(final CharSequence text) {
        post(() -> show(text, Toast.LENGTH_SHORT));
    }

    public static void showShortSafe(final String format, final Object... args) {
        // The text is formatted on the caller's thread before posting.
        showShortSafe(String.format(format, args));
    }

    public static void showLongSafe(final CharSequence text) {
        post(() -> show(text, Toast.LENGTH_LONG));
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /**
     * 居中显示自定义布局的长吐司
     */
    public static void showCenterCustomLongSafe(@LayoutRes final int layoutId) {
        post(() -> showCustom(layoutId, Toast.LENGTH_LONG, true));
    }

    public static void showCustomShortSafe(@LayoutRes final int layoutId) {
        post(() -> showCustom(layoutId, Toast.LENGTH_SHORT, false));
    }

    private static void post(Runnable runnable) {
        // Naming the main looper explicitly lets this Handler be created from any thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void show(CharSequence text, int duration) {
        cancel();
        sToast = Toast.makeText(Utils.getApplicationContext(), text, duration);
        sToast.show();
    }

    private static void showCustom(@LayoutRes int layoutId, int duration, boolean center) {
        cancel();
        // With a null parent, the root's layout attributes are not applied.
        View view = LayoutInflater.from(Utils.getApplicationContext()).inflate(layoutId, null);
        sToast = new Toast(Utils.getApplicationContext());
        sToast.setView(view);
        sToast.setDuration(duration);
        if (center) {
            sToast.setGravity(Gravity.CENTER, 0, 0);
        }
        sToast.show();
    }

    private static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
