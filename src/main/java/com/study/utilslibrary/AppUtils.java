/*
 * Reads the running app's package name and version through the PackageManager, using the Context
 * stored in Utils. It also reads the device brand, the OS release and ANDROID_ID from the
 * framework. The package methods throw through Utils.getApplicationContext if Utils.init has not
 * run; getDeviceId uses the Context it is given instead.
 */
package com.study.utilslibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * App and device information.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppPackageName() {
        return Utils.getApplicationContext().getPackageName();
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? null : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        // Falls back to -1 when getPackageInfo returns null.
        return info == null ? -1 : info.versionCode;
    }

    /**
     * 手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 系统版本，如 "9"
     */
    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备唯一标识(ANDROID_ID)
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static PackageInfo getPackageInfo() {
        Context context = Utils.getApplicationContext();
        try {
            // Flags 0 requests only the basic record for this app's own package; the catch path
            // covers a failed lookup by returning null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
