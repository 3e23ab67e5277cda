/*
 * Plain Gson-mapped record for one community topic, read from snake_case keys into public fields.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;

/**
 *  话题  Bean
 *
 */
public class TopicBean {
    /**
     * topic_id : 30
     * group_id : 2
     * create_user_id : 26
     * topic_img :
     * topic_people : 6
     * topic_title : 《中国早餐》系列研讨课
     * topic_content : 舒缓张弛，——走近新书《中国早餐·湖南》华夏传统民间少数民族文化艺术特有魅力
     * topic_addtime : 1537411576
     * is_create : 1
     */

    @SerializedName("topic_id")
    public String topicId;
    @SerializedName("group_id")
    public int groupId;
    @SerializedName("create_user_id")
    public int createUserId;
    @SerializedName("topic_img")
    public String topicImg;
    @SerializedName("topic_people")
    public int topicPeople;
    @SerializedName("topic_title")
    public String topicTitle;
    @SerializedName("topic_content")
    public String topicContent;
    /**
     * Read into an int; the sample value 1537411576 fits below the int ceiling of 2147483647.
     */
    @SerializedName("topic_addtime")
    public int topicAddtime;
    @SerializedName("is_create")
    public int isCreate;
    /**
     * Filled from the key is_topic. The sample above lacks that key, so isMember stays 0 when it
     * is absent.
     */
    @SerializedName("is_topic")
    public int isMember;


}
