/*
 * Gson model whose data holds one count number; a missing count key leaves it at 0.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class MessageCountResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        /**
         * count : 17
         */

        @SerializedName("count")
        public int count;
    }
}
