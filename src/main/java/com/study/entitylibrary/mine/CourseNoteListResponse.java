/*
 * Gson model for one page of course notes: data holds the paging counters total, per_page,
 * current_page and last_page, with the notes as MessageBody items.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.course.MessageBody;

import java.util.List;

/**
 * 课程笔记
 */
public class CourseNoteListResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("total")
        public int total;
        @SerializedName("per_page")
        public int perPage;
        @SerializedName("current_page")
        public int currentPage;
        /**
         * Compare this with currentPage to detect the final page, as isLastPage does in
         * IndexDataResponse.
         */
        @SerializedName("last_page")
        public int lastPage;
        @SerializedName("list")
        public List<MessageBody> list;

    }
}
