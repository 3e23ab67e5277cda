/*
 * Gson mapping for a withdrawal check: an amount kept as a string and an int status.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class WithDrawCheckResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("money")
        public String money;
        /**
         * A missing status decodes as 0.
         */
        @SerializedName("status")
        public int status;
    }
}
