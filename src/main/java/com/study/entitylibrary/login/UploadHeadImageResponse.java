/*
 * Gson model for an uploaded image: data holds its url, its id and its garp_id, all read as
 * strings.
 */
package com.study.entitylibrary.login;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class UploadHeadImageResponse extends BaseResponse{

    public DataBean data;

    public static class DataBean {
        /**
         * url : http://www.baidu.com
         * id : 1 图片ID
         * garp_id : 12
         */

        public String url;
        public String id;
        @SerializedName("garp_id")
        public String garpId;
    }
}
