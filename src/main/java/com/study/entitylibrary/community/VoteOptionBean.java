/*
 * Plain Gson-mapped pair of a vote option's id and name, without the vote count that the detail
 * responses add.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;

public class VoteOptionBean {

    /**
     * option_id : 5
     * option_name : dasd
     */

    @SerializedName("option_id")
    public int optionId;
    @SerializedName("option_name")
    public String optionName;
}
