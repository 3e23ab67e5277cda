/*
 * Other helpers get their Context from getApplicationContext, which throws until init has stored
 * an Application. Creation, start and resume move the activity to the end of sActivityList, and
 * destruction removes it, so the last element is the activity most recently brought forward.
 */
package com.study.utilslibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Holds the application Context and the stack of living activities (kept by lifecycle callbacks).
 * Call init from Application.onCreate.
 */
public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;

    /**
     * Package-visible so other classes here can read the activity stack; it holds each Activity
     * reference until that activity's onActivityDestroyed runs.
     */
    static final LinkedList<Activity> sActivityList = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            sActivityList.remove(activity);
        }
    };

    private Utils() {
    }

    public static void init(Application app) {
        // Unregistering the old callbacks and clearing the list let init run again without
        // duplicate callbacks or stale activities.
        if (sApplication != null) {
            sApplication.unregisterActivityLifecycleCallbacks(mCallbacks);
        }
        sApplication = app;
        sActivityList.clear();
        app.registerActivityLifecycleCallbacks(mCallbacks);
    }

    public static Context getApplicationContext() {
        if (sApplication != null) return sApplication;
        throw new NullPointerException("u should init first");
    }

    //最近显示的Activity放在栈顶
    private static void setTopActivity(Activity activity) {
        // Example: [A, B] and A resumes gives [B, A]. Because contains returned true, the list is
        // non-empty and getLast does not throw.
        if (sActivityList.contains(activity)) {
            if (!sActivityList.getLast().equals(activity)) {
                sActivityList.remove(activity);
                sActivityList.addLast(activity);
            }
        } else {
            sActivityList.addLast(activity);
        }
    }
}
