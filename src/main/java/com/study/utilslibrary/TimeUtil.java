/*
 * Formats a duration as zero-padded hours, minutes and seconds.
 */
package com.study.utilslibrary;

import java.util.Locale;

/**
 * Durations as HH:mm:ss text.
 */
public class TimeUtil {

    /**
     * 秒 -> "00:01:05"
     */
    public static String getHMSDataFromsecondFull(long second) {
        // Hours are not wrapped at 24: 90061 s gives "25:01:01".
        return String.format(Locale.US, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /**
     * 毫秒 -> "00:01:05"
     */
    public static String getHMSDataFromMillisecondFull(long millisecond) {
        // Milliseconds are truncated, so 1999 ms shows one second.
        return getHMSDataFromsecondFull(millisecond / 1000);
    }
}
