/*
 * Gson target for one page of members who joined a course: data maps to DataBean. DataBean holds
 * the paging numbers and a list of ListBean rows, each read from explicitly named keys.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

/**
 * 课程已加入学员列表(分页)
 */
public class CourseMemberPageResponse extends BaseResponse {

    /**
     * data : {"current_page":1,"last_page":10,"per_page":10,"total":100,"list":[{"member_id":"123","member_avater":"123","member_nickname":"45",(手机号码)"member_username":"45","read":"45","progression":"true","page":"200"}]}
     */

    @SerializedName("data")
    public DataBean data;

    /**
     * With per_page 10 and total 100, the sample's last_page of 10 is 100 divided by 10.
     */
    public static class DataBean {
        /**
         * current_page : 1
         * last_page : 10
         * per_page : 10
         * total : 100
         * list : [{"member_id":"123","member_avater":"123","member_nickname":"45","member_username":"45","read":"45","progression":"true","page":"200"}]
         */

        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("per_page")
        public int perPage;
        @SerializedName("total")
        public int total;
        @SerializedName("list")
        public List<ListBean> list;

        /**
         * Member row. memberId, memberUsername and page are Strings, while read and progression
         * are ints.
         */
        public static class ListBean {
            /**
             * member_id : 123
             * member_avater : 123
             * member_nickname : 45
             * member_username : 45
             * read : 45
             * progression : true
             * page : 200
             */

            @SerializedName("member_id")
            public String memberId;
            @SerializedName("member_avater")
            public String memberAvater;
            @SerializedName("member_nickname")
            public String memberNickname;
            @SerializedName("member_username")
            public String memberUsername;
            /**
             * Declared int; Gson parses the quoted "45" from the sample into 45.
             */
            @SerializedName("read")
            public int read;
            @SerializedName("progression")
            public int progression;
            /**
             * Kept as text, so the sample's "200" stays the string 200.
             */
            @SerializedName("page")
            public String page;
        }
    }
}
