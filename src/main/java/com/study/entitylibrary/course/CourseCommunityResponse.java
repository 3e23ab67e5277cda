/*
 * Gson target for a paged list of course groups: data maps to DataBean. Its inner data array
 * becomes list, a list of ListBean rows with course id, group name, avatar and counts.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

/**
 *  课程社区列表
 *
 */
public class CourseCommunityResponse extends BaseResponse {

    /**
     * data : {"current_page":1,"data":[{"course_id":1,"group_name":"旅途大千","group_avater":"","course_people_num":1,"see":1,"group_people":34}],"last_page":1,"per_page":10,"total":5}
     */

    public DataBean data;

    /**
     * Paging wrapper; rows are read from the key "data", as in the sample.
     */
    public static class DataBean {
        /**
         * current_page : 1
         * data : [{"course_id":1,"group_name":"旅途大千","group_avater":"","course_people_num":1,"see":1,"group_people":34}]
         * last_page : 1
         * per_page : 10
         * total : 5
         */

        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("per_page")
        public int perPage;
        /**
         * Bound to the key total by field name, because Gson's default naming matches the Java
         * name as written.
         */
        public int total;
        @SerializedName("data")
        public List<ListBean> list;

        /**
         * One course group row; coursePeopleNum and groupPeople are separate counts read from
         * different keys.
         */
        public static class ListBean {
            /**
             * course_id : 1
             * group_name : 旅途大千
             * group_avater :
             * course_people_num : 1
             * see : 1
             * group_people : 34
             */

            @SerializedName("course_id")
            public int courseId;
            @SerializedName("group_name")
            public String groupName;
            @SerializedName("group_avater")
            public String groupAvater;
            @SerializedName("course_people_num")
            public int coursePeopleNum;
            /**
             * Read by field name as an int; the sample gives 1.
             */
            public int see;
            @SerializedName("group_people")
            public int groupPeople;
        }
    }
}
