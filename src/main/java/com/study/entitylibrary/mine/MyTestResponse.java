/*
 * Gson mapping for a paged list of answer records. The row array sits under a key data nested
 * inside the outer data object.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class MyTestResponse extends BaseResponse {

    /**
     * Has no annotation, so Gson matches the key data by the field name.
     */
    public DataBean data;

    public static class DataBean {
        @SerializedName("total")
        public int total;
        @SerializedName("per_page")
        public int perPage;
        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("data")
        public List<ListBean> list;

        public static class ListBean {
            @SerializedName("answer_id")
            public int answerId;
            @SerializedName("answer_name")
            public String answerName;
            @SerializedName("answer_introduction")
            public String answerIntroduction;
            /**
             * Both score fields are ints. A non-integer number such as 7.5 in either key makes
             * Gson throw JsonSyntaxException, which BaseCallback reports as code 101.
             */
            @SerializedName("answer_full_score")
            public int answerFullScore;
            @SerializedName("user_fraction")
            public int userFraction;
            /**
             * Kept as the string the server sends.
             */
            @SerializedName("user_add_time")
            public String userAddTime;
            @SerializedName("user_status")
            public int userStatus;
            @SerializedName("user_id")
            public int userId;
        }
    }
}
