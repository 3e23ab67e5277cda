/*
 * Gson model of a paged list of a member's test attempts. DataBean holds the paging counters. Each
 * ListBean gives the attempt id, the test id and name, status, score, full score, correct rate and
 * add time.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class GroupMemberTestResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("per_page")
        public int perPage;
        public int total;

        /**
         * The field is named list but reads the JSON key data, so the rows sit at data.data in the
         * reply.
         */
        @SerializedName("data")
        public List<ListBean> list;

        public static class ListBean {
            @SerializedName("user_answer_id")
            public int userAnswerId;
            /**
             * answerId, answerName and answerFullScore use the same keys as the DetailBean of
             * GroupMemberTestAnswerResponse.
             */
            @SerializedName("answer_id")
            public int answerId;
            @SerializedName("user_status")
            public int userStatus;//2完成 1未完成
            @SerializedName("user_id")
            public int userId;
            @SerializedName("user_fraction")
            public int userFraction;
            @SerializedName("answer_name")
            public String answerName;
            @SerializedName("user_add_time")
            public String userAddTime;
            @SerializedName("user_correct_rate")
            public int userCorrectRate;
            @SerializedName("answer_full_score")
            public int answerFullScore;
            @SerializedName("answer_introduction")
            public String answerIntroduction;
        }
    }
}
