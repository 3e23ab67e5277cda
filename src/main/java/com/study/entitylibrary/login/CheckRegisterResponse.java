/*
 * Gson model whose data carries a method string and a has_password number for a registration
 * check.
 */
package com.study.entitylibrary.login;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class CheckRegisterResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public String method;

        @SerializedName("has_password")
        public int hasPassword;
    }
}
