/*
 * Gson model of a group's home page. GroupBean holds the group itself. DataBean adds course, topic
 * and post counts, the caller's role and flags, share text and link, and short lists of courses,
 * topics, posts, knowledge labels and notices. isCreate combines the group type with the caller's
 * role.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class GroupDetailResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("group")
        public GroupBean group;
        @SerializedName("course_count")
        public int courseCount;
        @SerializedName("topic_count")
        public int topicCount;
        @SerializedName("good_count")
        public int goodCount;
        @SerializedName("role_type")
        public int roleType;
        @SerializedName("is_create")
        public int isCreate;
        @SerializedName("has_newanswer")
        public int hasNewAnswer;
        @SerializedName("has_newvote")
        public int hasNewVote;
        @SerializedName("share_message")
        public String shareMessage;
        @SerializedName("share_url")
        public String shareUrl;
        @SerializedName("course")
        public List<CourseInfoBean> course;
        @SerializedName("topic")
        public List<TopicBean> topic;
        @SerializedName("good")
        public List<GoodBean> good;
        /**
         * knowLabel reads the kno_label key.
         */
        @SerializedName("kno_label")
        public List<knowledgeLabelBean> knowLabel;
        @SerializedName("notice")
        public List<GoodBean> notice;

        /**
         * Needs group to be non-null, or it throws a NullPointerException. Returns true when type
         * 1 goes with role 1 or type 2 with role 3. For example, groupType 2 with roleType 3 gives
         * true, while groupType 1 with roleType 3 gives false. It ignores the int field of the
         * same name.
         */
        public boolean isCreate(){
            return (group.groupType == 1 && roleType == 1)
                    || (group.groupType == 2 && roleType == 3);
        }

        public static class GroupBean {
            @SerializedName("group_id")
            public String groupId;
            @SerializedName("group_name")
            public String groupName;
            @SerializedName("group_avater")
            public String groupAvater;
            @SerializedName("group_introduction")
            public String groupIntroduction;
            /**
             * group_people is a String here, while CommunityListResponse reads it as an int.
             */
            @SerializedName("group_people")
            public String groupPeople;
            @SerializedName("gtype_id")
            public int groupType;
            @SerializedName("gtype_name")
            public String groupTypeName;
        }

    }
}
