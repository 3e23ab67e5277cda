/*
 * Parses a reply whose data is a JSON array of label entries, each with an id and a name.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class KnowledgeLabelResponse extends BaseResponse{

    public List<DataBean> data;

    public static class DataBean {

        @SerializedName("label_id")
        public int labelIId;
        @SerializedName("label_name")
        public String labelName;

        /**
         * name has no annotation, so Gson fills it only from a key spelled "name".
         */
        public String name;
    }
}
