package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.io.Serializable;

/**
 * The outer class and its nested DataBean and GroupBean are Serializable, so a filled instance can be
 * Java-serialized.
 */
public class CheckGroupVerifyNewResponse extends BaseResponse implements Serializable{

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * status : 0 未申请(不可以创建) 1：待审批 2：审批通过, 3: 审批不通过 (可以重新创建)    4:已过期 请申请一下 (不可以创建)
         */

        public int status;
        /**
         * Per the comment below, group is populated only for status 1 or 2; otherwise expect null.
         */
        public GroupBean group;

        /**
         * 当status =1,2时 可查看班群详情
         */
        public static class GroupBean implements Serializable {

            public int id;
            public String title;
            @SerializedName("effective_startime")
            public String effectiveStartime;
            @SerializedName("effective_endtime")
            public String effectiveEndtime;
            public double money;
        }
    }
}
