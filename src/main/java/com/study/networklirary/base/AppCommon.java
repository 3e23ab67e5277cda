package com.study.networklirary.base;

import com.study.utilslibrary.Constants;

/**
 * Local storage directories; the shared ones are those of {@link Constants}.
 */
public class AppCommon {

    public static final String BASE_PATH = Constants.BASE_PATH;
    public static final String PHOTO_PATH = Constants.Photo_PATH;
    public static final String VIDEO_PATH = Constants.Video_PATH;
    /**
     * These two paths join directly onto BASE_PATH, so BASE_PATH must end with a separator.
     */
    public static final String VOICE_PATH = BASE_PATH + "voice/";
    public static final String APK_PATH = BASE_PATH + "apk/";
}
