/*
 * Shared compile-time values: a photo file name, two string keys, storage folder paths under the
 * external storage root, four integer codes, and the defaults for size, angle and timing of an
 * arc-and-wave gauge view.
 */
package com.study.utilslibrary;

import android.os.Environment;

public class Constants {

    public static final String TakePhotoName = "takePhotoName.jpg";

    public static final String WXAPI = "YOUR_WX_APP_ID";

    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * Read once when the class is first loaded, so every path below is fixed to the external
     * storage root as it was at that moment.
     */
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getPath();
    /**
     * 本地存储基路径
     */
    public static final String BASE_PATH = SD_PATH + "/asteroid/";
    /**
     * Each folder path ends with a slash, so a file name can be appended directly.
     */
    public static final String BASE_IMAGE_CACHE = BASE_PATH + "cache/images/";
    public static final String CODE_PATH = BASE_PATH + "code/";
    public static final String Photo_PATH = BASE_PATH + "photo/";
    public static final String Video_PATH = BASE_PATH + "video/";
    public static final String Log_PATH = BASE_PATH + "log/";
    public static final String TEMP_PATH = BASE_PATH + "temp/";

    /**
     * Four distinct codes, 1 to 4; code that switches on them depends on no two being equal.
     */
    public static final int INVEST_YEAR_RATE = 1;
    public static final int INVEST_RANGE = 2;
    public static final int INVEST_REPAY_STYLE = 3;
    public static final int INVEST_LOAD_STATUS = 4;

    public static final boolean ANTI_ALIAS = true;//true 抗锯齿
    public static final int DEFAULT_VALUE = 50; //默认数值
    public static final int DEFAULT_MAX_VALUE = 100; //最大值
    public static final int DEFAULT_UNIT_SIZE = 30; //单位文字体大小 sp
    public static final int DEFAULT_VALUE_SIZE = 15; //读数文字体大小 sp
    public static final int DEFAULT_HINT_SIZE = 15; //提示文字体大小 sp
    public static final int DEFAULT_ARC_WIDTH = 15; //圆弧宽度 dp
    public static final int DEFAULT_WAVE_HEIGHT = 40; //波浪高度 dp
    /**
     * In Canvas arc angles 270 points straight up, so with a 360 sweep the default arc is a full
     * circle starting at the top.
     */
    public static final int DEFAULT_SWEEP_ANGLE = 360; //圆弧默认角度
    public static final int DEFAULT_START_ANGLE = 270; //圆弧起始角度
    public static final int DEFAULT_SIZE = 150;  //默认的控件大小(正方形) dp
    public static final int DEFAULT_ANIM_TIME = 1000; //默认动画时间
}
