/*
 * Holds one page of per-member statistic rows, parsed by Gson from a reply whose data object
 * carries paging numbers and a row array. Gson fills data first, then DataBean's paging ints and
 * list, then one ListBean per array element. Fields absent from the JSON keep their Java defaults.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class TestUserStatisticsResponse extends BaseResponse {

    /**
     * data : {"current_page":1,"data":[{"answer_id":1,"member_id":2,"member_nickname":"dasdasd","member_avater":"新的的","statistics_count":33},{"answer_id":1,"member_id":3,"member_nickname":"dasdasd","member_avater":"新的的","statistics_count":56}],"last_page":1,"per_page":10,"total":2}
     */

    public DataBean data;

    /**
     * Paging wrapper. In the sample, currentPage 1 equals lastPage 1, so the two rows shown are
     * the whole set counted by total 2.
     */
    public static class DataBean {
        /**
         * current_page : 1
         * data : [{"answer_id":1,"member_id":2,"member_nickname":"dasdasd","member_avater":"新的的","statistics_count":33},{"answer_id":1,"member_id":3,"member_nickname":"dasdasd","member_avater":"新的的","statistics_count":56}]
         * last_page : 1
         * per_page : 10
         * total : 2
         */

        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("per_page")
        public int perPage;
        public int total;
        /**
         * The row array arrives under the key data, the same key as the outer wrapper. Naming the
         * Java field list keeps the two apart in code.
         */
        @SerializedName("data")
        public List<ListBean> list;

        public static class ListBean {
            /**
             * answer_id : 1
             * member_id : 2
             * member_nickname : dasdasd
             * member_avater : 新的的
             * statistics_count : 33
             */

            @SerializedName("answer_id")
            public int answerId;
            @SerializedName("member_id")
            public int memberId;
            @SerializedName("member_nickname")
            public String memberNickname;
            @SerializedName("member_avater")
            public String memberAvater;
            @SerializedName("statistics_count")
            public int statisticsCount;
        }
    }
}
