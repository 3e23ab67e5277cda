/*
 * Gson model of one member's finished test. DetailBean holds the score, full score, correct rate,
 * status, times and the member's details. Each ListBean is a question with its options, and each
 * OptionsBean carries per-option integer flags that isSelect turns into a boolean.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class GroupMemberTestAnswerResponse extends BaseResponse{

    public DataBean data;

    public static class DataBean {
        public DetailBean detail;
        public List<ListBean> list;

        public static class DetailBean {
            @SerializedName("user_id")
            public int userId;
            /**
             * user_status here lists two more codes than in GroupMemberTestResponse, so code that
             * switches on it must handle 3 and 4 as well.
             */
            @SerializedName("user_status")
            public int userStatus;//2完成 1未完成 3正常完成，4超时完成
            @SerializedName("user_fraction")
            public int userFraction;
            @SerializedName("answer_full_score")
            public int answerFullScore;
            @SerializedName("user_end_time")
            public String userEndTime;
            @SerializedName("answer_introduction")
            public String answerIntroduction;
            @SerializedName("answer_id")
            public int answerId;
            @SerializedName("answer_name")
            public String answerName;
            @SerializedName("user_add_time")
            public String userAddTime;
            /**
             * The correct rate is held as an int, so it carries no fractional part.
             */
            @SerializedName("user_correct_rate")
            public int userCorrectRate;
            @SerializedName("member_mobile")
            public String memberMobile;
            @SerializedName("member_nickname")
            public String memberNickname;
        }

        public static class ListBean {
            @SerializedName("topic_id")
            public int topicId;
            @SerializedName("topic_type_id")
            public int topicTypeId;
            @SerializedName("topic_name")
            public String topicName;
            @SerializedName("topic_fraction")
            public int topicFraction;
            @SerializedName("topic_type_name")
            public String topicTypeName;
            public List<OptionsBean> options;

            public static class OptionsBean {
                /**
                 * option_ifanswer is a separate int flag from option_isselect, and only the latter
                 * feeds isSelect.
                 */
                @SerializedName("option_ifanswer")
                public int optionIfAnswer;
                @SerializedName("option_id")
                public int optionId; //选项的id
                @SerializedName("option_isselect")
                public int optionIsSelect;//1是 2否
                @SerializedName("option_value")
                public String optionValue;

                /**
                 * Returns true only for code 1. Code 2 and a missing key, which parses as 0, both
                 * give false.
                 */
                public boolean isSelect(){
                   return optionIsSelect == 1;
                }
            }
        }
    }
}
