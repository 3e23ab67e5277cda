/*
 * Gson mapping for a paged profit listing. Besides the paging counters, the data object holds a
 * profit_count summary and a row array under the key list, and every row value is kept as a
 * string.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class MyProfitResponse extends BaseResponse {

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
         * A summary object that is separate from the rows. It is null when the reply has no
         * profit_count key.
         */
        @SerializedName("profit_count")
        public ProfitCount profitCount;
        @SerializedName("list")
        public List<ListBean> list;

        public static class ProfitCount {
            @SerializedName("member_recharge")
            public String memberRecharge;
            /**
             * Has no annotation, so its JSON key is the field name my_xxb itself, and renaming the
             * field would stop it from being filled.
             */
            public String my_xxb;
        }

        public static class ListBean {
            @SerializedName("order_message")
            public String orderMessage;
            /**
             * The amount and time stay as the strings the server sends, so any arithmetic or date
             * parsing is left to the caller.
             */
            @SerializedName("real_amount")
            public String realAmount;
            @SerializedName("updatetime")
            public String updatetime;
        }
    }
}
