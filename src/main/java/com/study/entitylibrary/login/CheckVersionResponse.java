/*
 * Gson model for a version check: data describes one release with ids, status, type, title,
 * content, a low_level value, the apk_url download link and a version name.
 */
package com.study.entitylibrary.login;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class CheckVersionResponse extends BaseResponse {


    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("id")
        public int id;
        @SerializedName("app_id")
        public int appId;
        @SerializedName("version_id")
        public int versionId;
        @SerializedName("status")
        public int status;
        /**
         * create_time and update_time are read as int, so their JSON values must be whole numbers
         * that fit in an int.
         */
        @SerializedName("create_time")
        public int createTime;
        @SerializedName("type")
        public int type;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("low_level")
        public int lowLevel;
        @SerializedName("apk_url")
        public String apkUrl;
        @SerializedName("update_time")
        public int updateTime;
        @SerializedName("version_name")
        public String versionName;
    }
}
