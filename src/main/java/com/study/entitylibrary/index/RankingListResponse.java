/*
 * Gson model for a ranking. With no @SerializedName, each JSON key equals its field name: data
 * holds list entries of counts, name and avatar, plus a detail with a day string.
 */
package com.study.entitylibrary.index;

import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class RankingListResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;
        public DetailBean detail;

        public static class ListBean {
            public int counts;
            public String name;
            public String avater;
        }

        public static class DetailBean {
            public String day;
        }
    }
}
