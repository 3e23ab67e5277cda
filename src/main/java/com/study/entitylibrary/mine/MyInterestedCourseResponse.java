/*
 * Gson target for a paged list of courses: the outer data object holds the paging counters and a
 * row array, and each row becomes a ListBean.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class MyInterestedCourseResponse extends BaseResponse {

    /**
     * Has no annotation, so Gson matches it to the JSON key named exactly data.
     */
    public DataBean data;

    public static class DataBean {
        public int total;
        @SerializedName("per_page")
        public int perPage;
        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        /**
         * The row array is also keyed data, so the JSON nests data inside data. If the key is
         * absent, list stays null rather than empty.
         */
        @SerializedName("data")
        public List<ListBean> list;

        public static class ListBean {
            @SerializedName("course_id")
            public int courseId;
            @SerializedName("course_name")
            public String courseName;
            @SerializedName("course_cover")
            public String courseCover;
            @SerializedName("course_interested")
            public int courseInterested;
            @SerializedName("member_nickname")
            public String memberNickname;
        }
    }
}
