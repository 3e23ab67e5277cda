/*
 * Parses one page of members filed under a single grouping label. DataBean holds the paging
 * counters and the label name beside the list of ListBean member rows, and each row carries ids,
 * avatar, nickname and remark.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class GroupingInsideUserResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        /**
         * The paging counters are copied as sent. Nothing checks them against the size of list,
         * and list stays null if its key is missing.
         */
        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("per_page")
        public int perPage;
        public int total;
        @SerializedName("label_name")
        public String labelName;
        public List<ListBean> list;

        public static class ListBean {

            @SerializedName("gml_id")
            public int gmlId;
            @SerializedName("member_id")
            public int memberId;
            @SerializedName("member_avater")
            public String memberAvater;
            @SerializedName("member_nickname")
            public String memberNickname;
            @SerializedName("gmlm_id")
            public int gmlmId;
            @SerializedName("user_remarks")
            public String userRemarks;
            /**
             * addtime has no annotation, so Gson reads the JSON key "addtime" as an int.
             */
            public int addtime;

        }
    }
}
