/*
 * Gson model whose data is a bare array of CourseInfoBean, with no paging counters.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class CourseListResponse extends BaseResponse {

    @SerializedName("data")
    public List<CourseInfoBean> data;
}
