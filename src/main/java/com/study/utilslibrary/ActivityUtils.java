/*
 * Reads the activity list in Utils.sActivityList and treats its last element as the top;
 * getFrontActivity returns the same result as getTopActivity.
 */
package com.study.utilslibrary;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity stack helpers, on the stack that {@link Utils} keeps.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * 栈顶Activity，没有时为null
     */
    public static Activity getTopActivity() {
        return Utils.sActivityList.isEmpty() ? null : Utils.sActivityList.getLast();
    }

    /**
     * 最前台的Activity
     */
    public static Activity getFrontActivity() {
        return getTopActivity();
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivities() {
        // A copy is iterated, so the loop is unaffected if the list changes while activities
        // finish; it finishes from the last, topmost entry down.
        List<Activity> activities = new ArrayList<>(Utils.sActivityList);
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }
}
