/*
 * Gson model of a paged topic list. The paging counters sit beside TopicBean rows read from the
 * list key, mirroring the article and course list replies.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class AllTopicListResponse extends BaseResponse{
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("per_page")
        public int perPage;
        @SerializedName("total")
        public int total;
        @SerializedName("list")
        public List<TopicBean> list;
    }
}
