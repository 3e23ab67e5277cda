/*
 * Gson mapping for a paged, two-level topic listing: data holds group_list, and each group holds
 * its own topic_list, so a consumer walks the groups first and then their topics. Each topic
 * repeats group_id and group_name, so a topic carries its group's identity even when read without
 * the enclosing group.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class MyTopicListResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("total")
        public int total;
        @SerializedName("per_page")
        public int perPage;
        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        /**
         * The array key here is group_list, not list or data. An absent key leaves groupList null.
         */
        @SerializedName("group_list")
        public List<GroupListBean> groupList;

        public static class GroupListBean {
            @SerializedName("group_id")
            public String groupId;
            @SerializedName("group_name")
            public String groupName;
            /**
             * A per-group array. It decodes as null when the key is missing and as an empty list
             * when the server sends [].
             */
            @SerializedName("topic_list")
            public List<TopicListBean> topicList;

            public static class TopicListBean {
                @SerializedName("topic_id")
                public String topicId;
                @SerializedName("topic_title")
                public String topicTitle;
                @SerializedName("group_id")
                public String groupId;
                @SerializedName("group_name")
                public String groupName;
                /**
                 * member_id and tu_id are ints, while the other identifiers are strings. A
                 * non-numeric string in either key makes Gson throw JsonSyntaxException.
                 */
                @SerializedName("member_id")
                public int memberId;
                @SerializedName("topic_people")
                public String topicPeople;
                @SerializedName("topic_content")
                public String topicContent;
                @SerializedName("topic_img")
                public String topicImg;
                @SerializedName("tu_id")
                public int tuId;
            }
        }
    }
}
