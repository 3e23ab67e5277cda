/*
 * Gson model for an array of areas, each with a numeric code_id, a name and a code_state string;
 * CityBean groups these entries under a name.
 */
package com.study.entitylibrary.login;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class AreaCityNewResponse extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * code_id : 88
         * code_name : 北京市
         * code_state : 11
         */

        @SerializedName("code_id")
        public int codeId;
        @SerializedName("code_name")
        public String codeName;
        @SerializedName("code_state")
        public String codeState;
        /**
         * This field has no annotation, so it is filled only by a JSON name key or by code.
         */
        public String name;
    }
}
