/*
 * Gson model for one page of group search results. DataBean carries the paging counters total,
 * per_page, current_page and last_page next to the list of groups. Each ListBean describes one
 * group with its id, avatar, name, introduction, member count and type.
 */
package com.study.entitylibrary.index;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class GroupSearchResultResponse extends BaseResponse {

    @SerializedName("data")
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
        @SerializedName("list")
        public List<ListBean> list;

        /**
         * Its keys match IndexListBean's one for one, so the same JSON item can be read into
         * either class.
         */
        public static class ListBean {

            @SerializedName("group_id")
            public String groupId;
            @SerializedName("is_group")
            public int isGroup;
            @SerializedName("group_avater")
            public String groupAvater;
            @SerializedName("group_name")
            public String groupName;
            @SerializedName("group_introduction")
            public String groupIntroduction;
            @SerializedName("group_people")
            public int groupPeople;
            @SerializedName("gtype_id")
            public int groupType;
        }
    }
}
