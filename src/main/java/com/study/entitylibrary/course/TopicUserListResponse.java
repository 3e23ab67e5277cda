/*
 * Holds a topic's member list together with its title, image, announcement, member count and
 * integer flags. isOperation works out from gtypeId and the top-level isAdmin whether the response
 * grants operation permission.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class TopicUserListResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("list")
        public List<TopicUserBean> TopicUserList;

        @SerializedName("count")
        public int count;

        @SerializedName("topic_announcement")
        public String topicAnnouncement;

        @SerializedName("gtype_id")
        public int gtypeId;

        @SerializedName("is_admin")
        public int isAdmin;

        @SerializedName("topic_title")
        public String topicTitle;

        @SerializedName("topic_img")
        public String topicImg;

        @SerializedName("topic_allbanned")
        public int topicAllBanned;

        public static class TopicUserBean{
            @SerializedName("member_avater")
            public String memberAvater;

            @SerializedName("tu_status")
            public int tuStatus;

            @SerializedName("member_nickname")
            public String memberNickName;

            /**
             * Each member has its own isAdmin code, separate from the DataBean-level isAdmin that
             * isOperation reads.
             */
            @SerializedName("is_admin")
            public int isAdmin;

            @SerializedName("tu_id")
            public int tuId;

            @SerializedName("member_username")
            public String memberUserName;

            @SerializedName("member_id")
            public int memberId;

        }

        /**
         * When gtypeId is 1, only isAdmin 1 grants permission; for any other gtypeId, isAdmin 1 or
         * 3 does. So gtypeId 1 with isAdmin 3 gives false, gtypeId 2 with isAdmin 3 gives true,
         * and isAdmin 0 always gives false.
         */
        public boolean isOperation(){
            boolean isPermission;
            if (gtypeId == 1){
                isPermission = isAdmin == 1;
            }else{
                isPermission = isAdmin == 1|| isAdmin==3;
            }
            return isPermission;
        }

    }

}
