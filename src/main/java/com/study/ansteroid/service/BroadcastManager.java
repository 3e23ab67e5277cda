/*
 * Lazily creates one manager bound to the application context. It keeps a map from each action to
 * its receiver, so each action has at most one live registration from this manager.
 */
package com.study.ansteroid.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers one receiver per action with the application, replacing an earlier one for the same
 * action.
 */
public class BroadcastManager {
    private static BroadcastManager instance;
    private final Context context;
    private final Map<String, BroadcastReceiver> receivers = new HashMap<>();

    private BroadcastManager(Context context) {
        // The application context lives as long as the process, so receivers are registered
        // against it rather than against the caller.
        this.context = context.getApplicationContext();
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    public void addAction(String action, BroadcastReceiver receiver) {
        // put returns the receiver it replaced, which is unregistered before the new one is
        // registered; passing the same receiver again simply re-registers it.
        BroadcastReceiver old = receivers.put(action, receiver);
        if (old != null) {
            context.unregisterReceiver(old);
        }
        context.registerReceiver(receiver, new IntentFilter(action));
    }
}
