/*
 * Parses one page of groups for knowledge subscriptions. Each row holds a group id, a name and a
 * follow flag.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class KnowledgeSubscribeResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("per_page")
        public int perPage;
        public int total;
        @SerializedName("last_page")
        public int lastPage;
        public List<ListBean> list;

        public static class ListBean {

            @SerializedName("group_id")
            public int groupId;
            @SerializedName("group_name")
            public String groupName;
            /**
             * isFollow is an int taken exactly as the reply sends it. It is not a boolean.
             */
            @SerializedName("is_follow")
            public int isFollow;

        }
    }
}
