/*
 * Gson model for a response whose data is a single string.
 */
package com.study.entitylibrary.login;

import com.study.entitylibrary.BaseResponse;

public class DataStringResponse extends BaseResponse {
    public String data;
}
