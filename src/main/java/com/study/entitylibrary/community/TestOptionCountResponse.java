/*
 * Parses answer statistics for a test. For each topic it gives a select count, and for each option
 * a select count and a ratio string, next to the paper's id, name and introduction.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class TestOptionCountResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        @SerializedName("answer_id")
        public int answerId;
        @SerializedName("answer_name")
        public String answerName;
        @SerializedName("answer_introduction")
        public String answerIntroduction;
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
            @SerializedName("topic_fraction")
            public int topicFraction;
            /**
             * topicSelectCount and optionSelectCount are ints as sent. No code here sums or checks
             * them against each other.
             */
            @SerializedName("topic_select_count")
            public int topicSelectCount;
            public List<OptionsBean> options;

            public static class OptionsBean {

                @SerializedName("option_id")
                public int optionId;
                @SerializedName("option_value")
                public String optionValue;
                @SerializedName("option_select_count")
                public int optionSelectCount;
                /**
                 * ratio has no annotation and stays a string as sent. Nothing here computes it
                 * from the counts.
                 */
                public String ratio;

            }
        }
    }
}
