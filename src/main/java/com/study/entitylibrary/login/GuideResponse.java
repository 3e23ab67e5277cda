/*
 * Gson model for an array of guide entries with id, index, sole, image and add time. DataBean is
 * Serializable, so entries can be Java-serialized.
 */
package com.study.entitylibrary.login;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GuideResponse extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean implements Serializable{

        public int id;
        public int index;
        public int sole;
        public String img;
        @SerializedName("addtime")
        public int addTime;
    }
}
