/*
 * Gson model of helper users sent as a bare array, where each row is an avatar string and its
 * detail_id.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class GoodsFriendHelpUserListResponse extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean {
        public String avatar;
        @SerializedName("detail_id")
        public int detailId;
    }
}
