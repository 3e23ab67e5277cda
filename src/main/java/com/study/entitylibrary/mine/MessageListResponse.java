/*
 * Gson model for one page of messages. data holds the paging counters and a list of ListBean
 * entries. Each entry has a numeric message_type, a handling state, ids, title, content, key and
 * value strings, a time and a user id, plus optional group and course fields. isCommonTypeDelegate
 * splits entries by message_type into a fixed set of common types and all others.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class MessageListResponse extends BaseResponse {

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

            @SerializedName("message_type")
            public int messageType;

            // 处理结果 0未审核  1通过  2拒绝
            @SerializedName("handle_result")
            public int handleResult;
            // 是否处理 0未理 1已处理
            @SerializedName("is_handle")
            public int isHandle;

            //根据消息类型 存放不同的id
            @SerializedName("message_id")
            public String messageId;
            @SerializedName("message_title")
            public String messageTitle;
            @SerializedName("message_content")
            public String messageContent;
            /**
             * message_key and message_value are kept as raw strings; this class does not interpret
             * them.
             */
            @SerializedName("message_key")
            public String messageKey;
            @SerializedName("message_value")
            public String messageValue;
            @SerializedName("addtime")
            public String addTime;
            /**
             * user_id, like the other ids here, is a String, so compare ids with equals.
             */
            @SerializedName("user_id")
            public String userId;

            //入班申请的id
            @SerializedName("group_id")
            public String groupId;
            @SerializedName("group_avater")
            public String groupAvater;

            @SerializedName("course_id")
            public String courseId;
            @SerializedName("course_cover")
            public String courseCover;

            // 常用的消息类型
            public boolean isCommonTypeDelegate(){
                // Eleven types count as common: 1, 4, 5, 12, 13, 14 and 22 through 26. For
                // example, 13 returns true, while 2 or a missing message_type (left at 0) returns
                // false.
                if(messageType == 1 || messageType == 4 || messageType == 5
                        || messageType == 12 || messageType == 13|| messageType == 14
                        || messageType == 22 || messageType == 23 || messageType == 24|| messageType == 25 || messageType == 26
                ){
                    return true;
                }else {
                    return false;
                }
            }
        }
    }
}
