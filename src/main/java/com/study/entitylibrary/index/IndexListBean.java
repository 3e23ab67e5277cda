/*
 * One group entry shared by the home page and update responses, holding the group's id, is_group
 * flag, avatar, name, introduction, member count and gtype_id type.
 */
package com.study.entitylibrary.index;

import com.google.gson.annotations.SerializedName;

public class IndexListBean {

    @SerializedName("group_id")
    public String groupId;
    @SerializedName("is_group")
    public int isGroup;
    @SerializedName("group_avater")
    public String groupAvater;
    @SerializedName("group_name")
    public String groupName;
    @SerializedName("group_introduction")
    public String groupIntroduction;
    @SerializedName("group_people")
    public int groupPeople;
    @SerializedName("gtype_id")
    public int groupType;
}
