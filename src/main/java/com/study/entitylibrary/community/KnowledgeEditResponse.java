/*
 * Parses a knowledge entry for editing: its text fields, counters, owner and group ids, and lists
 * of label pairs and image pairs. It is one of the replies in this package that also wraps data in
 * a getter and setter.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class KnowledgeEditResponse extends BaseResponse{

    public DataBean data;

    /**
     * getData returns the field as it is, so it is null when the reply had no data.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        @SerializedName("kno_id")
        public int knoId;
        @SerializedName("kno_name")
        public String knoName;
        /**
         * addTime is an int here, while KnowledgeDetailsResponse reads the same add_time key into
         * a String.
         */
        @SerializedName("add_time")
        public int addTime;
        @SerializedName("kno_url")
        public String knoUrl;
        public String content;
        @SerializedName("member_id")
        public int memberId;
        @SerializedName("group_id")
        public int groupId;
        public int read;
        public int collection;
        public int fabulous;
        /**
         * label and img each map to lists of id and name or id and URL pairs. Either stays null
         * when its key is missing.
         */
        public List<LabelBean> label;
        public List<ImgBean> img;

        public static class LabelBean {

            @SerializedName("label_id")
            public int labelId;
            @SerializedName("label_name")
            public String labelName;

        }

        public static class ImgBean {

            @SerializedName("img_id")
            public int imgId;
            @SerializedName("img_url")
            public String imgUrl;
        }
    }
}
