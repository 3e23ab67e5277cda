/*
 * Gson model of one page of courses tied to an activity. DataBean holds the paging counters and
 * wraps the rows, so the rows sit at data.data in the JSON.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

/**
 * 关联到我的活动的课程的列表数据
 */
public class ActivityCourseListResponse extends BaseResponse {
    public DataBean data;

    public static class DataBean {
        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("per_page")
        public int perPage;
        public int total;
        public List<ListData> data;

        public static class ListData {
            /**
             * Either key fills actCourseId, so both spellings of the reply parse into the same
             * field.
             */
            @SerializedName(value = "act_course_id", alternate = {"actCourseId"})
            public int actCourseId;
            @SerializedName("course_cover")
            public String courseCoverUrl;
            @SerializedName("course_id")
            public int courseId;
            @SerializedName("course_introduction")
            public String courseIntroduction;
            @SerializedName("course_name")
            public String courseName;
            public int status; // 1等待审核， 2已授权，3已拒绝 4禁用
            @SerializedName("member_nickname")
            public String memberNickname;
            /**
             * isSelect and isSelected have no annotation and default to false. Gson fills them
             * only if the JSON carries keys with these exact names, so otherwise they hold
             * selection state set locally.
             */
            public boolean isSelect = false;
            public boolean isSelected = false;
        }
    }
}
