/*
 * Gson target for extra course information: data maps to DataBean. Its detail holds the course
 * introduction, and its lecturerList holds each lecturer's avatar, nickname and self-introduction.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

/**
 * 获取当圈课程其他信息(体)
 */
public class CourseOtherMsgResponse extends BaseResponse {

    /**
     * data : {"detail":{"course_introduction":"好好好"},"lecturer_list":[{"member_avater":"new","member_nickname":"","member_introduce":"这是要你猜的"}]}
     */

    public DataBean data;

    /**
     * detail has no annotation and binds by field name, while lecturer_list is renamed to
     * lecturerList. A missing array leaves lecturerList null rather than empty.
     */
    public static class DataBean {
        /**
         * detail : {"course_introduction":"好好好"}
         * lecturer_list : [{"member_avater":"new","member_nickname":"","member_introduce":"这是要你猜的"}]
         */

        public DetailBean detail;
        @SerializedName("lecturer_list")
        public List<LecturerListBean> lecturerList;

        public static class DetailBean {
            /**
             * course_introduction : 好好好
             */

            @SerializedName("course_introduction")
            public String courseIntroduction;

        }

        /**
         * One lecturer entry; the sample shows that the nickname may arrive empty.
         */
        public static class LecturerListBean {
            /**
             * member_avater : new
             * member_nickname :
             * member_introduce : 这是要你猜的
             */

            @SerializedName("member_avater")
            public String memberAvater;
            @SerializedName("member_nickname")
            public String memberNickname;
            @SerializedName("member_introduce")
            public String memberIntroduce;
        }
    }
}
