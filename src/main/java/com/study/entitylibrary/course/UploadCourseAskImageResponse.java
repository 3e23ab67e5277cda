/*
 * Holds the result of an image upload: its URL, id and pixel sizes, read from img_ keys.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class UploadCourseAskImageResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        @SerializedName("img_url")
        public String imgUrl;
        /**
         * imgId is a String here, unlike the int img_id in LecturerAnswerBeforeResponse.
         */
        @SerializedName("img_id")
        public String imgId;
        @SerializedName("img_weight")
        public int imgWeight;
        @SerializedName("img_height")
        public int imgHeight;

    }

}
