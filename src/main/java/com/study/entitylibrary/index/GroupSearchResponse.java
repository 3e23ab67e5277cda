/*
 * Gson model for a group search: data holds an is_small_group display flag and a list of matches,
 * each with an id, a name and an is_group number.
 */
package com.study.entitylibrary.index;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class GroupSearchResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        @SerializedName("is_small_group")
        public int isSmallGroup ;// == 0 非特殊显示方式

        public List<ListBean> list;

        public static class ListBean {
            /**
             * group_id : 17
             * group_name : 北南
             * is_group : 1
             */

            @SerializedName("group_id")
            public String groupId;
            @SerializedName("group_name")
            public String groupName;
            @SerializedName("is_group")
            public int isGroup;
        }
    }
}
