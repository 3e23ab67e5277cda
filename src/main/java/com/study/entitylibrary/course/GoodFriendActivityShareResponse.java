/*
 * Holds a server response for sharing an activity. Gson reads the cover, introduction, share link,
 * member avatar, name and title into DataBean, and getCover returns the cover field as it was
 * read.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class GoodFriendActivityShareResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public String cover;
        public String introduction;
        @SerializedName("share_url")
        public String shareUrl;
        @SerializedName("member_avater")
        public String memberAvater;
        public String name;
        public String title;

        public String getCover() {
            return cover;
        }
    }

}
