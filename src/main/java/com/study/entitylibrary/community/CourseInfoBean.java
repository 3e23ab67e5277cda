/*
 * Gson model of one course row shared by several course lists. It holds ids, cover, name,
 * introduction, lecturer, list and discount prices, and integer flags for purchase, discount and
 * activity membership.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;

public class CourseInfoBean {
    @SerializedName("have_discount")
    public int haveDiscount;
    @SerializedName("course_id")
    public String courseId;
    @SerializedName("course_cover")
    public String courseCover;
    @SerializedName("course_name")
    public String courseName;
    @SerializedName("course_introduction")
    public String courseIntroduction;
    @SerializedName("course_user_is")
    public int isCourseUser;//是否与订单(1否})发现专用，0未购买1已购买)
    @SerializedName("is_in_activity")
    public int isInActivity;//1不在2在（只有selete时有）
    /**
     * is_create parses as a String here, while GroupDetailResponse reads a key of that name as an
     * int.
     */
    @SerializedName("is_create")
    public String isCreate;
    @SerializedName("lecturer_nickname")
    public String lecturerNickname;

    @SerializedName("course_visitprice")
    public double coursePrice;

    @SerializedName("discount_price")
    public double discountPrice;
}
