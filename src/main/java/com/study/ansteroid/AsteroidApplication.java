/*
 * Sets up the shared utilities, the logger and the OkGo client each time a process starts, and
 * starts RongIM with its helpers only when the process name matches the package name. The instance
 * captured in onCreate and the lazily created video proxy are process-wide statics. The string
 * session values go through put and get on the default PreferenceUtils file. The boolean flags and
 * the Umeng device token are written to that same default file directly, so cleanDataAsLoginOut
 * wipes them along with the tokens, account and user fields, and it also clears the "config" file.
 */
package com.study.ansteroid;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.HttpProxyCacheServer;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.AndroidLogAdapter;
import com.study.ansteroid.helper.MyConversationClickListener;
import com.study.ansteroid.helper.SealAppContext;
import com.study.apilibrary.LoginApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.mine.UserBaseInfoResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.config.AppSPKey;
import com.study.utilslibrary.AppLogger;
import com.study.utilslibrary.PreferenceUtils;
import com.study.utilslibrary.Utils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * The Application: sets up the libraries at start and keeps the logged-in user's session in the
 * default preference file, so it outlives the process.
 */
public class AsteroidApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null only if it is called before onCreate has run.
     */
    private static AsteroidApplication instance;
    /**
     * Created on the first getProxy call and reused by every later call.
     */
    private static HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        AppLogger.addLogAdapter(new AndroidLogAdapter());
        OkGo.getInstance().init(this);
        // RongIM keeps one connection, in the main process only
        if (getApplicationInfo().packageName.equals(getCurProcessName(this))) {
            // getCurProcessName returns null when the pid is not found; the equals test is then
            // false, so RongIM is skipped rather than started in a process with an unknown name.
            RongIM.init(this);
            SealAppContext.init(this);
            RongIM.setConversationClickListener(new MyConversationClickListener());
        }
    }

    public static AsteroidApplication getInstance() {
        return instance;
    }

    /**
     * The server is built from the application context, so the Context passed on the first call is
     * not held. Later calls ignore their argument and return the same server.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }

    /**
     * Finds this process's name by matching its pid against the running app processes. Returns
     * null when that list is null or when no entry has the pid.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) return process.processName;
            }
        }
        return null;
    }

    /**
     * 注册友盟推送，设备号存为 "deviceToken"，登录和注册时作为 umtoken 发出
     */
    public static void registerUM(PushAgent pushAgent) {
        // Registration is asynchronous. On success the token is saved under "deviceToken" and then
        // sent to the server through LoginApi.addUMToken, and both outcomes of that call are
        // ignored. On failure only the two error strings are logged.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                PreferenceUtils.getInstance().put("deviceToken", deviceToken);
                LoginApi.addUMToken(deviceToken, new BaseCallback<BaseResponse>() {
                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onSuccess(BaseResponse bean) {
                    }
                });
            }

            @Override
            public void onFailure(String s, String s1) {
                AppLogger.e("umeng register failed: " + s + " " + s1);
            }
        });
    }

    /**
     * Writes "" in place of null, so clearing a field overwrites its old value with an empty
     * string.
     */
    private static void put(String key, String value) {
        PreferenceUtils.getInstance().put(key, value == null ? "" : value);
    }

    private static String get(String key) {
        return PreferenceUtils.getInstance().getString(key);
    }

    public static void setToken(String token) {
        put(AppSPKey.SP_KEY_TOKEN, token);
    }

    public static String getToken() {
        return get(AppSPKey.SP_KEY_TOKEN);
    }

    public static void setQiNiuToken(String token) {
        put(AppSPKey.SP_KEY_QINIU_TOKEN, token);
    }

    public static String getQiNiuToken() {
        return get(AppSPKey.SP_KEY_QINIU_TOKEN);
    }

    public static void setRongToken(String token) {
        put("rong_token", token);
    }

    public static String getRongToken() {
        return get("rong_token");
    }

    public static void setMobile(String mobile) {
        put(AppSPKey.SP_KEY_LOGIN_ACCOUNT, mobile);
    }

    public static String getMobile() {
        return get(AppSPKey.SP_KEY_LOGIN_ACCOUNT);
    }

    /**
     * The id goes under "member_id", a key distinct from the "user_id" that getUserInfo reads. The
     * nickname and avatar go to the same keys that getUserInfo uses.
     */
    public static void setUserInfo(String memberId, String nickname, String headUrl) {
        put("member_id", memberId);
        setNickName(nickname);
        setHeadUrl(headUrl);
    }

    /**
     * 融云显示的当前用户
     */
    public static UserInfo getUserInfo() {
        // Builds the RongIM user from "user_id" (set by setUserId or setIMUserInfo), the stored
        // nickname, and the stored avatar URL parsed into a Uri.
        return new UserInfo(getUserId_2(), get(AppSPKey.SP_KEY_NICKNAME), Uri.parse(get(AppSPKey.SP_KEY_USER_HEAD_URL)));
    }

    /**
     * Copies the id, nickname and avatar into the keys that getUserInfo reads; response.data must
     * not be null.
     */
    public static void setIMUserInfo(UserBaseInfoResponse response) {
        setUserId(response.data.userId);
        setNickName(response.data.memberNickname);
        setHeadUrl(response.data.memberAvater);
    }

    public static void setUserId(String userId) {
        put("user_id", userId);
    }

    public static String getUserId_2() {
        return get("user_id");
    }

    public static void setHeadUrl(String headUrl) {
        put(AppSPKey.SP_KEY_USER_HEAD_URL, headUrl);
    }

    public static void setNickName(String nickname) {
        put(AppSPKey.SP_KEY_NICKNAME, nickname);
    }

    public static void setIsSelectArea(boolean isSelectArea) {
        PreferenceUtils.getInstance().put(AppSPKey.IS_SELECT_AREA, isSelectArea);
    }

    public static void setIsSetPassword(boolean isSetPassword) {
        PreferenceUtils.getInstance().put("is_set_password", isSetPassword);
    }

    public static boolean getIsSetPassword() {
        return PreferenceUtils.getInstance().getBoolean("is_set_password");
    }

    /**
     * 退出登录：清除保存的登录信息
     */
    public static void cleanDataAsLoginOut() {
        // The default file holds the tokens, account, ids, nickname, avatar, both flags and the
        // device token, and it is cleared first, then the separate "config" file. The "payStatus"
        // file written by PayCourseActivity is not cleared here.
        PreferenceUtils.getInstance().clear();
        PreferenceUtils.getInstance("config").clear();
    }
}
