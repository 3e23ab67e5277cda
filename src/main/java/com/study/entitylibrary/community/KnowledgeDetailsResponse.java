/*
 * Parses one knowledge entry: its id, name, time, URL and content, its counters, the caller's
 * collect and like flags, the owning group and member, a share URL and an image list.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class KnowledgeDetailsResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        @SerializedName("kno_id")
        public int knoId;
        @SerializedName("kno_name")
        public String knoName;
        /**
         * addTime is kept as a String here, while KnowledgeEditResponse reads the same key into an
         * int.
         */
        @SerializedName("add_time")
        public String addTime;
        @SerializedName("kno_url")
        public String knoUrl;
        public String content;
        /**
         * type, read, collection and fabulous have no annotation, so Gson reads them from keys of
         * those exact names. Each stays 0 when absent.
         */
        public int type;
        public int read;
        public int collection;
        public int fabulous;
        @SerializedName("group_id")
        public int groupId;
        /**
         * isCollection and isFabulous are int flags exactly as sent.
         */
        @SerializedName("is_collection")
        public int isCollection;
        @SerializedName("is_fabulous")
        public int isFabulous;
        @SerializedName("group_avater")
        public String groupAvater;
        @SerializedName("member_id")
        public int memberId;
        @SerializedName("share_url")
        public String shareUrl;
        /**
         * img is null when the key is missing and empty when the reply sends an empty array. Each
         * ImgBean is one id and URL pair.
         */
        public List<ImgBean> img;

        public static class ImgBean {

            @SerializedName("img_id")
            public int imgId;
            @SerializedName("img_url")
            public String imgUrl;

        }
    }
}
