/*
 * One course message as Gson reads it: its id, course, sender details, content and type, audio
 * length and an attached note. It also has two unannotated fields that keep their initial values
 * unless something assigns them.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;

public class MessageBody {

    @SerializedName("cm_id")
    public String msgId;

    @SerializedName("course_id")
    public int courseId;

    @SerializedName("member_avater")
    public String headUrl;

    @SerializedName("sole")
    public String sole;

    /**
     * Two messages match when their msgId strings are equal. A null argument gives false, and this
     * message's msgId must be non-null.
     */
    public boolean isEquals(MessageBody body) {
        if (body == null) {
            return false;
        }
        return msgId.equals(body.msgId);
    }

    public boolean isVoiceMessage() {
        return msgType == 2;
    }

    @SerializedName("member_nickname")
    public String userNickname;

    @SerializedName("member_shenfen")
    public String memberShenfen;

    @SerializedName("member_username")
    public String userName;

    @SerializedName("videocover")
    public String videoCover;

    @SerializedName("message")
    public String msgContent;

    @SerializedName("cm_type")
    //0文字1图片2音频3视频
    public int msgType;

    //已播放时间
    public int currentTime = 0;

    @SerializedName("audio_length")
    public long time;

    @SerializedName("cn_id")
    public String noteId;
    @SerializedName("cn_message")
    public String noteMessage;

    public boolean sbStatus = false;
}
