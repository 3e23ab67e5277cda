/*
 * Gson model for an order preview: data holds a display name, a type, the validity start and end,
 * and two amounts, money and paymoney.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class AddOrderDetailResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("showname")
        public String showname;
        @SerializedName("type")
        public String type;
        @SerializedName("effective_start_time")
        public String effectiveStartTime;

        // 有效结束时间 如果是 永久 则返回 空字符串 ‘’
        @SerializedName("effective_end_time")
        public String effectiveEndTime;
        /**
         * Amounts are binary doubles, so for example 0.1 + 0.2 gives 0.30000000000000004 rather
         * than 0.3.
         */
        @SerializedName("money")
        public double money;

        @SerializedName("paymoney")
        public double paymoney;
    }
}
