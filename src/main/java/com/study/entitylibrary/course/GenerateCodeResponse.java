package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

/**
 * 请求响应类
 */
public class GenerateCodeResponse extends BaseResponse {
    /**
     * 代码邀请体
     */
    @SerializedName("data")
    public List<PromoCodeBody> data;
}
