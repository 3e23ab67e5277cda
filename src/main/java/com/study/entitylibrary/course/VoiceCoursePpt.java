/*
 * One slide: its image URL, pixel width and height, and the integer read from ppt_second.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;

public class VoiceCoursePpt {

    @SerializedName("ppt_width")
    public int pptWidth;
    @SerializedName("ppt_height")
    public int pptHeight;
    @SerializedName("ppt_img")
    public String bimg;
    @SerializedName("ppt_second")
    public int pptSecond;

}
