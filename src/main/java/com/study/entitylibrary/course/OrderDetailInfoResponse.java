/*
 * Holds course pricing for an order: the type, the visit price and a discount flag with its start
 * and end times. It also holds the name, the discount price and a balance read from the xxb key.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class OrderDetailInfoResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("course")
        public CourseBean course;

        public static class CourseBean {
            @SerializedName("course_type")
            public int courseType;
            @SerializedName("course_visitprice")
            public double courseVisitprice;
            @SerializedName("have_discount")
            public int isHaveDiscount;
            @SerializedName("discount_startime")
            public String discountStarTime;
            @SerializedName("discount_endtime")
            public String discountEndTime;
            @SerializedName("course_name")
            public String courseName;
            /**
             * This amount is parsed as a float, while the visit price and balance are doubles.
             */
            @SerializedName("discount_price")
            public float discountPrice;
            @SerializedName("xxb")
            public double balance;
        }

    }

}
