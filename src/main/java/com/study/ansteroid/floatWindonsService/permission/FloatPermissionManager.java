package com.study.ansteroid.floatWindonsService.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Tells whether the app may show a window over other apps.
 */
public class FloatPermissionManager {
    private static final FloatPermissionManager instance = new FloatPermissionManager();

    public static FloatPermissionManager getInstance() {
        return instance;
    }

    public boolean applyFloatWindow(Context context) {
        // Below API 23 (M) the overlay permission comes with the install, so only later versions
        // ask Settings.canDrawOverlays.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
