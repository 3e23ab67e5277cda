/*
 * Parses one page of selectable knowledge labels, with the counters first and then ListBean rows.
 * Each row holds an id, a name, a time string, a select int from the reply and a local isSelect
 * boolean.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class KnowledgeLabelSelectResponse extends BaseResponse{

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("per_page")
        public int perPage;
        public int total;
        @SerializedName("last_page")
        public int lastPage;
        public List<ListBean> list;

        /**
         * ListBean implements Serializable, so whole rows can go through Java serialization.
         */
        public static class ListBean implements Serializable {

            @SerializedName("label_id")
            public int labelId;
            @SerializedName("label_name")
            public String labelName;
            @SerializedName("add_time")
            public String addTime;
            /**
             * select comes from the reply as an int. isSelect has no annotation and starts false,
             * so the two are not linked by any code here.
             */
            public int select;
            public boolean isSelect = false;
        }
    }
}
