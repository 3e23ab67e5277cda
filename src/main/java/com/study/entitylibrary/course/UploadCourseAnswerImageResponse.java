/*
 * Holds the result of an image upload: its URL, pixel sizes and id, read from keys prefixed rimg_.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class UploadCourseAnswerImageResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        @SerializedName("rimg_url")
        public String rimgUrl;
        @SerializedName("rimg_weight")
        public int rimgWeight;
        @SerializedName("rimg_height")
        public int rimgHeight;
        /**
         * The id is a String here, while images in LecturerAnswerBeforeResponse use an int id.
         */
        @SerializedName("rimg_id")
        public String rimgId;

    }

}
