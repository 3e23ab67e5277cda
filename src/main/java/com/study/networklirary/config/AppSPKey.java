package com.study.networklirary.config;

/**
 * Holds the key names under which values are saved and read back, so writer and reader must use
 * the same constant; renaming a key's string leaves earlier stored values unreachable.
 */
public final class AppSPKey {

    /**
     * 用来标识 app log 日志
     */
    public static final String TAG = "com.study.networklirary.config.AppSPKey";

    /**
     * 用户登录二维码
     */
    public static final String SP_LOGIN_TOKEN = "loginToken";

    /**
     * 用户Token key
     */
    public static final String SP_KEY_TOKEN = "token";

    /**
     * 登录账号的 key
     */
    public static final String SP_KEY_LOGIN_ACCOUNT = "login_account";

    /**
     * 七牛云 Token
     */
    public static final String SP_KEY_QINIU_TOKEN = "sp_key_qiniu_token";

    /**
     * 后台获取的 基础数据 key
     */
    public static final String SP_KEY_BASEDATA_USERINFO = "sp_key_basedata_userinfo";
    /**
     * 用户 头像 key
     */
    public static final String SP_KEY_USER_HEAD_URL = "sp_key_user_head_url";
    /**
     * 用户 昵称 key
     */
    public static final String SP_KEY_NICKNAME = "sp_key_nickname";

    /**
     * 是否选择修改地区了？
     */
    public static final String IS_SELECT_AREA = "is_select_area";
}
