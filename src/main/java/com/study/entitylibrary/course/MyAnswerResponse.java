/*
 * Holds one page of course entries. Each entry has its id, name, cover, upload status and time,
 * hour, comment count and last course time.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class MyAnswerResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        /**
         * Unannotated fields such as page, list and hour are matched by their Java names.
         */
        public int page;
        public List<ListBean> list;

        public static class ListBean {

            @SerializedName("course_id")
            public int courseId;

            @SerializedName("course_name")
            public String courseName;

            @SerializedName("course_cover")
            public String courseCover;

            /**
             * This is the raw integer the server sends; nothing here maps it to named states.
             */
            @SerializedName("course_upstatus")
            public int courseUpstatus;

            public int hour;

            @SerializedName("course_uptime")
            public String courseUptime;

            @SerializedName("comment_count")
            public int commentCount;

            @SerializedName("last_course_time")
            public String lastCourseTime;

        }
    }
}
