/*
 * Parses one page of test papers. Each row holds the paper's id, name, introduction, group id, a
 * people count, a status int and a type name.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class TestPaperListResponse extends BaseResponse {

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
         * list reads the JSON key "data" inside the outer data object. The rows therefore sit at
         * data.data in the reply.
         */
        @SerializedName("data")
        public List<ListBean> list;

        public static class ListBean {

            @SerializedName("answer_id")
            public int answerId;
            @SerializedName("answer_name")
            public String answerName;
            @SerializedName("answer_introduction")
            public String answerIntroduction;
            @SerializedName("group_id")
            public int groupId;
            @SerializedName("answer_people")
            public int answerPeople;
            /**
             * answerStatus is an int kept exactly as the reply sends it.
             */
            @SerializedName("answer_status")
            public int answerStatus;
            @SerializedName("type_name")
            public String typeName;
        }
    }
}
