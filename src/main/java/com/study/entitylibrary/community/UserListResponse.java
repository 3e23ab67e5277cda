/*
 * Gson model of one page of a user list. data holds the current and last page numbers plus that
 * page's users, each with a nickname and avatar URL, mapped from snake_case JSON keys.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

/**
 * One page of a topic's banned or blacklisted users.
 */
public class UserListResponse extends BaseResponse {
    public DataBean data;

    public static class DataBean {
        /**
         * Compare with lastPage to see whether more pages remain; for example, 3 of 3 is the end.
         */
        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("list")
        public List<Bean> List;

        public static class Bean {
            @SerializedName("member_nickname")
            public String memberNickname;
            @SerializedName("member_avater")
            public String memberAvater;
        }
    }
}
