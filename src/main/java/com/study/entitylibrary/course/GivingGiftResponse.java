/*
 * Gson target for the give-gift reply; the outcome is the int status inside data.
 */
package com.study.entitylibrary.course;

import com.study.entitylibrary.BaseResponse;

public class GivingGiftResponse extends BaseResponse {

    /**
     * data : {"status":1}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * status : 1
         */

        public int status;//1知识豆不足，2没有权限赠送，3礼物不存在，4赠送成功
    }
}
