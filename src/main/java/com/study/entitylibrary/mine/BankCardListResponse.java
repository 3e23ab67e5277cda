/*
 * Gson model for an array of bank cards, each with an id taken from unp_id, a title, a type and a
 * number.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class BankCardListResponse extends BaseResponse {


    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {
        @SerializedName("unp_id")
        public String cardId;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public String type;
        @SerializedName("number")
        public String number;

        // 用于判断 是否绑定了微信 占位 判断 其他的集合去掉联系的
        public boolean isBundingWx = false;
    }
}
