/*
 * Gson model whose data is a JSON array of courses, each with an id, a cover, an interest count, a
 * member nickname, a name and an if_interested number.
 */
package com.study.entitylibrary.index;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class InterestedCourseResponse extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean {

        @SerializedName("course_id")
        public int courseId;
        @SerializedName("course_cover")
        public String courseCover;
        @SerializedName("course_interested")
        public int courseInterested;
        @SerializedName("member_nickname")
        public String memberNickname;
        @SerializedName("course_name")
        public String courseName;
        /**
         * The annotation binds the key if_interested to the field isInterested.
         */
        @SerializedName("if_interested")
        public int isInterested;
    }
}
