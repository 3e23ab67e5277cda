package com.study.networklirary.config;

/**
 * Codes sent with permission requests and matched again in the result callback, so each one must
 * be distinct.
 */
public final class PermissionRequestCode {

    /**
     * Single permission codes run from 100 upward, 100 to 106; a new one takes the next free
     * offset.
     */
    private static final int PERMISSION_REQUEST_CODE_BASE = 100;

    /**
     * Shares the base value 100 and is used when several permissions are requested together.
     */
    public static final int PERMISSION_REQUEST_CODE_PERMISSION_MULTI = PERMISSION_REQUEST_CODE_BASE;

    public static final int PERMISSION_REQUEST_CODE_READ_PHONE_STATE = PERMISSION_REQUEST_CODE_BASE + 1;

    public static final int PERMISSION_REQUEST_CODE_READ_EXTERNAL_STORAGE = PERMISSION_REQUEST_CODE_BASE + 2;

    public static final int PERMISSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE = PERMISSION_REQUEST_CODE_BASE + 3;

    public static final int PERMISSION_REQUEST_CODE_ACCESS_FINE_LOCATION = PERMISSION_REQUEST_CODE_BASE + 4;

    public static final int PERMISSION_REQUEST_CODE_CAMERA = PERMISSION_REQUEST_CODE_BASE + 5;

    public static final int PERMISSION_REQUEST_CODE_CALLPHONE = PERMISSION_REQUEST_CODE_BASE + 6;

    /**
     * Set apart from the 100-based range so a return from settings cannot match a permission code,
     * and kept within the lower 16 bits that request codes may use.
     */
    public static final int PERMISSION_REQUEST_CODE_SETTING = 201796 & 0xFFFF;

}
