/*
 * Gson model whose data wraps a plain list of IndexListBean groups, without the paging counters
 * that the home page's UserBean carries.
 */
package com.study.entitylibrary.index;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class IndexUpdateResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("list")
        public List<IndexListBean> list;
    }
}
