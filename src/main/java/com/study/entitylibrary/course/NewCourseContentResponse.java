/*
 * Holds a course's messages as MessageBody entries, plus the count read from cm_y_count and
 * integer flags read from is_collection, is_fabulous and is_ok.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class NewCourseContentResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        @SerializedName("cm_y_count")
        public int couresCount;

        @SerializedName("is_collection")
        public int isCollection;

        @SerializedName("is_fabulous")
        public int isFabulous;

        @SerializedName("is_ok")
        public int isOk;

        public List<MessageBody> list;

    }
}
