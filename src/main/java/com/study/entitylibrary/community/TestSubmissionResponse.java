/*
 * Parses the reply to a test submission: the user id string, the paper name and introduction, the
 * total score, a percentage string, and the member's nickname, avatar and share URL.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class TestSubmissionResponse extends BaseResponse {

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
         * percentage is read from a "percentage" key as text and is not derived from allScore.
         */
        public String percentage;
        @SerializedName("member_nickname")
        public String memberNickname;
        @SerializedName("member_avater")
        public String memberAvater;
        @SerializedName("share_url")
        public String shareUrl;
    }
}
