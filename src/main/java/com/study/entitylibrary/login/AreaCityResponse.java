/*
 * Gson model for an array of cities with string id and name.
 */
package com.study.entitylibrary.login;

import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class AreaCityResponse extends BaseResponse{

    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 1
         * name : 城市名1
         */

        public String id;
        public String name;
        /**
         * Stays false after parsing unless the JSON has an isSelect key or code sets it.
         */
        public boolean isSelect;
    }
}
