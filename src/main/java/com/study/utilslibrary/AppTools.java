/*
 * Static helpers with no shared state. toChinese writes a digit string in Chinese numerals. The
 * two price setters attach a PriceWatcher that corrects EditText input after every edit. The file
 * helpers build paths under Constants.Photo_PATH and create that directory first.
 */
package com.study.utilslibrary;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Assorted app helpers: Chinese numerals, price input, file names and directories.
 */
public class AppTools {

    /**
     * The index is the digit value.
     */
    private static final String[] NUMS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Indexes 0 to 3 are place units inside a four-digit group; 4 and 5 are the units added at
     * group boundaries, positions 4 and 8.
     */
    private static final String[] UNITS = {"", "十", "百", "千", "万", "亿"};

    /**
     * 阿拉伯数字转中文，如 "1" -> "一"，"12" -> "十二"，"105" -> "一百零五"
     */
    public static String toChinese(String number) {
        StringBuilder sb = new StringBuilder();
        int len = number.length();
        // Set when a zero follows earlier output, so one 零 is owed before the next non-zero digit;
        // runs of zeros owe one, and trailing zeros owe none, so "10001" gives 一万零一.
        boolean zero = false;
        // Whether the current four-digit group had a non-zero digit; an all-zero group gets no 万,
        // so "100000000" gives 一亿, not 一亿万.
        boolean group = false;
        // Length of sb just after the last 亿 boundary; 亿 is added only if something was written
        // since then.
        int mark = 0;
        for (int i = 0; i < len; i++) {
            // Input must be ASCII digits only; any other character gives an index outside NUMS.
            int digit = number.charAt(i) - '0';
            int pos = len - 1 - i;
            if (digit == 0) {
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append(NUMS[0]);
                    zero = false;
                }
                sb.append(NUMS[digit]).append(UNITS[pos % 4]);
                group = true;
            }
            if (pos > 0 && pos % 4 == 0) {
                boolean yi = pos % 8 == 0;
                if (yi ? sb.length() > mark : group) {
                    sb.append(UNITS[yi ? 5 : 4]);
                }
                if (yi) {
                    mark = sb.length();
                }
                group = false;
            }
        }
        // Empty or all-zero input writes nothing and returns 零.
        if (sb.length() == 0) {
            return NUMS[0];
        }
        // 十到十九读作"十X"而不是"一十X"
        if (len == 2 && sb.charAt(0) == '一') {
            // Only two-digit inputs are shortened, so "100000" still reads 一十万, and "05" stays 五
            // because its first character is not 一.
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }

    /**
     * 价格输入：最多两位小数，"."开头补"0"，去掉多余的开头"0"
     */
    public static void setPrice2Point(EditText editText) {
        // Double.MAX_VALUE as the cap means the size check never changes ordinary input.
        editText.addTextChangedListener(new PriceWatcher(Double.MAX_VALUE));
    }

    /**
     * 同setPrice2Point，且超过max时改为max
     */
    public static void setPricePoint(EditText editText, double max) {
        editText.addTextChangedListener(new PriceWatcher(max));
    }

    public static int dipToPx(Context context, int dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dip at density
        // 1.5 gives 15.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 图片保存路径；name为null时按时间生成文件名
     */
    public static String buildFileName(String name) {
        // The directory is checked and created on every call, even when a name is given.
        createDirs(Constants.Photo_PATH);
        if (name == null) {
            name = "IMG_" + System.currentTimeMillis() + ".jpg";
        }
        return new File(Constants.Photo_PATH, name).getAbsolutePath();
    }

    public static void createDirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static Locale getLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }

    /**
     * 路径中的文件名，如 "/a/b/c.mp4" -> "c.mp4"
     */
    public static String getFileName(String path) {
        // With no separator, lastIndexOf gives -1 and the whole path is returned.
        return path.substring(path.lastIndexOf(File.separator) + 1);
    }

    private static class PriceWatcher implements TextWatcher {
        /**
         * Inputs above this are replaced by it, cut to two decimals.
         */
        private final double max;

        PriceWatcher(double max) {
            this.max = max;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit below calls this again, until the text passes every rule.
            String text = s.toString();
            int dot = text.indexOf('.');
            // The rules are checked in this order, one per pass. For example, ".567" is first cut
            // to ".56", then becomes "0.56" on the next pass, and then passes.
            if (dot >= 0 && text.length() - dot - 1 > 2) {
                s.delete(dot + 3, text.length());
            } else if (dot == 0) {
                s.insert(0, "0");
            } else if (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
                s.delete(0, 1);
            } else if (!text.isEmpty() && StringUtil.parseDoubleValue(text) > max) {
                s.replace(0, s.length(), BigDecimal.valueOf(max).setScale(2, RoundingMode.DOWN).toPlainString());
            }
        }
    }
}
