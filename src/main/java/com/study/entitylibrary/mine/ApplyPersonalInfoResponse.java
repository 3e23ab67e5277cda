/*
 * Gson model for a response whose data is a plain string.
 */
package com.study.entitylibrary.mine;

import com.study.entitylibrary.BaseResponse;

public class ApplyPersonalInfoResponse extends BaseResponse {

    public String data;
}
