/*
 * One group member entry, with JSON keys mapped to shorter field names.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;

public class GroupMemberBody {

    @SerializedName("member_id")
    public String uid;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("member_nickname")
    public String nickname;
    @SerializedName("user_remarks")
    public String userRemarks;
    @SerializedName("course_cdc_count")
    public String codeCount;
    @SerializedName("member_avater")
    public String avater;

    /**
     * This field has no annotation, so Gson leaves it false unless the JSON has an isSelect key.
     */
    public boolean isSelect;

}
