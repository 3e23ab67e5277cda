/*
 * Static wrapper that configures the shared ImagePreview with the context, starting index and
 * image list, hides its download button and starts it.
 */
package com.study.ansteroid.helper;

import android.content.Context;

import com.study.viewlibrary.picturebrowsing.ImagePreview;
import com.study.viewlibrary.picturebrowsing.bean.ImageInfo;

import java.util.List;

/**
 * Opens the full-screen image browser on a list of images.
 */
public class ImageBrowse {

    /**
     * index picks the image shown first, counted from 0 in imageInfoList.
     */
    public static void seeImage(Context context, List<ImageInfo> imageInfoList, int index) {
        ImagePreview.getInstance()
                .setContext(context)
                .setIndex(index)
                .setImageInfoList(imageInfoList)
                .setShowDownButton(false)
                .start();
    }
}
