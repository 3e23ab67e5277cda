/*
 * Gson model of one recommended item or post. It holds title, price, a gar_tao code, shopping
 * link, QR code, content, type, add time and a photo list, plus an is_ture flag that isHave reads.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class GoodArticleResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("gar_id")
        public String garId;
        @SerializedName("gar_title")
        public String garTitle;
        @SerializedName("gar_price")
        public String garPrice;
        /**
         * gar_tao is read into garTaoPassword and gar_er into garQRCode, while the JSON keys keep
         * their short names.
         */
        @SerializedName("gar_tao")
        public String garTaoPassword;
        @SerializedName("gar_shopping")
        public String garShopping;
        @SerializedName("gar_er")
        public String garQRCode;
        @SerializedName("group_id")
        public String groupId;
        @SerializedName("create_user_id")
        public String createUserId;
        @SerializedName("gar_content")
        public String garContent;
        @SerializedName("gar_type")
        public int garType;//1taobao 2dewy 3链接
        /**
         * The add time is an int here but a String in GoodBean, so the two cannot share parsing
         * code.
         */
        @SerializedName("gar_addtime")
        public int garAddtime;
        @SerializedName("is_ture")
        public int isTure;
        @SerializedName("photo")
        public List<PhotoBean> photo;

        /**
         * Returns true only when isTure is 1. A missing key gives 0, so it and any other code
         * return false.
         */
        public boolean isHave(){
            return isTure == 1;
        }

        public static class PhotoBean {
            @SerializedName("garp_id")
            public String garpId;
            @SerializedName("garp_url")
            public String garpUrl;
            @SerializedName("gar_id")
            public int garId;
            @SerializedName("garp_addtime")
            public int garpAddtime;
        }
    }
}
