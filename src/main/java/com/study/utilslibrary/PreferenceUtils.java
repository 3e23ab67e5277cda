/*
 * Wraps one SharedPreferences file with typed put and get calls that each write or read a single
 * key. Every put and clear builds its own editor and calls apply, so later gets see the value at
 * once while the disk write happens in the background.
 */
package com.study.utilslibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * SharedPreferences wrapper for a named preference file; getInstance() is the app's default file.
 */
public class PreferenceUtils {

    private final SharedPreferences sp;

    private PreferenceUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static PreferenceUtils getInstance() {
        return getInstance("");
    }

    /**
     * Each call makes a new wrapper; a null name throws on isEmpty.
     */
    public static PreferenceUtils getInstance(String name) {
        // The framework keeps one SharedPreferences per file, so every instance of a name shares it.
        Context context = Utils.getApplicationContext();
        // Any non-empty name opens a MODE_PRIVATE file of that name.
        return new PreferenceUtils(name.isEmpty() ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * 没有时返回""
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
