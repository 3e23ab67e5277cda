/*
 * Gson model of one join application. DataBean holds the applicant's profile fields, the reason
 * given, and the join status, time and reply as flat fields.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class ApplyDetailResponse extends BaseResponse{
    public DataBean data;

    public static class DataBean {
        @SerializedName("member_nickname")
        public String memberNickname;
        @SerializedName("member_avater")
        public String memberAvater;
        @SerializedName("member_introduce")
        public String memberIntroduce;
        @SerializedName("member_hobbies")
        public String memberHobbies;
        @SerializedName("join_reason")
        public String joinReason;
        /**
         * The status stays an int code, and an absent key parses as 0.
         */
        @SerializedName("join_status")
        public int joinStatus;
        public String addtime;
        @SerializedName("join_reply")
        public String joinReply;
    }
}
