/*
 * Gson target for a vote photo upload reply: data maps to DataBean, which holds the photo's id,
 * pixel size and url.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

/**
 *  建立投票,上传投票图片
 *
 */
public class UploadVotePhotoResponse extends BaseResponse {

    /**
     * data : {"photo_id":"74217a38cc774d47b03f2744470db96c","photo_width":10,"photo_height":10,"photo_url":""}
     */

    public DataBean data;

    /**
     * photoId is kept as a String while width and height are ints; a missing key leaves null or 0.
     */
    public static class DataBean {
        /**
         * photo_id : 74217a38cc774d47b03f2744470db96c
         * photo_width : 10
         * photo_height : 10
         * photo_url :
         */

        @SerializedName("photo_id")
        public String photoId;
        @SerializedName("photo_width")
        public int photoWidth;
        @SerializedName("photo_height")
        public int photoHeight;
        @SerializedName("photo_url")
        public String photoUrl;
    }
}
