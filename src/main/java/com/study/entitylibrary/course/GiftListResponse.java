/*
 * Gson target for the list of gifts that can be given to a lecturer, with each row read into
 * DataBean.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

/**
 *  送给老师的礼物列表返回参数
 *
 */
public class GiftListResponse extends BaseResponse {

    @SerializedName("data")
    public List<DataBean> data;

    /**
     * Gift row; isSelect carries no SerializedName and starts false.
     */
    public static class DataBean {
        /**
         * gift_id : 9e3b9b43329d4bf28e929a8af0311f3b
         * gift_name : ces
         * type : 1
         * gift_img :
         * price : 1530.00
         * addtime : 1536818044
         */

        public boolean isSelect;

        @SerializedName("gift_id")
        public String giftId;
        @SerializedName("gift_name")
        public String giftName;
        @SerializedName("type")
        public int type;
        @SerializedName("gift_img")
        public String giftImg;
        /**
         * price stays a String, so "1530.00" keeps its two decimals for display and must be parsed
         * for arithmetic.
         */
        @SerializedName("price")
        public String price;
        @SerializedName("addtime")
        public int addtime;
    }
}
