/*
 * Gson model for a group verification check: data holds verify, apply and pay status numbers, the
 * gtype_id, and one group with id, title, validity dates and money.
 */
package com.study.entitylibrary.mine;

import com.study.entitylibrary.BaseResponse;

import java.io.Serializable;

/**
 * All three classes are Serializable, so a filled result can be Java-serialized as a whole.
 */
public class CheckGroupVerifyResponse extends BaseResponse implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable{

        public int verifystatus;
        public int is_apply;
        public int paystatus;
        public int gtype_id;
        public GroupBean group;

        public static class GroupBean implements Serializable{

            public String id;
            public String title;
            public String effective_startime;
            public String effective_endtime;
            public double money;
        }
    }
}
