/*
 * Parses a nested reply into two parts. detail holds a share URL and an avatar. list is a paged
 * object whose own "data" key holds ItemBean rows of per-member invite counts and a mobile string.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class KOLResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public DetailBean detail;
        /**
         * list maps to a single JSON object, not an array. Its rows sit one level deeper, in
         * list.data.
         */
        public ListBean list;

        public static class DetailBean {
            @SerializedName("share_url")
            public String shareUrl;
            @SerializedName("member_avater")
            public String memberAvater;
        }

        public static class ListBean {

            @SerializedName("current_page")
            public int currentPage;
            /**
             * perpage is lowercase here, unlike perPage in the sibling paged replies.
             */
            @SerializedName("per_page")
            public int perpage;
            public int total;
            @SerializedName("last_page")
            public int lastPage;
            public List<ItemBean> data;

            public static class ItemBean {

                /**
                 * There are three invite counters per row, all ints taken as sent with no totals
                 * computed here.
                 */
                @SerializedName("invite_achieve_people")
                public int inviteAchievePeople;
                @SerializedName("invite_register")
                public int inviteRegister;
                @SerializedName("invite_create_group")
                public int inviteCreateGroup;
                @SerializedName("member_mobile")
                public String memberMobile;

            }
        }
    }
}
