/*
 * Serializable holder of one previewed picture's full-size and thumbnail addresses, so it can
 * travel in an Intent or Bundle; both stay null until set.
 */
package com.study.viewlibrary.picturebrowsing.bean;

import java.io.Serializable;

/**
 * Description:预览的一张图片：原图地址和缩略图地址
 */
public class ImageInfo implements Serializable {
    private String originUrl;
    private String thumbnailUrl;

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
