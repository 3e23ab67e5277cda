/*
 * Parses one group's header data: its id and name, a gar_title string, an avatar, an introduction,
 * a people count and a type id.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class OneGroupResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        @SerializedName("group_id")
        public int groupId;
        @SerializedName("group_name")
        public String groupName;
        @SerializedName("gar_title")
        public String garTitle;
        @SerializedName("group_avater")
        public String groupAvater;
        @SerializedName("group_introduction")
        public String groupIntroduction;
        @SerializedName("group_people")
        public int groupPeople;
        @SerializedName("gtype_id")
        public int gtypeId;
    }
}
