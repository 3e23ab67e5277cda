/*
 * Gson model for an array of interest tags with id, image and name. isSelect and shadow stay false
 * and null after parsing unless the JSON carries those keys.
 */
package com.study.entitylibrary.login;

import com.hitomi.cslibrary.CrazyShadow;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class SelectInterestResponse extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean {

        public String tid;
        public String timg;
        public String tname;
        public boolean isSelect;
        public CrazyShadow shadow;
    }
}
