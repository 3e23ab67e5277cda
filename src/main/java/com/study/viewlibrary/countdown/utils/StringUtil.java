/*
 * Splits a count of seconds into zero-padded hour, minute and second strings for a countdown
 * display; secToTimes does the arithmetic and unitFormat pads each part.
 */
package com.study.viewlibrary.countdown.utils;

public class StringUtil {

    /**
     * 秒数转换为时、分、秒
     */
    public static String[] secToTimes(long time) {
        String[] timess = new String[3];
        // Zero and negative input both give "00" in all three slots.
        if (time <= 0){

            timess[0] = "00";
            timess[1] = "00";
            timess[2] = "00";
            return timess;
        }else {

            int minutes = (int) (time / 60);
            if (minutes < 60) {

                int seconds = (int) (time % 60);
                timess[0] = "00";
                timess[1] = unitFormat(minutes);
                timess[2] = unitFormat(seconds);
            } else {

                // Example: 3725 s gives 62 minutes, so hour 1, minutes 2 and seconds
                // 3725-3600-120=5, returned as "01","02","05"; 100 or more hours stay as three
                // digits.
                int hour = minutes / 60;
                minutes = minutes % 60;
                int seconds = (int) (time - hour * 3600 - minutes * 60);
                timess[0] = unitFormat(hour);
                timess[1] = unitFormat(minutes);
                timess[2] = unitFormat(seconds);
            }
        }
        return timess;
    }

    /**
     * 数字判断转换方法
     */
    private static String unitFormat(int i) {
        String retStr;
        // Only 0 to 9 gain a leading zero, so every part has at least two characters.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
}
