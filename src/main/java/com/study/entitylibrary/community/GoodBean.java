/*
 * Gson model of one post row used by the article, good and notice lists. It holds title, content,
 * type, link, group, author, price, shopping link and add time.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;

public class GoodBean {
    /**
     * is_creator is read into isManager, so the field name differs from the JSON key.
     */
    @SerializedName("is_creator")
    public int isManager;
    @SerializedName("gar_id")
    public String garId;
    @SerializedName("gar_title")
    public String garTitle;
    @SerializedName("gar_content")
    public String garContent;
    @SerializedName("gar_type")
    public int garType; //1好物推荐 2组群通知
    @SerializedName("garp_url")
    public String garUrl;
    @SerializedName("group_id")
    public int groupId;

    @SerializedName("create_user_id")
    public int createUserId;

    @SerializedName("gar_price")
    public String garPrice;
    @SerializedName("gar_shopping")
    public String garShopping;
    @SerializedName("gar_addtime")
    public String garAddtime;
}
