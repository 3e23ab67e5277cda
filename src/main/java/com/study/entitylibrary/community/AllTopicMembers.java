/*
 * Gson model of a group's member roster, sent as a bare array under data with one TopicMember per
 * person. Role and blacklist flags stay as the server's integer codes.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class AllTopicMembers extends BaseResponse{
    public List<TopicMember> data;

    public static class TopicMember{
        /**
         * It has no annotation and defaults to false, so it holds selection state set locally
         * after parsing.
         */
        public boolean isSelect;//是否选中
        @SerializedName("is_blackuser")
        public int isBlackUser;//1正常用户2黑名单
        @SerializedName("member_avater")
        public String memberAvater;
        @SerializedName("member_id")
        public int memberId;
        @SerializedName("member_nickname")
        public String memberNickname;
        @SerializedName("member_username")
        public String memberUsername;//电话
        @SerializedName("role_type")
        public int roleType;//1管理员2员工6成员 9创建者

        @SerializedName("tu_id")
        public int tuId;//成员表id
        @SerializedName("tu_status")
        public int tuStatus;
    }
}
