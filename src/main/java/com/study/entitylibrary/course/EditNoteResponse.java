/*
 * Gson target for the add-note reply, with data mapped to the note id, the linked message id and
 * the note text.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

/**
 * @Describe 添加笔记响应类
 */
public class EditNoteResponse extends BaseResponse {

    /**
     * 数据 data : {"cn_id":1,"cm_id":1,"cn_message":"笔记内容"}
     */
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        /**
         * cn_id : 1
         * cm_id : 1
         * cn_message : 笔记内容
         */
        @SerializedName("cn_id")
        public String cnId;

        /**
         * The key cm_id fills cdcId. Both ids are Strings although the sample sends numbers.
         */
        @SerializedName("cm_id")
        public String cdcId;

        @SerializedName("cn_message")
        public String cnMessage;

    }
}
