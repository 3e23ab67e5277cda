/*
 * Gson target for one page of course discussion replies: data maps to DataBean. DataBean holds the
 * paging numbers, an is_fabulous flag, and the reply rows as MessageBody items.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

/**
 * 分页获取课程讨论回复信息列表（分页）
 */
public class CourseContentResponse extends BaseResponse {

    /**
     * data : {"current_page":1,"last_page":1,"per_page":10,"total":3,"list":[{"cdc_id":1,"member_avater":"new","member_nickname":"小王","cdc_addtime":"12","cdc_mp3":"","cdc_mp3_length":"10","img_list":[{"img_id":1,"img_url":"new","img_weight":"100","img_height":"100"}]}],"is_fabulous":1}
     */

    @SerializedName("data")
    public DataBean data;

    /**
     * Unlike CourseCommunityResponse, the rows come from the key list rather than data, and every
     * field names its key explicitly.
     */
    public static class DataBean {
        /**
         * current_page : 1
         * last_page : 1
         * per_page : 10
         * total : 3
         * list : [{"cdc_id":1,"member_avater":"new","member_nickname":"小王","cdc_addtime":"12","cdc_mp3":"","cdc_mp3_length":"10","img_list":[{"img_id":1,"img_url":"new","img_weight":"100","img_height":"100"}]}]
         * is_fabulous : 1
         */

        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("per_page")
        public int perPage;
        @SerializedName("total")
        public int total;
        /**
         * A page-level flag, not a per-row one; the sample sets it to 1.
         */
        @SerializedName("is_fabulous")
        public int isFabulous;
        @SerializedName("list")
        public List<MessageBody> list;

    }
}
