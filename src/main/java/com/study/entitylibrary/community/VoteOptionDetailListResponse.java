/*
 * Gson target for one vote option's voter list: data maps to DataBean. Its detail holds the
 * option's id, name and vote count, and its list is a paging block whose rows are voter entries.
 * Gson fills detail and list by their field names, then builds each DataListBean from the inner
 * data array.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class VoteOptionDetailListResponse extends BaseResponse {

    /**
     * data : {"detail":{"option_id":5,"option_name":"菠萝","option_vote_number":6},"list":{"current_page":1,"data":[{"option_user_add_time":"1536743251"},{"option_user_add_time":"1536743263"},{"option_user_add_time":"1536743257"},{"option_user_add_time":"1536743281"},{"option_user_add_time":"1536744080"}],"last_page":1,"per_page":10,"total":5}}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * detail : {"option_id":5,"option_name":"菠萝","option_vote_number":6}
         * list : {"current_page":1,"data":[{"option_user_add_time":"1536743251"},{"option_user_add_time":"1536743263"},{"option_user_add_time":"1536743257"},{"option_user_add_time":"1536743281"},{"option_user_add_time":"1536744080"}],"last_page":1,"per_page":10,"total":5}
         */

        public DetailBean detail;
        /**
         * Neither this field nor detail above carries an annotation, so with Gson's default naming
         * they bind to the keys list and detail by field name.
         */
        public ListBean list;

        public static class DetailBean {
            /**
             * option_id : 5
             * option_name : 菠萝
             * option_vote_number : 6
             */

            @SerializedName("option_id")
            public int optionId;
            @SerializedName("option_name")
            public String optionName;
            @SerializedName("option_vote_number")
            public int optionVoteNumber;
        }

        /**
         * Paging block. The sample shows total 5 with per_page 10, so all five rows arrive on page
         * 1.
         */
        public static class ListBean {
            /**
             * current_page : 1
             * data : [{"option_user_add_time":"1536743251"},{"option_user_add_time":"1536743263"},{"option_user_add_time":"1536743257"},{"option_user_add_time":"1536743281"},{"option_user_add_time":"1536744080"}]
             * last_page : 1
             * per_page : 10
             * total : 5
             */

            @SerializedName("current_page")
            public int currentPage;
            @SerializedName("last_page")
            public int lastPage;
            @SerializedName("per_page")
            public int perPage;
            public int total;
            /**
             * Unannotated, so it binds to the key data inside list.
             */
            public List<DataListBean> data;

            /**
             * Each row holds an add time as text. The avatar and nickname keys appear only in the
             * second sample, so rows without them leave those fields null.
             */
            public static class DataListBean {
                /**
                 * option_user_add_time : 1536743251
                 */

                @SerializedName("option_user_add_time")
                public String optionUserAddTime;


                /**
                 * member_avater :
                 * member_nickname : dasdasd
                 * option_user_add_time : 1536744080
                 */
                @SerializedName("member_avater")
                public String memberAvater;
                @SerializedName("member_nickname")
                public String memberNickname;

            }

        }

    }
}
