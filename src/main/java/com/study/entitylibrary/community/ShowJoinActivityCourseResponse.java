/*
 * Parses an activity's joining state. detail holds a finished flag, raw start and end time
 * strings, and the target and current people counts. list holds avatar and nickname rows.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class ShowJoinActivityCourseResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public DetailBean detail;
        public List<ListBean> list;

        public static class DetailBean {

            @SerializedName("is_finished")
            public int isFinished;
            /**
             * The keys act_startime and act_endtime are mapped to startTime and endTime.
             */
            @SerializedName("act_startime")
            public String startTime;
            @SerializedName("act_endtime")
            public String endTime;
            @SerializedName("act_people")
            public int actPeople;
            @SerializedName("already_people")
            public int alreadyPeople;

        }

        public static class ListBean {

            /**
             * isFalse has no annotation and starts at 1, so rows parsed without an "isFalse" key
             * keep 1.
             */
            public int isFalse = 1;
            public String avatar;
            public String nickname;

        }
    }
}
