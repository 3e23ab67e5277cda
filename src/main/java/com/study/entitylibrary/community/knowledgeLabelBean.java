/*
 * Plain Gson-mapped label pairing an int id with a display name, read from label_id and
 * label_name.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;

/**
 *  共识标签
 *
 */
public class knowledgeLabelBean {
    /**
     * label_id : 11
     * label_name : 其他
     */

    @SerializedName("label_id")
    public int labelId;
    @SerializedName("label_name")
    public String labelName;
}
