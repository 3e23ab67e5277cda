/*
 * Holds one page of courses arranged by group: paging counts at the top, then a list of groups.
 * Each group has its id, name and course entries. Each course entry also repeats its group id and
 * name, so it carries its group without needing the enclosing GroupListBean.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class MyCourseDataResponse extends BaseResponse {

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
        /**
         * Holds the groups for the page given by currentPage, while total, perPage and lastPage
         * describe the paging.
         */
        @SerializedName("group_list")
        public List<GroupListBean> groupList;

        public static class GroupListBean {
            @SerializedName("group_id")
            public String groupId;
            @SerializedName("group_name")
            public String groupName;
            @SerializedName("list")
            public List<ListBean> list;

            public static class ListBean {
                /**
                 * Course ids are strings here, unlike the int courseId in MyAnswerResponse.
                 */
                @SerializedName("course_id")
                public String courseId;

                @SerializedName("course_type")
                public int courseType;

                @SerializedName("course_name")
                public String courseName;
                @SerializedName("course_cover")
                public String courseCover;
                @SerializedName("course_upstatus")
                public int courseUpstatus;
                @SerializedName("course_introduction")
                public String courseIntroduction;
                @SerializedName("course_people_num")
                public int coursePeopleNum;
                /**
                 * This is the raw integer from the progression key; no range is checked here.
                 */
                @SerializedName("progression")
                public int progression;

                @SerializedName("group_id")
                public String groupId;
                @SerializedName("group_name")
                public String groupName;
            }
        }
    }

}
