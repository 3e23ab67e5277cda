/*
 * Parses one page of courses the member has collected. Each row holds a course id, the author
 * nickname, a cover string, a name and a people count.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class MeCollectionCourseResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("per_page")
        public int perPage;
        public int total;
        @SerializedName("last_page")
        public int lastPage;
        public List<ListBean> list;

        public static class ListBean {

            @SerializedName("course_id")
            public int courseId;
            @SerializedName("member_nickname")
            public String memberNickname;
            @SerializedName("course_cover")
            public String courseCover;
            @SerializedName("course_name")
            public String courseName;
            /**
             * coursePeopleNum is taken as sent and is not computed here.
             */
            @SerializedName("course_people_num")
            public int coursePeopleNum;

        }
    }
}
