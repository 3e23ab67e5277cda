/*
 * Gson model of one page of friend-help activities. DataBean holds the paging counters, and the
 * rows sit at data.data. Each row gives the activity's id, type, name, head count, time span,
 * course count, and participation and expiry flags.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 好友助力活动列表接口
 */
public class GoodFriendActivityResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("per_page")
        public int perPage;
        public int total;
        public List<ListBean> data;

        /**
         * ListBean is the only nested type that implements Serializable, so a single row can be
         * serialized apart from the page.
         */
        public static class ListBean implements Serializable{
            @SerializedName("act_type")
            public int actType;
            @SerializedName("act_id")
            public int actId;
            @SerializedName("act_name")
            public String actName;
            @SerializedName("act_people")
            public int actPeople;
            @SerializedName("act_startime")
            public String actStartime;
            @SerializedName("act_endtime")
            public String actEndtime;
            @SerializedName("if_participate")
            public int isParticipate;
            @SerializedName("if_expired")
            public int isExpired;
            @SerializedName("course_count")
            public int courseCount;
        }
    }
}
