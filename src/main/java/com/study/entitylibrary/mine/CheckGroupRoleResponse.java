/*
 * Gson model whose data holds a single has_group number.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class CheckGroupRoleResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        /**
         * has_group : 1
         */

        @SerializedName("has_group")
        public int hasGroup;
    }
}
