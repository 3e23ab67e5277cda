/*
 * Gson mapping for paged withdrawal records. The row array sits under a nested data key, and each
 * row gives amounts, a time, and handle, status and type flags.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class WithdrawalsRecordResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        /**
         * Unannotated fields such as total, data, id, money, surplus, addtime, status and type are
         * matched by their exact Java names, so each must equal its JSON key letter for letter.
         */
        public int total;
        @SerializedName("per_page")
        public int perPage;
        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        public List<ListBean> data;

        public static class ListBean {
            public int id;
            public String money;
            public String surplus;
            public String addtime;
            /**
             * is_handle is mapped to the camel-case isHandle, while the other flags keep their
             * plain names.
             */
            @SerializedName("is_handle")
            public int isHandle;
            public int status;
            public int type;
        }
    }
}
