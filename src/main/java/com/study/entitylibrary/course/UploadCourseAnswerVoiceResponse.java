/*
 * Holds the result of an audio upload: its id, the file URL and its length, all kept as strings.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class UploadCourseAnswerVoiceResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        @SerializedName("audio_id")
        public String audioId;
        @SerializedName("reply_mp3")
        public String replyMp3;
        /**
         * The length is kept as a String, so any numeric use needs parsing first.
         */
        @SerializedName("reply_mp3_length")
        public String replyMp3Length;

    }

}
