package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

/**
 * @Describe 课程讨论信息(体)
 */
public class CourseMessageResponse extends BaseResponse {

    /**
     * data : {"cdc_id":1,"cnm_id":1,"member_id":1,"cnm_created_time":"12","cnm_mp3":"","cnm_mp3_length":"12","cnm_imgs":[""],"member_avater":"123","member_nickname":"","praise_num":3432,"comment_num":34,"is_praise":1}
     */
    @SerializedName("data")
    public MessageBody data;

}
