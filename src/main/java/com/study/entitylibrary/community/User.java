/*
 * Gson target for a member profile reply, with data mapped to DataBean's id, nickname, avatar and
 * mobile fields.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class User extends BaseResponse {

    /**
     * data : {"member_id":2,"member_nickname":"dasdasd","member_avater":"新的的","member_mobile":""}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * member_id : 2
         * member_nickname : dasdasd
         * member_avater : 新的的
         * member_mobile :
         */
        public boolean isSelect = false;

        @SerializedName("member_id")
        public int memberId;
        @SerializedName("member_nickname")
        public String memberNickname;
        @SerializedName("member_avater")
        public String memberAvater;
        @SerializedName("member_mobile")
        public String memberMobile;
    }
}
