/*
 * Gson model for one page of group members: data holds the paging counters and, under its own data
 * key, the members with id, avatar, nickname and join time.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class GroupMemberResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public int total;
        @SerializedName("per_page")
        public int perPage;
        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("data")
        public List<ListDataBean> list;

        public static class ListDataBean {

            @SerializedName("member_id")
            public int memberId;
            @SerializedName("member_avater")
            public String memberAvater;
            @SerializedName("member_nickname")
            public String memberNickname;
            /**
             * The join time comes from int_addtime but is read as a String, so Gson accepts it
             * whether the JSON gives a number or text.
             */
            @SerializedName("int_addtime")
            public String joinAddtime;
        }
    }
}
