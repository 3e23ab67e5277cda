/*
 * Wraps one page of codes: the paging counts from the server and the entries for that page, each
 * parsed as a PromoCodeBody.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class PromoCodeListResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("total")
        public int total;
        @SerializedName("per_page")
        public int perPage;
        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        /**
         * Holds the entries of currentPage only; their isSelect flags start false on each parse.
         */
        @SerializedName("list")
        public List<PromoCodeBody> list;

    }

}
