/*
 * Gson model for a login result: data holds the member id, nickname and avatar, an auth string,
 * two token strings and the has_notarea flag. The snake_case field names serve as the JSON keys
 * directly.
 */
package com.study.entitylibrary.login;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class LoginResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public String member_id;
        public String member_nickname;
        public String member_avater;
        public String auth;
        public String qiniutoken;
        public String rongtoken;

        @SerializedName("has_notarea")
        public int isHasNotArea ;//0有未搜索的选择学校和专业，跳转到该页面
    }
}
