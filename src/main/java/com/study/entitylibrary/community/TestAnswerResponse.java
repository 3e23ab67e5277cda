/*
 * Parses an answered test. The paper fields and the member's honor and share data sit beside a
 * list of topics, and each topic carries option rows that record which option is the answer and
 * which one was selected.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class TestAnswerResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        @SerializedName("answer_id")
        public int answerId;
        @SerializedName("answer_name")
        public String answerName;
        @SerializedName("answer_introduction")
        public String answerIntroduction;
        @SerializedName("group_name")
        public String groupName;
        @SerializedName("member_nickname")
        public String memberNickname;
        @SerializedName("member_avater")
        public String memberAvater;
        @SerializedName("share_url")
        public String shareUrl;
        @SerializedName("user_honor_title")
        public String userHonorTitle;
        @SerializedName("user_honor_value")
        public String userHonorValue;
        public List<ListBean> list;

        public static class ListBean {

            @SerializedName("topic_id")
            public int topicId;
            @SerializedName("topic_name")
            public String topicName;
            @SerializedName("topic_type_id")
            public int topicTypeId;
            @SerializedName("topic_type_name")
            public String topicTypeName;
            /**
             * topicFraction is an int score for the topic, taken as sent.
             */
            @SerializedName("topic_fraction")
            public int topicFraction;
            public List<OptionsBean> options;

            public static class OptionsBean {

                @SerializedName("option_id")
                public int optionId;
                @SerializedName("option_value")
                public String optionValue;
                /**
                 * optionIfanswer is an int flag kept as the reply sends it. No code here turns it
                 * into a boolean.
                 */
                @SerializedName("option_ifanswer")
                public int optionIfanswer;
                /**
                 * The key option_isselect is mapped to optionSelect. Its only reader in this file
                 * is isSelect below.
                 */
                @SerializedName("option_isselect")
                public int optionSelect;


                /**
                 * Returns true only when optionSelect is exactly 1. For example, 1 gives true,
                 * while 0, 2 or a missing key, which leaves 0, give false.
                 */
                public boolean isSelect(){
                    return optionSelect == 1;
                }
            }
        }
    }
}
