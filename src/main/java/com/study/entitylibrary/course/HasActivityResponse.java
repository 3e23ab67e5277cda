/*
 * Carries an integer activity flag and turns it into a boolean.
 */
package com.study.entitylibrary.course;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

public class HasActivityResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        @SerializedName("has_activity")
        public int isHasActivity;

        /**
         * Only 1 counts as true; 0, an absent key or any other number gives false.
         */
        public boolean isHasActivity() {
            return isHasActivity == 1;
        }
    }

}
