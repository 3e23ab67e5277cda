/*
 * Gson model of one friend-help activity's summary. DataBean holds the activity fields seen in the
 * list rows plus three flat int counts: joined, succeeded and total help.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class GoodFriendHelpCountDetailsResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        @SerializedName("act_id")
        public int actId;
        @SerializedName("act_type")
        public int actType;
        @SerializedName("act_name")
        public String actName;
        @SerializedName("act_people")
        public int actPeople;
        /**
         * Start and end times stay strings, matching the list rows, so any date handling is left
         * to callers.
         */
        @SerializedName("act_startime")
        public String actStartime;
        @SerializedName("act_endtime")
        public String actEndtime;
        @SerializedName("course_count")
        public int courseCount;
        @SerializedName("activity_user_count")
        public int activityUserCount;//已参与
        @SerializedName("activity_success_count")
        public int activitySuccessCount;//已成功助力
        @SerializedName("activity_alljoin_count")
        public int activityAlljoinCount;//全部助力
    }
}
