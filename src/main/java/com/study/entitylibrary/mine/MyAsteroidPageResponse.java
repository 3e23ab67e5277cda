/*
 * Gson model for a member's page: data holds my, the member's profile record, and xxb, a list of
 * options that each pair an xxb amount with a price. XxbBean also carries an isSelect flag for
 * marking an option.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class MyAsteroidPageResponse extends BaseResponse {


    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("my")
        public MyBean my;
        @SerializedName("xxb")
        public List<XxbBean> xxb;

        public static class MyBean {

            @SerializedName("member_id")
            public int memberId;
            @SerializedName("member_username")
            public String memberUsername;
            @SerializedName("member_password")
            public String memberPassword;
            @SerializedName("member_nickname")
            public String memberNickname;
            @SerializedName("member_avater")
            public String memberAvater;
            @SerializedName("member_interest_tag")
            public String memberInterestTag;
            @SerializedName("member_hobbies")
            public String memberHobbies;
            @SerializedName("member_mobile")
            public String memberMobile;
            @SerializedName("member_areacode")
            public String memberAreacode;
            /**
             * member_addtime and member_updatetime are ints, so their JSON values must be whole
             * numbers within int range.
             */
            @SerializedName("member_addtime")
            public int memberAddtime;
            @SerializedName("member_updatetime")
            public int memberUpdatetime;
            @SerializedName("member_status")
            public int memberStatus;
            /**
             * Declared as Object, so Gson fills it with whatever JSON shape arrives: a String, a
             * Double, a map, a list or null.
             */
            @SerializedName("um_push_token")
            public Object umPushToken;
            @SerializedName("my_xxb")
            public String myXxb;
        }

        public static class XxbBean {
            /**
             * xxb_set_id : 3
             * xxb : 240
             * price : 0.98
             */

            @SerializedName("xxb_set_id")
            public int xxbSetId;
            /**
             * Both xxb and price are strings, for example "240" and "0.98", so parse them before
             * doing arithmetic.
             */
            @SerializedName("xxb")
            public String xxb;
            @SerializedName("price")
            public String price;

            /**
             * Has no annotation; it is false after parsing unless the JSON has an isSelect key or
             * code sets it.
             */
            public boolean isSelect;
        }
    }
}
