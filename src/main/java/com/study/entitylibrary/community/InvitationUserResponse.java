/*
 * Parses one page of users for an invitation. Every reply field in DataBean and ListBean carries
 * an explicit SerializedName, even where it matches the field name, and each row adds an isSelect
 * flag with no reply key behind it.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class InvitationUserResponse extends BaseResponse {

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
             * groupId is declared as a String here, while several sibling replies hold group_id as
             * an int.
             */
            @SerializedName("group_id")
            public String groupId;
            @SerializedName("member_id")
            public int memberId;
            @SerializedName("member_username")
            public String memberUsername;
            @SerializedName("member_nickname")
            public String memberNickname;
            @SerializedName("member_avater")
            public String memberAvater;
            /**
             * isSelect has no initializer, so it takes the primitive default false unless a key
             * "isSelect" is present.
             */
            public boolean isSelect;
        }
    }
}
