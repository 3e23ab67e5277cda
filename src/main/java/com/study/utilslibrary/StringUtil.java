/*
 * Provides blank checks and two-decimal money text; the parse and format helpers chain so that any
 * unparsable input ends as "0.00".
 */
package com.study.utilslibrary;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * String helpers: empty check and money display.
 */
public class StringUtil {

    /**
     * null、空串或只有空白时为true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 金额保留两位小数，如 12.5 -> "12.50"
     */
    public static String moneyFormat(double money) {
        DecimalFormat format = new DecimalFormat("0.00");
        // HALF_UP rounds a tie away from zero, so 0.125 becomes "0.13" and -0.125 becomes "-0.13".
        // The decimal separator comes from the default locale.
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(money);
    }

    /**
     * 解析失败或为空时返回0
     */
    public static double parseDoubleValue(String value) {
        try {
            // Catching Exception also covers a null value, whose trim throws.
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 价格显示，如 "12.50" -> "¥12.50"
     */
    public static String getPrice(String price) {
        return "¥" + price;
    }

    /**
     * 数字字符串保留两位小数，如 "3.1" -> "3.10"
     */
    public static String doDecimalFormat2valid(String value) {
        return moneyFormat(parseDoubleValue(value));
    }
}
