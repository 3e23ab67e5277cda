/*
 * Gson mapping for a user profile. Because both the outer class and DataBean are Serializable, the
 * whole object can be written with Java serialization, for example into an Intent extra.
 */
package com.study.entitylibrary.mine;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class UserBaseInfoResponse extends BaseResponse implements Serializable {
    @SerializedName("data")
    public DataBean data;

    /**
     * Must be Serializable as well, because the outer object holds it; otherwise serializing the
     * response throws NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * The key member_id is stored in a field named userId.
         */
        @SerializedName("member_id")
        public String userId;
        @SerializedName("member_mobile")
        public String memberMobile;
        @SerializedName("member_avater")
        public String memberAvater;
        @SerializedName("member_nickname")
        public String memberNickname;
        /**
         * Declared as the concrete ArrayList, which is Serializable, so the holder stays
         * serializable. An absent key leaves it null.
         */
        @SerializedName("member_hobbies")
        public ArrayList<String> memberHobbies;
        @SerializedName("member_introduce")
        public String memberIntroduce;
        @SerializedName("is_lecturer")
        public int isLecturer;
        @SerializedName("is_lord")
        public int isLord;
        @SerializedName("member_hobbies_msg")
        public String memberHobbiesMsg;

        /**
         * Only the value 1 counts as true. The values 0 and 2, and a missing key (which decodes as
         * 0), all give false.
         */
        public boolean isLecturer() {
            return isLecturer== 1;
        }
    }
}
