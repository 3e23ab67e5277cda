/*
 * Gson model of a paged list of communities. DataBean holds the paging counters, and each ListBean
 * row gives a group's id, name, avatar, head count, type and introduction, a gar_title text, and
 * the caller's role.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class CommunityListResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("per_page")
        public int perPage;
        @SerializedName("total")
        public int total;
        @SerializedName("list")
        public List<ListBean> list;

        public static class ListBean {
            /**
             * groupId is a String, so compare it with equals, not ==.
             */
            @SerializedName("group_id")
            public String groupId;
            @SerializedName("group_name")
            public String groupName;
            @SerializedName("group_avater")
            public String groupAvater;
            @SerializedName("group_people")
            public int groupPeople;
            /**
             * gtype_id is read into groupType, the same field name that GroupDetailResponse tests
             * in isCreate.
             */
            @SerializedName("gtype_id")
            public int groupType;
            @SerializedName("group_introduction")
            public String groupIntroduction;
            @SerializedName("gar_title")
            public String garTitle;
            @SerializedName("role_type")
            public int roleType;
        }
    }
}
