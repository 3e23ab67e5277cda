/*
 * Gson model whose data carries a group id, read from the JSON key id into groupId.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class ApplyCommuintResponse extends BaseResponse {


    public DataBean data;

    public static class DataBean {
        /**
         * id : 1071
         */

        @SerializedName("id")
        public String groupId;
    }
}
