package com.study.entitylibrary.course;

import com.study.entitylibrary.BaseResponse;

import java.util.List;

/**
 * @Describe 返回的回复讨论回复信息列表Bean
 */
public class CourseMessageBean extends BaseResponse {

    /**
     * 课程id data : [{"cm_id":1,"cm_replyname":"","cm_content":"你猜","cm_imgs":[""],"cm_mp3":"","cm_mp3_length":"12","cm_addtime":12345566}]
     */
       public List<MessageBody> data;
}
