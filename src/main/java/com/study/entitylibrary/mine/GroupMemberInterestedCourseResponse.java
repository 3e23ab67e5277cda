/*
 * Gson model for one page of courses that group members are interested in. data holds the paging
 * counters and the course list. Each item has an id, name, cover, member nickname, interest count
 * and a course_user_is number.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class GroupMemberInterestedCourseResponse extends BaseResponse{

    public DataBean data;

    public static class DataBean {
        @SerializedName("current_page")
        public int currentPage;

        @SerializedName("last_page")
        public int lastPage;

        public int total;
        @SerializedName("per_page")
        public int perPage;


        /**
         * The list sits under a data key inside data, so the JSON nests data twice; this
         * annotation maps the inner one to list.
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
            @SerializedName("member_nickname")
            public String memberNickname;
            @SerializedName("course_interested")
            public int courseInterested;
            @SerializedName("course_user_is")
            public int hasCourse;

        }
    }
}
