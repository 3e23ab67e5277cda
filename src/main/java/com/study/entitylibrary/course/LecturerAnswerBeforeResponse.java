/*
 * Holds one comment with its author's nickname and avatar, the title and group name, and a list of
 * attached images with their sizes and ids.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class LecturerAnswerBeforeResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        @SerializedName("member_avater")
        public String memberAvater;
        @SerializedName("member_nickname")
        public String memberNickname;
        @SerializedName("comment_content")
        public String commentContent;
        @SerializedName("comment_id")
        public String commentId;
        public String title;
        @SerializedName("group_name")
        public String groupName;
        /**
         * Each entry carries an image URL, two pixel sizes and an int id. Gson leaves the list
         * null when the key is absent.
         */
        @SerializedName("img_list")
        public List<ImgListBean> imgList;

        public static class ImgListBean {
            @SerializedName("img_url")
            public String imgUrl;
            @SerializedName("img_weight")
            public int imgWeight;
            @SerializedName("img_height")
            public int imgHeight;
            @SerializedName("img_id")
            public int imgId;
        }
    }
}
