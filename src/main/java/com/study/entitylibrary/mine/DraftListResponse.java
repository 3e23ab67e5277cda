/*
 * Gson model for one page of drafts grouped by group. data holds the paging counters and
 * group_list. Each GroupListBean names a group and holds its course drafts. Each ListBean repeats
 * the group id and name next to the course's upload status, id, name, cover, people count and
 * introduction.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class DraftListResponse extends BaseResponse {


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
                 * course_upstatus is read into upStatus as an int. The ids and the people count in
                 * this class are strings, so compare them with equals, not ==.
                 */
                @SerializedName("course_upstatus")
                public int upStatus;

                @SerializedName("course_id")
                public String courseId;
                @SerializedName("course_name")
                public String courseName;
                @SerializedName("course_cover")
                public String courseCover;
                @SerializedName("course_people_num")
                public String coursePeopleNum;
                @SerializedName("course_introduction")
                public String courseIntroduction;
                /**
                 * Repeats the enclosing GroupListBean's group id and name, so an item carries its
                 * group even when taken out of its parent.
                 */
                @SerializedName("group_id")
                public String groupId;
                @SerializedName("group_name")
                public String groupName;
            }
        }
    }


}
