/*
 * Gson model for an array of group types, each with an id, a type_name and a type_price read as a
 * double, for example 0.01.
 */
package com.study.entitylibrary.mine;

import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class GroupTypeResponse extends BaseResponse {


    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 2
         * type_name : asd
         * type_price : 0.01
         */

        public int id;
        public String type_name;
        public double type_price;

    }
}
