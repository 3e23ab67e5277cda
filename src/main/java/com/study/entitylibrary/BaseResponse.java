/*
 * Shared reply envelope extended by the response types here; only code 1 counts as success.
 */
package com.study.entitylibrary;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public int code;

    public String msg;

    public boolean isSuccess() {
        return code == 1;
    }
}
