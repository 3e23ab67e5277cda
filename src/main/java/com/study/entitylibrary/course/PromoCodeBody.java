/*
 * One code entry with its id, code text, creation time and nickname, plus an isSelect flag that
 * Gson leaves false unless the JSON sends it.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;

public class PromoCodeBody {

    @SerializedName("cdc_id")
    public String cdcId;
    @SerializedName("cdc_code")
    public String cdcCode;
    @SerializedName("cdc_addtime")
    public String createTime;
    @SerializedName("member_nickname")
    public String nickname;

    public boolean isSelect;

}
