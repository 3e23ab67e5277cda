/*
 * Parses the data for sharing a member's study record: nickname, avatar, a days string, study time
 * and day counts, course count, an app URL and a background image string.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class MyPunchDataShareResponse extends BaseResponse{

    public DataBean data;

    public static class DataBean {

        @SerializedName("member_nickname")
        public String memberNickname;
        @SerializedName("member_avater")
        public String memberAvater;
        /**
         * days has no annotation, so Gson reads it from a "days" key as text.
         */
        public String days;
        @SerializedName("study_time")
        public int studyTime;
        @SerializedName("study_day")
        public int studyDay;
        @SerializedName("course_count")
        public int courseCount;
        @SerializedName("app_url")
        public String appUrl;
        @SerializedName("bg_img")
        public String bgImg;
    }
}
