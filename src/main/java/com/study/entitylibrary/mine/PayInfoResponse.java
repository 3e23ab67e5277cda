/*
 * Gson mapping for the payment parameters returned for an order: ids, a timestamp, a nonce, a
 * signature and a raw paydata value, all kept as strings exactly as the server sends them.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class PayInfoResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("appid")
        public String appid;
        @SerializedName("mch_id")
        public String mchId;
        @SerializedName("prepayid")
        public String prepayid;
        @SerializedName("timestamp")
        public String timestamp;
        @SerializedName("sign")
        public String sign;
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("partnerid")
        public String partnerid;
        /**
         * The field has a different name because package is a Java keyword and cannot be used as a
         * field name. Gson still reads the key package.
         */
        @SerializedName("package")
        public String packageX;
        @SerializedName("noncestr")
        public String noncestr;
        /**
         * An opaque string; this class does not parse it.
         */
        @SerializedName("paydata")
        public String payData;
    }
}
