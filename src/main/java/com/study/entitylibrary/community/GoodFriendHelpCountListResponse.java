/*
 * Gson model of a paged list of users in a friend-help activity. Each ListBean gives the user, a
 * status text, the number of helpers so far and their avatars.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class GoodFriendHelpCountListResponse extends BaseResponse {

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

        public static class ListBean {
            @SerializedName("act_user_id")
            public int actUserId;
            @SerializedName("member_nickname")
            public String memberNickname;
            /**
             * The status arrives as display text in statusName, not as an int code.
             */
            @SerializedName("status_name")
            public String statusName;
            public String name;
            @SerializedName("already_people")
            public int alreadyPeople;
            /**
             * Each AvatarListBean has the same avatar and detail_id keys as a row of
             * GoodsFriendHelpUserListResponse.
             */
            @SerializedName("avatar_list")
            public List<AvatarListBean> avatarList;

            public static class AvatarListBean {
                public String avatar;
                @SerializedName("detail_id")
                public int detailId;
            }
        }
    }
}
