/*
 * Parses one page of grouping labels for a group into a BaseResponse subclass. Each ListBean row
 * holds the label's ids, name, member names and count, and creation time, plus an isSelect flag
 * that no reply key fills.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class GroupingListResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("per_page")
        public int perPage;
        public int total;
        public List<ListBean> list;

        public static class ListBean {

            @SerializedName("gml_id")
            public int gmlId;
            @SerializedName("group_id")
            public int groupId;
            @SerializedName("label_name")
            public String labelName;
            @SerializedName("member_name")
            public String memberName;
            /**
             * memberCount is the count as sent. It is not derived from memberName.
             */
            @SerializedName("member_count")
            public int memberCount;
            @SerializedName("create_user_id")
            public int createUserId;
            @SerializedName("addtime")
            public int addTime;
            /**
             * isSelect has no annotation, so Gson looks for a key "isSelect". When that key is
             * absent, the initializer leaves it false on every parsed row.
             */
            public boolean isSelect = false;

        }
    }
}
