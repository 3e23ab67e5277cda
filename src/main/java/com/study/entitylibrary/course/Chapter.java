/*
 * Gson-mapped course section with an id, a name and a start value. It also has an isHear flag that
 * has no SerializedName and starts false.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;

public class Chapter {

    /**
     * section_id : 1
     * section_name : 第一步
     * section_startime : 10
     */

    @SerializedName("section_id")
    public int sectionId;
    @SerializedName("section_name")
    public String sectionName;
    @SerializedName("section_startime")
    public int sectionStartime;

    public boolean isHear = false;
}
