/*
 * Gson target for a course's question-and-answer page: data maps to DataBean. DataBean holds a
 * count, a page number, the course header in detail, and a list of comments. Each comment carries
 * its own images and a list of replies, and each reply carries its own images. Parsing therefore
 * walks data, then list, then imgList and replyList, then rimgList. Only the reply type and its
 * image type implement Serializable.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CourseAskListResponse extends BaseResponse {

    /**
     * data : {"count":1,"page":1,"detail":{"course_name":"小王课程","course_cover":"小王课程","course_uptime":"3.4","course_role":1},"list":[{"comment_id":1,"member_avater":"小王","member_nickname":"小王","comment_if_praise":1,"comment_praise":1,"comment_content":"猜猜","img_list":[{"img_id":1,"img_url":"","img_weight":"124","img_height":"124"}],"reply_list":[{"reply_id":1,"member_avater":"小王","member_nickname":"小王","reply_content":"你猜两天","reply_mp3":"","reply_mp3_length":120,"rimg_list":[{"rimg_id":1,"rimg_url":"new","rimg_weight":100,"rimg_height":100}]}]}]}
     */

    public DataBean data;

    /**
     * count and page are plain ints read by field name, not the current_page style paging keys
     * used by the other list responses here.
     */
    public static class DataBean {
        /**
         * count : 1
         * page : 1
         * detail : {"course_name":"小王课程","course_cover":"小王课程","course_uptime":"3.4","course_role":1}
         * list : [{"comment_id":1,"member_avater":"小王","member_nickname":"小王","comment_if_praise":1,"comment_praise":1,"comment_content":"猜猜","img_list":[{"img_id":1,"img_url":"","img_weight":"124","img_height":"124"}],"reply_list":[{"reply_id":1,"member_avater":"小王","member_nickname":"小王","reply_content":"你猜两天","reply_mp3":"","reply_mp3_length":120,"rimg_list":[{"rimg_id":1,"rimg_url":"new","rimg_weight":100,"rimg_height":100}]}]}]
         */

        public int count;
        public int page;
        public DetailBean detail;
        public List<ListBean> list;

        /**
         * Course header shown with the comments; courseRole is an int flag read from course_role.
         */
        public static class DetailBean {
            /**
             * course_name : 小王课程
             * course_cover : 小王课程
             * course_uptime : 3.4
             * course_role : 1
             */

            @SerializedName("course_name")
            public String courseName;
            @SerializedName("course_cover")
            public String courseCover;
            /**
             * hour has no SerializedName, so Gson fills it only from a key named hour. The sample
             * lacks that key, so hour otherwise stays 0.
             */
            public int hour;
            /**
             * Kept as a String because the sample sends the decimal text 3.4.
             */
            @SerializedName("course_uptime")
            public String courseUptime;
            @SerializedName("course_role")
            public int courseRole;
        }

        /**
         * One top-level comment with its praise state, text, images and replies.
         */
        public static class ListBean {
            /**
             * comment_id : 1
             * member_avater : 小王
             * member_nickname : 小王
             * comment_if_praise : 1
             * comment_praise : 1
             * comment_content : 猜猜
             * img_list : [{"img_id":1,"img_url":"","img_weight":"124","img_height":"124"}]
             * reply_list : [{"reply_id":1,"member_avater":"小王","member_nickname":"小王","reply_content":"你猜两天","reply_mp3":"","reply_mp3_length":120,"rimg_list":[{"rimg_id":1,"rimg_url":"new","rimg_weight":100,"rimg_height":100}]}]
             */

            @SerializedName("comment_id")
            public int commentId;
            @SerializedName("member_avater")
            public String memberAvater;
            @SerializedName("member_nickname")
            public String memberNickname;
            /**
             * The key comment_if_praise feeds commentIsPraise; the sample sets it to 1.
             */
            @SerializedName("comment_if_praise")
            public int commentIsPraise;
            @SerializedName("comment_praise")
            public int commentPraise;
            @SerializedName("comment_content")
            public String commentContent;
            /**
             * Comment images; a reply's images live separately in ReplyListBean.rimgList.
             */
            @SerializedName("img_list")
            public List<ImgListBean> imgList;
            @SerializedName("reply_list")
            public List<ReplyListBean> replyList;

            public static class ImgListBean {
                /**
                 * img_id : 1
                 * img_url :
                 * img_weight : 124
                 * img_height : 124
                 */

                @SerializedName("img_id")
                public int imgId;
                @SerializedName("img_url")
                public String imgUrl;
                /**
                 * Declared int while the sample quotes 124; Gson's int reader parses a quoted
                 * numeric string, so "124" becomes 124.
                 */
                @SerializedName("img_weight")
                public int imgWeight;
                @SerializedName("img_height")
                public int imgHeight;
            }

            /**
             * Serializable, so a reply and its nested rimgList entries can be written by Java
             * serialization. This requires the elements to be serializable too, which is why
             * RimgListBean also implements the interface.
             */
            public static class ReplyListBean implements Serializable {
                /**
                 * reply_id : 1
                 * member_avater : 小王
                 * member_nickname : 小王
                 * reply_content : 你猜两天
                 * reply_mp3 :
                 * reply_mp3_length : 120
                 * rimg_list : [{"rimg_id":1,"rimg_url":"new","rimg_weight":100,"rimg_height":100}]
                 */

                @SerializedName("reply_id")
                public int replyId;
                @SerializedName("member_avater")
                public String memberAvater;
                @SerializedName("member_nickname")
                public String memberNickname;
                @SerializedName("reply_content")
                public String replyContent;
                @SerializedName("reply_mp3")
                public String replyMp3;
                /**
                 * Audio length as an int, 120 in the sample. replyMp3 above holds the audio
                 * reference and may arrive empty, as in the sample.
                 */
                @SerializedName("reply_mp3_length")
                public int replyMp3Length;
                @SerializedName("rimg_list")
                public List<RimgListBean> rimgList;

                /**
                 * Reply image with the same shape as ImgListBean but distinct rimg_ keys, so the
                 * two cannot share one class under these annotations.
                 */
                public static class RimgListBean implements Serializable {
                    /**
                     * rimg_id : 1
                     * rimg_url : new
                     * rimg_weight : 100
                     * rimg_height : 100
                     */

                    @SerializedName("rimg_id")
                    public int rimgId;
                    @SerializedName("rimg_url")
                    public String rimgUrl;
                    @SerializedName("rimg_weight")
                    public int rimgWeight;
                    @SerializedName("rimg_height")
                    public int rimgHeight;
                }
            }
        }
    }
}
