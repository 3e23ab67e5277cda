/*
 * Gson model for a group's details as shown before joining. The outer response holds one DataBean
 * under the data key. DataBean carries the join state, avatar, name and introduction, the flags
 * and prices for group-buy and discount offers, and a nested activity record. Callers read the
 * public fields directly; the only logic is isVerify, which turns the is_verify number into a
 * boolean.
 */
package com.study.entitylibrary.index;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.io.Serializable;

public class GroupDetailBeforeResponse extends BaseResponse {


    @SerializedName("data")
    public DataBean data;

    public static class DataBean implements Serializable {

        @SerializedName("join_status")
        public String joinStatus;
        @SerializedName("avater")
        public String avater;
        @SerializedName("group_name")
        public String groupName;
        @SerializedName("group_introduction")
        public String groupIntroduction;
        @SerializedName("have_fightgroup")
        public int haveFightgroup;
        @SerializedName("have_activity")
        public int haveActivity;
        /**
         * The JSON key is have_discount while the field is isHaveDiscount, so the field can be
         * renamed freely but the annotation value must stay as it is.
         */
        @SerializedName("have_discount")
        public int isHaveDiscount;
        @SerializedName("group_people")
        public int groupPeople;
        @SerializedName("group_intomoney")
        public double groupIntomoney;
        @SerializedName("fightgroup_id")
        public int fightgroupId;
        @SerializedName("fightgroup_startime")
        public String fightgroupStartime;
        @SerializedName("fightgroup_endtime")
        public String fightgroupEndtime;
        @SerializedName("fightgroup_price")
        public double fightgroupPrice;

        @SerializedName("fightgroup_ispay")
        public int fightgroupIsPay;

        @SerializedName("discount_price")
        public double discountPrice;
        @SerializedName("discount_startime")
        public String discountStarTime;
        @SerializedName("discount_endtime")
        public String discountEndTime;
        @SerializedName("fightgroup_people")
        public String fightgroupPeople;
        @SerializedName("activity_detail")
        public ActivityDetail activityDetial;


        @SerializedName("is_small_group")
        public int isSmallGroup ;// == 0 非特殊显示方式

        @SerializedName("is_verify")
        public int isVerify ;// == 1 直接加入

        // 是否是直接添加
        public boolean isVerify() {
            // Only the exact value 1 yields true. A value of 0 or 2, or a missing is_verify key
            // (which leaves the int at 0), gives false.
            return isVerify == 1 ? true : false;
        }

        /**
         * A non-static inner class, so each instance belongs to an enclosing DataBean. It is
         * Serializable so that Java serialization of DataBean can include activityDetial.
         */
        public class ActivityDetail implements Serializable {
            /**
             * act_id : 0
             * act_people : 0
             */

            @SerializedName("act_id")
            public int actId;
            @SerializedName("act_people")
            public int actPeople;
        }

        @SerializedName("gtype_id")
        public int groupType;
    }
}
