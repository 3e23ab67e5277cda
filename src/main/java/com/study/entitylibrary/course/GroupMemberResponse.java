/*
 * Wraps one page of group members: the paging counts from the server and the member entries, each
 * parsed as a GroupMemberBody.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class GroupMemberResponse extends BaseResponse {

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
        /**
         * Holds the entries of the page given by currentPage only.
         */
        @SerializedName("list")
        public List<GroupMemberBody> list;

    }

}
