/*
 * Holds an audio course: name, cover, introduction, share link and text, the audio source,
 * chapters, slides as VoiceCoursePpt entries, and server flags. DataBean also has unannotated
 * fields whose initial values stand until code assigns them or the JSON has keys with the same
 * names.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class VoiceCourseDetailResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("course_name")
        public String courseName;
        @SerializedName("course_cover")
        public String courseCover;
        @SerializedName("course_introduction")
        public String courseIntroduction;
        @SerializedName("share_url")
        public String shareUrl;
        @SerializedName("share_message")
        public String shareMessage;
        @SerializedName("audio")
        public String audio;
        @SerializedName("pptsectionlist")
        public List<Chapter> listChapter;
        @SerializedName("pptlist")
        public List<VoiceCoursePpt> list;
        /**
         * The length arrives as a string, not a number.
         */
        @SerializedName("this_length")
        public String voiceLength;
        @SerializedName("is_fabulous")
        public int isFabulous;
        @SerializedName("is_collection")
        public int isCollection;
        @SerializedName("already")
        public int already;
        //自定义字段
        public boolean isPlay = false;
        /**
         * seekPosition starts at 0 and speed at 1.0. Gson keeps these values when parsing because
         * it builds DataBean through its no-argument constructor.
         */
        public int seekPosition = 0;
        public int currentPptPage = 0;
        public boolean isRepeat = false;
        public float speed = 1.0f;
    }

}
