/*
 * Gson mapping for a single course-and-group record: an if_ingroup flag, course and group ids, a
 * price string, and the group's name and avatar.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class TransferCourseResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        /**
         * The Java name differs from the key if_ingroup. A missing key leaves 0.
         */
        @SerializedName("if_ingroup")
        public int isInGroup;
        @SerializedName("course_id")
        public int courseId;
        /**
         * The price is kept as a string, so the server's formatting is preserved.
         */
        @SerializedName("course_visitprice")
        public String courseVisitprice;
        @SerializedName("group_id")
        public int groupId;
        @SerializedName("group_name")
        public String groupName;
        @SerializedName("group_avater")
        public String groupAvater;
    }
}
