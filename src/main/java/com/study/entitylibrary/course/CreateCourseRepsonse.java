/*
 * Gson target for the create-course reply. Only course_id is kept from data, and the sample's
 * gtype_id is not read.
 */
package com.study.entitylibrary.course;

import com.study.entitylibrary.BaseResponse;

/**
 * @description 课程圈新建接口响应类
 */
public class CreateCourseRepsonse extends BaseResponse {

    //{"msg":"添加课程成功","status":1,"data":{"course_id":1,"gtype_id":1}}
    public DataBean data;

    public static class DataBean{
        //  课程id
        public String course_id;
    }

}
