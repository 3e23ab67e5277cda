/*
 * Gson model of a paged article list. DataBean holds the paging counters beside the rows, which
 * are shared GoodBean items read from the list key.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class AllArticleListResponse extends BaseResponse {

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
        public List<GoodBean> list;
    }
}
