/*
 * Validates user input against fixed patterns; each check returns false for null rather than
 * throwing.
 */
package com.study.utilslibrary;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Input checks: mobile number, SMS code, URL.
 */
public class StringRules {

    /**
     * Eleven digits, where the first is 1 and the second is 3-9; matches() needs the whole string
     * to fit.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * "123" fails, "1234" and "123456" pass, and "1234567" fails.
     */
    private static final Pattern MSG_CODE = Pattern.compile("^\\d{4,6}$");

    /**
     * 11位大陆手机号
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 4到6位数字验证码
     */
    public static boolean checkMsgcode(String code) {
        return code != null && MSG_CODE.matcher(code).matches();
    }

    public static boolean checkURL(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }
}
