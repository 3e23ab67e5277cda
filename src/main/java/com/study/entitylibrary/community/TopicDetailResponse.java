/*
 * Gson target for a single topic's detail. The reply's data object maps to DataBean, whose fields
 * are filled from matching snake_case keys.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

/**
 *  社区话题详情
 *
 */
public class TopicDetailResponse extends BaseResponse {

    /**
     * data : {"topic_id":10,"group_id":"1","create_user_id":5,"topic_img":"bbbb","topic_people":"33","topic_title":"aaaa","topic_content":"cccc","topic_addtime":1536845260}
     */

    @SerializedName("data")
    public DataBean data;

    /**
     * Unlike TopicBean, topicId here is an int while groupId and topicPeople are Strings, so
     * callers read these fields differently in the two types.
     */
    public static class DataBean {
        /**
         * topic_id : 10
         * group_id : 1
         * create_user_id : 5
         * topic_img : bbbb
         * topic_people : 33
         * topic_title : aaaa
         * topic_content : cccc
         * topic_addtime : 1536845260
         */

        @SerializedName("topic_id")
        public int topicId;
        @SerializedName("group_id")
        public String groupId;
        @SerializedName("create_user_id")
        public int createUserId;
        @SerializedName("topic_img")
        public String topicImg;
        /**
         * Held as a String, matching the quoted "33" in the sample, so any arithmetic needs
         * parsing first.
         */
        @SerializedName("topic_people")
        public String topicPeople;
        @SerializedName("topic_title")
        public String topicTitle;
        @SerializedName("topic_content")
        public String topicContent;
        @SerializedName("topic_addtime")
        public int topicAddtime;
    }
}
