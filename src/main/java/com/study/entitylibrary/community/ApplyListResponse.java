/*
 * Gson model of a paged list of join applications. DataBean holds the paging counters and a list
 * of short rows, each keyed by joinId.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class ApplyListResponse extends BaseResponse {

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
            @SerializedName("member_nickname")
            public String memberNickname;
            @SerializedName("member_avater")
            public String memberAvater;
            @SerializedName("join_id")
            public int joinId;
            @SerializedName("join_status")
            public int joinStatus;
            public String addtime;
        }
    }
}
