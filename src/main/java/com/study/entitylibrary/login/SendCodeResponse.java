/*
 * Gson model whose data is a list of strings.
 */
package com.study.entitylibrary.login;

import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class SendCodeResponse extends BaseResponse{
    public List<String> data;

}
