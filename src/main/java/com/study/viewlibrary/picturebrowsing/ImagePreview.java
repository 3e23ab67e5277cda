/*
 * A process-wide singleton that holds the settings for an image preview. Callers chain the setters
 * and call start, and ImagePreviewActivity reads the package-private fields directly. The activity
 * registers itself in previewActivity and clears it on destroy, which lets getIsCloseImage and
 * setCurrentItem reach an open preview. Nothing resets the fields, so values from an earlier
 * preview stay unless set again.
 */
package com.study.viewlibrary.picturebrowsing;

import android.content.Context;
import android.content.Intent;

import com.study.viewlibrary.picturebrowsing.bean.ImageInfo;

import java.util.List;

/**
 * Description:大图预览。用 getInstance() 链式设置后 start() 打开 ImagePreviewActivity。
 * 这个简版没有缩放过渡动画和下滑关闭，setZoomTransitionDuration / setEnableDragClose 的值只是保存
 */
public class ImagePreview {
    /**
     * Created on first use and kept for the life of the process.
     */
    private static ImagePreview instance;

    /**
     * setContext must be called before start, which uses this without a null check.
     */
    private Context mContext;
    /**
     * Held by reference; the activity reads this same list, so edits made before it opens show up
     * there.
     */
    List<ImageInfo> imageInfoList;
    /**
     * The page shown first. It must be a valid position in imageInfoList.
     */
    int index;
    boolean isShowDownButton = true;
    LoadStrategy loadStrategy = LoadStrategy.AlwaysThumb;
    String folderName = "Download";
    float minScale = 1f;
    float mediumScale = 3f;
    float maxScale = 5f;
    int zoomTransitionDuration = 200;
    boolean isEnableClickClose = true;
    boolean isEnableDragClose = false;
    boolean isShowCloseButton = false;
    int closeIconResId;
    int downIconResId;
    boolean isShowIndicator = true;
    /**
     * Receives page changes and long presses from the preview; it may be null.
     */
    OperationViewPage operationViewPage;
    /**
     * 正在显示的预览页，关闭后为 null
     */
    ImagePreviewActivity previewActivity;

    /**
     * AlwaysThumb falls back to the original URL when the thumbnail URL is empty; see getLoadUrl
     * in the activity.
     */
    public enum LoadStrategy {
        /**
         * 总是加载原图
         */
        AlwaysOrigin,
        /**
         * 有缩略图时加载缩略图
         */
        AlwaysThumb
    }

    public static ImagePreview getInstance() {
        if (instance == null) {
            instance = new ImagePreview();
        }
        return instance;
    }

    public ImagePreview setContext(Context context) {
        mContext = context;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        isShowDownButton = showDownButton;
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
        return this;
    }

    /**
     * 保存图片的文件夹，位于外部存储根目录下
     */
    public ImagePreview setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    /**
     * The levels are ints widened to float, so fractional levels such as 2.5 cannot be set here.
     */
    public ImagePreview setScaleLevel(int min, int medium, int max) {
        minScale = min;
        mediumScale = medium;
        maxScale = max;
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int zoomTransitionDuration) {
        this.zoomTransitionDuration = zoomTransitionDuration;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enableClickClose) {
        isEnableClickClose = enableClickClose;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        isEnableDragClose = enableDragClose;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        isShowCloseButton = showCloseButton;
        return this;
    }

    public ImagePreview setCloseIconResId(int closeIconResId) {
        // A value of 0 keeps the icon defined in the activity's layout; this holds for the
        // download icon too.
        this.closeIconResId = closeIconResId;
        return this;
    }

    public ImagePreview setDownIconResId(int downIconResId) {
        this.downIconResId = downIconResId;
        return this;
    }

    public ImagePreview setShowIndicator(boolean showIndicator) {
        isShowIndicator = showIndicator;
        return this;
    }

    public ImagePreview setOperationViewPage(OperationViewPage operationViewPage) {
        this.operationViewPage = operationViewPage;
        return this;
    }

    public void start() {
        // The intent carries no extras; the activity gets every setting from this singleton.
        mContext.startActivity(new Intent(mContext, ImagePreviewActivity.class));
    }

    /**
     * 预览页是否正在显示
     */
    public boolean getIsCloseImage() {
        // True from the activity's onCreate until its onDestroy.
        return previewActivity != null;
    }

    /**
     * 预览页显示时翻到第 position 张
     */
    public void setCurrentItem(int position) {
        // Does nothing when no preview is open.
        if (previewActivity != null) {
            previewActivity.setCurrentItem(position);
        }
    }
}
