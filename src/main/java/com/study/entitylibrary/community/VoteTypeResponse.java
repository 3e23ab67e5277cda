/*
 * Gson target for the list of vote types, where each row also serves as a picker item.
 */
package com.study.entitylibrary.community;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

/**
 *  创建投票,获取投票类型
 *
 */
public class VoteTypeResponse extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean implements IPickerViewData {
        /**
         * type_id : 1
         * type_name : 四大美女
         */

        @SerializedName("type_id")
        public int typeId;
        @SerializedName("type_name")
        public String typeName;

        /**
         * The picker shows typeName as the row's text, so a row missing type_name yields null.
         */
        @Override public String getPickerViewText() {

            return typeName;
        }
    }
}
