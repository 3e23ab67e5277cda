/*
 * Holds the details of one code: the group and course it belongs to, the course cover, the code
 * and its identity value, and its creation and use times. It also holds the creator and user names
 * and two message texts.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class PromoCodeDetailResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        /**
         * groupId is parsed as an int here, while courseId is kept as a String.
         */
        @SerializedName("group_id")
        public int groupId;
        @SerializedName("group_name")
        public String groupName;
        @SerializedName("course_id")
        public String courseId;
        @SerializedName("course_name")
        public String courseName;
        @SerializedName("course_cover")
        public String headUrl;
        @SerializedName("cdc_identity")
        public int cdcIdentity;
        @SerializedName("cdc_code")
        public String cdcCode;
        @SerializedName("cdc_addtime")
        public String cdcAddtime;
        @SerializedName("cdc_usetime")
        public String cdcUsetime;
        @SerializedName("create_name")
        public String createName;
        @SerializedName("use_username")
        public String useUsername;
        @SerializedName("details_message")
        public String detailsMessage;
        @SerializedName("out_message")
        public String outMessage;

    }

}
