/*
 * Gson model of a user list with an is_admin flag for the caller beside the rows. Each ListBean
 * carries role, banned and blacklist codes as raw integers.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class AllTopicUserResponse extends BaseResponse{
    public DataBean data;
    public static class DataBean {

        @SerializedName("is_admin")
        public int isAdmin;
        public List<ListBean> list;

        public static class ListBean {
            @SerializedName("member_avater")
            public String memberAvater;
            @SerializedName("member_id")
            public int memberId;
            @SerializedName("member_nickname")
            public String memberNickname;
            @SerializedName("role_type")
            public int roleType;
            @SerializedName("is_banneduser")
            public int isBanneduser;
            /**
             * A missing key leaves 0, which is neither of the two values listed here.
             */
            @SerializedName("is_blackuser")
            public int isBlackuser;//1正常用户2黑名单
        }
    }
}
