/*
 * Parses one page of knowledge entries. Each row carries its ids, name, time string, URL, a type
 * code, read, collect and like counters, and an is_html flag.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class KnowledgeListResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("per_page")
        public int perPage;
        public int total;
        @SerializedName("last_page")
        public int lastPage;
        public List<ListBean> list;

        public static class ListBean {

            @SerializedName("kno_id")
            public int knoId;
            @SerializedName("kno_name")
            public String knoName;
            @SerializedName("add_time")
            public String addTime;
            @SerializedName("label_id")
            public int labelId;
            @SerializedName("kno_url")
            public String knoUrl;
            /**
             * type, read, collection and fabulous have no annotation and are read from keys of
             * those exact names.
             */
            public int type;
            public int read;
            public int collection;
            public int fabulous;
            /**
             * isHtml is an int flag kept as sent.
             */
            @SerializedName("is_html")
            public int isHtml;
        }
    }
}
