/*
 * Parses one page of users for grouping, with paging counters and ListBean rows of member id,
 * nickname, avatar, label flag and remark. Each row also has two booleans that no reply key fills.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class GroupingUserListResponse extends BaseResponse {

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

            @SerializedName("member_id")
            public int memberId;
            @SerializedName("member_nickname")
            public String memberNickname;
            @SerializedName("member_avater")
            public String memberAvater;
            /**
             * isLabel is an int flag kept exactly as the reply sends it.
             */
            @SerializedName("is_label")
            public int isLabel;
            @SerializedName("user_remarks")
            public String userRemarks;
            /**
             * isSelect and isSelected have no annotation, so Gson reads them only from keys of
             * those exact names. Otherwise both start false.
             */
            public boolean isSelect = false;
            public boolean isSelected = false;
        }
    }
}
