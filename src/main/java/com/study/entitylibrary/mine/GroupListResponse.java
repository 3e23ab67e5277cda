/*
 * Gson model for an array of groups that also serves as picker data. Each DataBean implements
 * IPickerViewData, so the picker shows its group name.
 */
package com.study.entitylibrary.mine;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class GroupListResponse extends BaseResponse {


    public List<DataBean> data;

    public static class DataBean  implements IPickerViewData{
        /**
         * group_id : 4
         * group_name : 群名称iang
         */

        @SerializedName("group_id")
        public int groupId;
        @SerializedName("group_name")
        public String groupName;

        @Override
        public String getPickerViewText() {
            // Returns groupName unchanged, so it returns null when group_name was absent.
            return groupName;
        }
    }
}
