/*
 * Parses a test paper to fill in. It holds the paper fields, a draft id and draft time, a record
 * id, and topics with option rows whose selection comes from the reply.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class TestDetailResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        @SerializedName("answer_id")
        public int answerId;
        @SerializedName("answer_name")
        public String answerName;
        @SerializedName("answer_introduction")
        public String answerIntroduction;
        /**
         * The keys draf_id and draf_time map to drafId and drafTime. drafTime is held as a raw
         * string.
         */
        @SerializedName("draf_id")
        public int drafId;
        @SerializedName("draf_time")
        public String drafTime;
        @SerializedName("record_id")
        public int recordId;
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
            public List<OptionsBean> options;

            public static class OptionsBean {

                @SerializedName("option_id")
                public int optionId;
                @SerializedName("option_value")
                public String optionValue;
                @SerializedName("option_ifanswer")
                public int optionIfAnswer;
                /**
                 * optionSelect starts at 0, so an option with no option_isselect key reads as not
                 * selected.
                 */
                @SerializedName("option_isselect")
                public int optionSelect = 0;

                /**
                 * Returns true only when optionSelect equals 1. A value of 1 gives true, and 0 or
                 * any other value gives false.
                 */
                public boolean isSelect(){
                    return optionSelect == 1;
                }

            }
        }
    }
}
