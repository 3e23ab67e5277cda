/*
 * Parses a test result: the user id as text, the paper name and introduction, the total score, a
 * percentage string, and the group, member, share and honor details.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class TestResultResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        @SerializedName("user_id")
        public String userId;
        @SerializedName("answer_name")
        public String answerName;
        @SerializedName("answer_introduction")
        public String answerIntroduction;
        @SerializedName("all_score")
        public int allScore;
        /**
         * percentage has no annotation and is a string taken as sent. It is not derived from
         * allScore here.
         */
        public String percentage;
        @SerializedName("group_name")
        public String groupName;
        @SerializedName("member_nickname")
        public String memberNickname;
        @SerializedName("member_avater")
        public String memberAvater;
        @SerializedName("share_url")
        public String shareUrl;
        @SerializedName("user_honor_title")
        public String userHonorTitle;
        @SerializedName("user_honor_value")
        public String userHonorValue;
    }
}
