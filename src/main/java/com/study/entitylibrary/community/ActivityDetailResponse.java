/*
 * Gson model of one activity's detail. DetailBean holds the activity itself, and the ListBean rows
 * hold its linked courses, with list_count given beside them. Start and end times stay as raw
 * strings, so any parsing or comparison is left to callers.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class ActivityDetailResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        @SerializedName("list_count")
        public int listCount;
        public DetailBean detail;
        public List<ListBean> list;

        public static class DetailBean {
            @SerializedName("act_endtime")
            public String actEndtime;
            @SerializedName("act_id")
            public int actId;

            @SerializedName("act_name")
            public String actName;
            @SerializedName("act_people")
            public int actPeople;
            @SerializedName("act_startime")
            public String actStartime;
            @SerializedName("act_type")
            public int actType;
            /**
             * group_avater is read into groupCover, while the JSON key keeps its own spelling.
             */
            @SerializedName("group_avater")
            public String groupCover;
            @SerializedName("group_name")
            public String groupName;
            @SerializedName("member_nickname")
            public String memberNickname;

        }

        public static class ListBean {
            @SerializedName("act_course_id")
            public int actCourseId;
            @SerializedName("course_cover")
            public String courseCover;
            @SerializedName("course_name")
            public String courseName;
            @SerializedName("member_nickname")
            public String memberNickname;
            /**
             * course_id lands in courserId here, while the matching row in
             * ActivityCourseListResponse names the same key courseId.
             */
            @SerializedName("course_id")
            public int courserId;
        }
    }
}
