/*
 * Gson mapping for a paged study list whose rows sit under the key list. Each row gives a course
 * entry with its group, type, code, quota and outtime values. Most identifiers arrive as strings,
 * while cdc_type and cdc_identity are ints.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class MyStudyListResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("total")
        public int total;
        @SerializedName("per_page")
        public int perPage;
        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("list")
        public List<ListBean> list;

        public static class ListBean {
            @SerializedName("cdc_id")
            public String cdcId;
            @SerializedName("group_id")
            public String groupId;
            @SerializedName("group_name")
            public String groupName;
            @SerializedName("course_id")
            public String courseId;
            @SerializedName("course_name")
            public String courseName;
            /**
             * Kept as the raw string from the server; this class does no date parsing.
             */
            @SerializedName("cdc_addtime")
            public String cdcAddTime;
            @SerializedName("cdc_type")
            public int cdcType;
            @SerializedName("cdc_code")
            public String cdcCode;
            @SerializedName("cdc_identity")
            public int cdcIdentity;
            /**
             * The Java name differs from its JSON key. Gson fills it from is_quota, and a missing
             * key leaves it at 0.
             */
            @SerializedName("is_quota")
            public int isFree;
            /**
             * A double, so a quota such as 12.5 keeps its fraction. A missing key leaves 0.0.
             */
            @SerializedName("cheap_quota")
            public double cheapQuota;
            @SerializedName("outtime")
            public String outtime;
        }
    }
}
