/*
 * Gson model of a group-buy's detail. It holds the target and joined head counts, price, status,
 * remaining time, start and end times, the share link, and the group's name and avatar. It also
 * holds one FightgroupDetailListBean per joined member.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class AssembleDetailsResponse extends BaseResponse{
    public DataBean data;

    public static class DataBean {
        @SerializedName("fightgroup_already_people")
        public int fightgroupAlreadyPeople;
        @SerializedName("fightgroup_people")
        public int fightgroupPeople;
        /**
         * The price is a float, so decimal amounts may round, while groupIntomoney below stays a
         * String.
         */
        @SerializedName("fightgroup_price")
        public float fightgroupPrice;
        @SerializedName("fightgroup_status")
        public int fightgroupStatus;

        @SerializedName("group_id")
        public int groupId;
        @SerializedName("fightgroup_id")
        public int fightgroupId;

        /**
         * This is a long whose unit is set by the server, and nothing here converts it.
         */
        @SerializedName("fightgroup_difference")
        public long fightgroupDifference;//拼团剩余时间
        @SerializedName("group_intomoney")
        public String groupIntomoney;
        @SerializedName("fightgroup_detail_list")
        public List<FightgroupDetailListBean> fightgroupDetailList;

        @SerializedName("fightgroup_startime")
        public String fightgroupStartime;
        @SerializedName("fightgroup_endtime")
        public String fightgroupEndtime;
        @SerializedName("share_url")
        public String shareUrl;
        @SerializedName("group_avater")
        public String groupAvater;
        @SerializedName("group_name")
        public String groupName;

        public static class FightgroupDetailListBean {
            @SerializedName("fgd_head")
            public int fgdHead;
            @SerializedName("member_avater")
            public String memberAvater;

            /**
             * It has no annotation and is false by default. Parsed rows keep false unless the JSON
             * carries a key with this exact name.
             */
            public boolean isAnalogAata = false;//是否是模拟数据
        }
    }
}
