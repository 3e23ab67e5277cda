/*
 * Gson target for a course's detail page: data maps to DataBean. DataBean holds the course header,
 * prices and discount window, lecturer, counters, flag ints, pictures and an optional activity
 * block. Its isOwner, hasBuy, isPraise and isCollection methods turn the int flags into booleans.
 * isOwner reads both groupType and userType, so its answer depends on both keys being present.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class CourseDetailResponse extends BaseResponse {

    /**
     * data : {"group_id":"1","coursename":"学习任务1","course_cover":"","course_upstatus":"111","course_type":1,"visitprice":"123","gift_num":"666","introduction":"123","people_num":"33","lecturer_id":"33","lecturer_nickname":"小王","member_avater":"new","collection":22,"is_create":1,"praise_num":21,"is_purchase":1,"is_reprint":1,"piclist":[{"img_id":"44","img_url":"","img_width":100,"img_height":100}]}
     */

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        /**
         * group_id : 1
         * coursename : 学习任务1
         * course_cover :
         * course_upstatus : 111
         * course_type : 1
         * visitprice : 123
         * gift_num : 666
         * introduction : 123
         * people_num : 33
         * lecturer_id : 33
         * lecturer_nickname : 小王
         * member_avater : new
         * collection : 22
         * is_collection:1,
         * role_type : 3
         * is_create : 1
         * is_fabulous : 1
         * praise_num : 21
         * is_purchase : 1
         * is_reprint : 1
         * "discount_price": 22.3,
         " have_discount": "是否在优惠时间内。1：是。2：否",
         * "share_url": "www.baidu.com",
         * "share_message": "这课不错"
         * piclist : [{"img_id":"44","img_url":"","img_width":100,"img_height":100}]
         */

        @SerializedName("group_id")
        public String groupId;
        @SerializedName("coursename")
        public String courseName;
        @SerializedName("course_cover")
        public String courseCover;
        @SerializedName("course_upstatus")
        public String courseUpstatus; //更新状态(111111)
        @SerializedName("course_type")
        public int courseType;
        /**
         * Held as a float; Gson's number reader also accepts the quoted "123" in the sample and
         * yields 123.0.
         */
        @SerializedName("visitprice")//原价
        public float visitprice;
        @SerializedName("gift_num")
        public String giftNum;
        @SerializedName("introduction")
        public String introduction;
        /**
         * The people count is kept as a String, as are giftNum and lecturerId, so they need
         * parsing before arithmetic.
         */
        @SerializedName("people_num")
        public String peopleNum;
        @SerializedName("lecturer_id")
        public String lecturerId;
        @SerializedName("lecturer_nickname")
        public String lecturerNickname;
        @SerializedName("member_avater")
        public String memberAvater;
        @SerializedName("member_nickname")
        public String memberNickname;
        /**
         * collection is a count. isCollection below is the flag that the isCollection() method
         * compares to 1.
         */
        @SerializedName("collection")
        public int collection;
        @SerializedName("is_collection")
        public int isCollection;
        /**
         * groupType and userType come from gtype_id and role_type, and isOwner reads them
         * together.
         */
        @SerializedName("gtype_id")
        public int groupType;
        @SerializedName("role_type")
        public int userType;
        @SerializedName("is_create")
        public int ishave;    // 是否有课  1：有课加入课程  2：：没课 开始上课
        @SerializedName("is_fabulous")
        public int isFabulous;// 是否已点赞, 1：已点赞
        @SerializedName("praise_num")//点赞人数
        public int praiseNum;
        @SerializedName("is_purchase")
        public int isPurchase;
        @SerializedName("is_reprint")
        public int isReprint;
        @SerializedName("piclist")
        public List<PiclistBean> piclist;
        @SerializedName("to_buy")//0否，1是
        public int isBuy;
        @SerializedName("have_activity")//0否，1是
        public int isHaveActivity;
        /**
         * Null when the reply has no activity_detail object; check for null or isHaveActivity
         * before reading actPeople.
         */
        @SerializedName("activity_detail")//如果有活动,将要显示的参与人数
        public ActivityDetail activityDetail;
        /**
         * Flag read from have_discount. The discount price and window fields below are plain
         * values with no logic attached in this class.
         */
        @SerializedName("have_discount")//0否，1是
        public int isHaveDiscount;
        @SerializedName("discount_price")//优惠价格
        public float discountPrice;
        @SerializedName("discount_startime")//优惠开始时间
        public String discountStarTime;
        @SerializedName("discount_endtime")//优惠结束时间
        public String discountEndTime;
        @SerializedName("share_url")//分享连接
        public String shareUrl;
        @SerializedName("share_message")//分享文字
        public String shareMessage;

        /**
         * Activity block with an id and a participant count, present only when the reply includes
         * activity_detail.
         */
        public static class ActivityDetail{
            @SerializedName("act_id")
            public int actId;
            @SerializedName("act_people")
            public int actPeople;
        }

        /**
         * imgId is a String here, matching the quoted "44" in the sample.
         */
        public static class PiclistBean {
            /**
             * img_id : 44
             * img_url :
             * img_width : 100
             * img_height : 100
             */

            @SerializedName("img_id")
            public String imgId;
            @SerializedName("img_url")
            public String imgUrl;
            @SerializedName("img_width")
            public int imgWidth;
            @SerializedName("img_height")
            public int imgHeight;
        }

        /**
         * 判断是否当前课程的圈主
         * （圈主就是老师）
         * @return true 圈主        false：学生
         */
        public boolean isOwner(){
            // For groupType 1 the owner is userType 1. Any other groupType, including 0 when
            // gtype_id is absent, requires userType 3. For example, groupType 2 with userType 1
            // returns false.
            if(groupType == 1) {
                //如果是闲聊圈,那么是圈主(老师)才有这个功能
                return userType == 1;
            }else {
                //课程圈的老板(老师是管理员)
                return userType == 3;
            }
        }

        //是否购买了
        public boolean hasBuy(){
            // Only the value 1 counts; 0, 2 or any other code returns false.
            return isPurchase == 1;
        }

        //是否已经点赞
        public boolean isPraise(){
            // Same rule for the praise flag: true only when isFabulous is 1.
            return isFabulous == 1;
        }

        //是否已经收藏
        public boolean isCollection(){
            // The field and the method share the name isCollection, which Java allows because
            // fields and methods live in separate namespaces.
            return isCollection == 1;
        }

    }
}
