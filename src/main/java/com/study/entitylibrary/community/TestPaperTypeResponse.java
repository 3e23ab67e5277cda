/*
 * Parses the array of test paper types and lets each entry act as a row in the picker library's
 * IPickerViewData lists.
 */
package com.study.entitylibrary.community;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class TestPaperTypeResponse extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean implements IPickerViewData{

        @SerializedName("type_id")
        public int typeId;
        @SerializedName("type_name")
        public String typeName;

        /**
         * The picker shows typeName for this entry, and returns null when the reply omitted
         * type_name.
         */
        @Override
        public String getPickerViewText() {
            return typeName;
        }
    }
}
