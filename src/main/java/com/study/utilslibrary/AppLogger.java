/*
 * Exposes the static API of the Logger library under a class owned by the project, passing every
 * argument through unchanged. Setup calls (printer, adapters) and the logging calls for each level
 * all act on Logger's shared global state.
 */
package com.study.utilslibrary;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

/**
 * Static wrapper that forwards every call to {@link Logger}.
 */
public class AppLogger {

    public static void printer(Printer printer) {
        Logger.printer(printer);
    }

    /**
     * Adapters add up; if setup can run more than once, call clearLogAdapters first, or each
     * message is written once per adapter added.
     */
    public static void addLogAdapter(LogAdapter adapter) {
        Logger.addLogAdapter(adapter);
    }

    public static void clearLogAdapters() {
        Logger.clearLogAdapters();
    }

    /**
     * Returns Logger's printer with a tag that applies to the next log call only.
     */
    public static Printer t(String tag) {
        return Logger.t(tag);
    }

    public static void log(int priority, String tag, String message, Throwable throwable) {
        Logger.log(priority, tag, message, throwable);
    }

    public static void d(String message, Object... args) {
        Logger.d(message, args);
    }

    public static void d(Object object) {
        Logger.d(object);
    }

    public static void e(String message, Object... args) {
        Logger.e(message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        Logger.e(throwable, message, args);
    }

    public static void i(String message, Object... args) {
        Logger.i(message, args);
    }

    public static void v(String message, Object... args) {
        Logger.v(message, args);
    }

    public static void w(String message, Object... args) {
        Logger.w(message, args);
    }

    public static void wtf(String message, Object... args) {
        Logger.wtf(message, args);
    }

    public static void json(String json) {
        Logger.json(json);
    }

    public static void xml(String xml) {
        Logger.xml(xml);
    }
}
