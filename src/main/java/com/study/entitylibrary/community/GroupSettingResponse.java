/*
 * Holds the JSON reply for one group's settings, which Gson maps into a BaseResponse subclass with
 * the payload in data. Annotated fields in DataBean read snake_case keys. Fields without an
 * annotation read the key that matches their own name, so renaming one changes what it reads.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class GroupSettingResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public String groupname;
        /**
         * The discount block keeps a float price, and its start and end times stay as the raw
         * strings from the reply. Nothing here parses or compares them.
         */
        @SerializedName("discount_price")
        public float discountPrice;
        @SerializedName("is_verify")
        public int isVerify;
        @SerializedName("discount_startime")
        public String discountStarTime;
        @SerializedName("discount_endtime")
        public String discountEndTime;
        /**
         * groupintosetting and groupintomoney have no annotation, so Gson fills them only from
         * keys spelled exactly that way. Otherwise they stay 0.
         */
        public int groupintosetting;
        public double groupintomoney;
        public String introduction;
        public String avater;
        public String code_id;
        @SerializedName("code_state")
        public String cityName;
        public String areacode;
        public String areaname;
        public int type_id;
        public String type_name;
        /**
         * auth and taglist are lists of integer ids. Either stays null when its key is missing
         * from the reply.
         */
        public List<Integer> auth;
        public List<Integer> taglist;
        /**
         * have_discount and have_activity arrive as ints, not booleans, and are kept exactly as
         * sent.
         */
        @SerializedName("have_discount")
        public int isHaveDiscount;
        @SerializedName("have_activity")
        public int isHaveActivity;
        public int fightgrouping;
        /**
         * The fightgroup fields mirror the discount block: an id, a float price, string start and
         * end times, and a people count.
         */
        @SerializedName("fightgroup_id")
        public int fightgroupId;
        @SerializedName("fightgroup_price")
        public float fightgroupPrice;
        @SerializedName("fightgroup_startime")
        public String fightgroupStartime;
        @SerializedName("fightgroup_endtime")
        public String fightgroupEndtime;
        @SerializedName("fightgroup_people")
        public int fightgroupPeople;
        @SerializedName("have_fightgroup")
        public int haveFightgroup;

    }
}
