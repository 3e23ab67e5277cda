/*
 * Logs which system event reached it. That is a close-system-dialogs broadcast caused by the Home
 * key or by the recent-apps button, or the screen turning off. It only writes to the log and
 * changes no state.
 */
package com.study.ansteroid.floatWindonsService.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Watches the Home key, recent apps and screen off for the course player service; the same as
 * FloatMonkService.NewHomeWatcherReceiver without its player branch.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final String TAG = "HomeWatcherReceiver";
    /**
     * Extra key on ACTION_CLOSE_SYSTEM_DIALOGS that names why the dialogs were closed; its value
     * is compared with the two constants below.
     */
    private static final String SYSTEM_DIALOG_FROM_KEY = "reason";
    private static final String SYSTEM_DIALOG_FROM_RECENT_APPS = "recentapps";
    private static final String SYSTEM_DIALOG_FROM_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG, "onReceive: action: " + action);
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_FROM_KEY);
            // Comparing constant-first keeps a missing reason (null) from throwing; any other
            // reason is ignored.
            if (SYSTEM_DIALOG_FROM_HOME_KEY.equals(reason)) {
                Log.i(TAG, "Home Key");
            } else if (SYSTEM_DIALOG_FROM_RECENT_APPS.equals(reason)) {
                Log.i(TAG, "long press home key or activity switch");
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Log.i(TAG, "screen off");
        }
    }
}
