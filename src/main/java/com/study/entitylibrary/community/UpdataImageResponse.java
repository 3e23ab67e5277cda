/*
 * Reply whose data payload is a single string, read into data.
 */
package com.study.entitylibrary.community;

import com.study.entitylibrary.BaseResponse;

public class UpdataImageResponse extends BaseResponse{
    public String data;
}
