/*
 * Gson target for a paged vote list: data maps to DataBean, which holds the page numbers and
 * total. Its row array, read from the key data, becomes listBeans of ListBean summaries.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

/**
 *  投票列表
 *
 */
public class VoteListResponse extends BaseResponse {

    /**
     * data : {"current_page":1,"data":[{"vote_id":3,"vote_name":"a","vote_people":10,"type_id":13,"photo_url":"","photo_width":1,"photo_height":1,"vote_end_time":"1537012416","is_processing":1}],"last_page":1,"per_page":10,"total":1}
     */

    public DataBean data;

    /**
     * With per_page 10 and total 1, the sample fits on one page, so current_page and last_page are
     * both 1.
     */
    public static class DataBean {
        /**
         * current_page : 1
         * data : [{"vote_id":3,"vote_name":"a","vote_people":10,"type_id":13,"photo_url":"","photo_width":1,"photo_height":1,"vote_end_time":"1537012416","is_processing":1}]
         * last_page : 1
         * per_page : 10
         * total : 1
         */

        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("per_page")
        public int perPage;
        public int total;
        /**
         * The inner array shares the key data with the outer field; naming the Java field
         * listBeans keeps the two apart in code.
         */
        @SerializedName("data")
        public List<ListBean> listBeans;

        public static class ListBean {
            /**
             * vote_id : 3
             * vote_name : a
             * vote_people : 10
             * type_id : 13
             * photo_url :
             * photo_width : 1
             * photo_height : 1
             * vote_end_time : 1537012416
             * is_processing : 1
             */

            @SerializedName("vote_id")
            public int voteId;
            @SerializedName("vote_name")
            public String voteName;
            @SerializedName("vote_people")
            public int votePeople;
            @SerializedName("type_id")
            public int typeId;
            @SerializedName("photo_url")
            public String photoUrl;
            @SerializedName("photo_width")
            public int photoWidth;
            @SerializedName("photo_height")
            public int photoHeight;
            /**
             * Kept as a String, matching the quoted value in the sample.
             */
            @SerializedName("vote_end_time")
            public String voteEndTime;
            @SerializedName("is_processing")
            public int isProcessing;
            /**
             * Read into an int here, while the detail and upload responses in this package hold
             * photo_id as a String.
             */
            @SerializedName("photo_id")
            public int photoId;
        }
    }
}
