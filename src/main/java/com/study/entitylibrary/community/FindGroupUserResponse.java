/*
 * Gson model of a user search. allpage and count sit at the top level beside the data array, and
 * isSelect has no annotation, so it holds local selection state.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class FindGroupUserResponse extends BaseResponse{

    public int allpage;
    public int count;
    public List<DataBean> data;

    public static class DataBean {
        public String nickname;
        public String uid;
        public String avater;
        @SerializedName("user_remarks")
        public String userRemarks;
        public boolean isSelect;
    }
}
