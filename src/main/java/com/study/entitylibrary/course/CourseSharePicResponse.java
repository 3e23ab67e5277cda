/*
 * Gson target for the data behind a course share poster: data maps to DataBean. DataBean holds the
 * group and course names, the introduction, the lecturer, the cover, the share link and a list of
 * detail images.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

/**
 * @Description 分享课程获取海报体响应
 */
public class CourseSharePicResponse extends BaseResponse {

    /**
     * Not annotated, so it binds to the key data by field name.
     */
    public DataBean data;

    public static class DataBean {
        /**
         "group_name":"闲聊圈名字",
         "course_introduction":"课程简介",
         "lecturer_name":"老师名字",
         "member_avater":"小王",
         * member_nickname :
         "cover":"课程图片",
         * course_detailimg_list : [{"img_id":43232,"img_url":"","img_width":10,"img_height":10}],
         "name":"课程名",
         * share_url : 分享链接
         */

        @SerializedName("group_name")
        public String groupName;

        @SerializedName("course_introduction")
        public String courseIntroduction;

        @SerializedName("lecturer_name")
        public String lecturerName;

        @SerializedName("member_avater")
        public String memberAvater;

        @SerializedName("member_nickname")
        public String memberNickname;

        /**
         * cover and name are read from short keys that differ from the courseCover and courseName
         * names used in CourseDetailResponse.
         */
        @SerializedName("cover")
        public String cover;

        @SerializedName("name")
        public String name;
        @SerializedName("share_url")
        public String shareUrl;
        @SerializedName("course_detailimg_list")
        public List<CourseDetailimgListBean> courseDetailimgList;

        /**
         * Detail image with an int id and pixel size, read from img_ keys.
         */
        public static class CourseDetailimgListBean {

            @SerializedName("img_id")
            public int imgId;
            @SerializedName("img_url")
            public String imgUrl;
            @SerializedName("img_width")
            public int imgWidth;
            @SerializedName("img_height")
            public int imgHeight;
        }
    }
}
