/*
 * Gson model of one member's basic profile: id, avatar, nickname and username. All are strings,
 * and memberId is a String here although other replies parse member_id as an int.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class CheckUserInfoResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("member_id")
        public String memberId;
        @SerializedName("member_avater")
        public String memberAvater;
        @SerializedName("member_nickname")
        public String memberNickname;
        @SerializedName("member_username")
        public String memberUsername;
    }
}
