/*
 * Gson mapping for a paged course listing keyed list. Each row gives a course's id, name, cover,
 * introduction and a people count.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class NotesListResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("total")
        public int total;
        @SerializedName("per_page")
        public int perPage;
        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("list")
        public List<ListBean> list;

        public static class ListBean {
            /**
             * Here course_id is a string, whereas the interested-course rows hold an int, so the
             * two row types cannot share one mapping.
             */
            @SerializedName("course_id")
            public String courseId;
            @SerializedName("course_name")
            public String courseName;
            @SerializedName("course_cover")
            public String courseCover;
            @SerializedName("course_introduction")
            public String courseIntroduction;
            /**
             * An int count; a missing key leaves 0.
             */
            @SerializedName("course_people_num")
            public int coursePeopleNum;
        }
    }
}
