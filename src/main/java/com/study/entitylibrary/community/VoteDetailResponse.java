/*
 * Gson target for one vote's detail page: data maps to DataBean. DataBean carries the vote's
 * header fields, the creator's nickname and avatar, a list of options with their counts and
 * selection flags, and a list of voting users. Fields are filled from the snake_case keys in the
 * annotations. Keys absent from a reply, such as type_max in the sample, leave the Java default.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

/**
 *  投票详情 UserBean
 *
 */
public class VoteDetailResponse extends BaseResponse {

    /**
     * data : {"vote_id":3,"vote_name":"a","vote_people":"b","all_vote_number":"c","type_id":13,"photo_id":"ca2d82b96d8a4358801c25cca920f4fd","photo_url":"","photo_width":1,"photo_height":1,"vote_add_time":1537146147,"vote_end_time":"1537012416","type_name":"端午节日用品","is_vote":1,"is_processing":1,"member_nickname":"dasdasd","member_avater":"ddd","user_end_time":"2018-09-21","option_list":[{"option_id":5,"option_name":"菠萝","option_vote_number":6,"is_select":1},{"option_id":6,"option_name":"枇杷","option_vote_number":2,"is_select":1},{"option_id":7,"option_name":"香蕉","option_vote_number":4,"is_select":0}],"user_list":[{"member_nickname":"fdsfds","member_avater":""},{"member_nickname":"7777","member_avater":""}]}
     */

    public DataBean data;

    public static class DataBean {
        @SerializedName("vote_id")
        public int voteId;
        @SerializedName("vote_name")
        public String voteName;
        /**
         * Read into an int; Gson's int reader also accepts a quoted numeric string such as "10".
         */
        @SerializedName("vote_people")
        public int votePeople;
        @SerializedName("all_vote_number")
        public int allVoteNumber;
        @SerializedName("type_id")
        public int typeId;
        @SerializedName("photo_id")
        public String photoId;
        @SerializedName("photo_url")
        public String photoUrl;
        @SerializedName("photo_width")
        public int photoWidth;
        @SerializedName("photo_height")
        public int photoHeight;
        //添加时间
        @SerializedName("vote_add_time")
        public String voteAddTime;
        /**
         * Both time fields are Strings, so a bare number such as the sample's vote_add_time is
         * taken as its digit text. Convert them before doing any arithmetic or comparison.
         */
        @SerializedName("vote_end_time")
        public String voteEndTime;
        /**
         * Not in the sample reply, so typeMax is 0 when the server omits type_max.
         */
        @SerializedName("type_max")
        public int typeMax;
        @SerializedName("type_name")
        public String typeName;
        /**
         * Flag ints as sent by the server; the sample gives 1 for both is_vote and is_processing.
         */
        @SerializedName("is_vote")
        public int isVote;
        @SerializedName("is_processing")
        public int isProcessing;
        @SerializedName("member_nickname")
        public String memberNickname;
        @SerializedName("member_avater")
        public String memberAvater;
        @SerializedName("user_end_time")
        public String userEndTime;
        @SerializedName("option_list")
        public List<OptionListBean> optionList;

        @SerializedName("user_list")
        public List<UserListBean> userList;

        /**
         * Voter entry holding only nickname and avatar, with no id.
         */
        public static class UserListBean {
            /**
             * member_nickname : fdsfds
             * member_avater :
             */

            @SerializedName("member_nickname")
            public String memberNickname;
            @SerializedName("member_avater")
            public String memberAvater;

        }

        /**
         * One choice in the vote. In the sample the option counts 6, 2 and 4 add up to 12.
         */
        public static class OptionListBean {
            /**
             * option_id : 5
             * option_name : 菠萝
             * option_vote_number : 6
             * is_select : 1
             */

            @SerializedName("option_id")
            public int optionId;
            @SerializedName("option_name")
            public String optionName;
            @SerializedName("option_vote_number")
            public int optionVoteNumber;
            @SerializedName("is_select")
            public int isSelect;
        }
    }
}
