/*
 * OkGo callback base that decodes every reply from JSON with one shared Gson and then sorts the
 * outcome into the two abstract hooks, onSuccess(T) and onError(int, String). convertResponse
 * picks the target type from a constructor-supplied Type, then a Class, then the subclass's
 * generic argument. onSuccess(Response) routes the decoded reply by its code; unsuccessful codes
 * other than 0 and 2 clear the stored preferences and open the login screen. Transport and parsing
 * failures arrive in onError(Response) and are mapped to codes 100 to 102.
 */
package com.study.networklirary.api;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.StorageException;
import com.orhanobut.logger.Logger;
import com.study.entitylibrary.BaseResponse;
import com.study.utilslibrary.ActivityUtils;
import com.study.utilslibrary.PreferenceUtils;
import com.study.utilslibrary.Utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class BaseCallback<T extends BaseResponse> extends AbsCallback<T> {
    /**
     * Gson instances are thread-safe, so one static instance serves every callback.
     */
    public static Gson gson = new Gson();
    private Class<T> clazz;
    private Type type;

    /**
     * Each constructor sets at most one of type and clazz. When neither is set, convertResponse
     * falls back to the subclass's generic argument.
     */
    public BaseCallback() {

    }

    public BaseCallback(Type type) {
        this.type = type;
    }

    public BaseCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        // A missing body yields null, which onSuccess reports as code 400.
        if (body == null) return null;
        // string() consumes the body, so it is read once here and the result is reused for logging
        // and for both parses.
        String result = body.string();
        Logger.json(result);
        T t;
        // Text that is not a JSON object makes JSONObject throw JSONException. That is not a Gson
        // exception, so onError(Response) reports it as code 100.
        JSONObject object = new JSONObject(result);
        // optInt returns 0 when code is missing or not numeric, so such a reply takes the
        // base-only branch below.
        int code = object.optInt("code");
        if (code != 1) {
            // For any code other than 1, only the BaseResponse fields are decoded. The cast to T
            // is erased and therefore unchecked, so subclass fields such as data are not filled on
            // this path.
            t = (T) gson.fromJson(result, BaseResponse.class);
        } else if (type != null) {
            t = gson.fromJson(result, type);
        } else if (clazz != null) {
            t = gson.fromJson(result, clazz);
        } else {
            // Example: for new BaseCallback<UserBaseInfoResponse>() {...}, the generic superclass
            // is BaseCallback<UserBaseInfoResponse>, and argument 0 is UserBaseInfoResponse. If a
            // subclass's direct superclass is raw BaseCallback, the cast to ParameterizedType
            // throws ClassCastException.
            Type genType = getClass().getGenericSuperclass();
            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];

            t = gson.fromJson(result, type);
        }
        return t;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        T body = response.body();
        if (body != null && body.isSuccess()) {
            onSuccess(body);
        } else if (body != null) {
            // Codes 0 and 2 pass the server's own msg through without touching the stored session.
            if (body.code == 0 || body.code == 2) {
                onError(body.code, body.msg);
            } else {
                // Any other unsuccessful code is treated as a lost session. Both the default store
                // (the one BaseApiImp reads the token from) and the config store are cleared, and
                // only then are all activities finished and the login screen opened.
                PreferenceUtils.getInstance().clear();
                PreferenceUtils.getInstance("config").clear();
                ActivityUtils.finishAllActivities();
                gotoLogin();
                String msg;
                // Example: -1 gives the not-logged-in text, -2 the login-expired text, and any
                // other value, such as 3, the logged-in-on-another-device text.
                if (body.code == -1) {
                    msg = "您还没登录，请先登录";
                } else if (body.code == -2) {
                    msg = "登录过期，请重新登录";
                } else {
                    msg = "账号在其他设备登录，请重新登录";
                }
                onError(body.code, msg);
            }
        } else {
            // A null body, which convertResponse returns when the response has no body, becomes
            // code 400.
            onError(400, "数据异常");
        }
    }

    //登录失效跳转登录页
    private void gotoLogin() {
        // When no top activity is returned, the application context starts the intent. Android
        // allows that only with FLAG_ACTIVITY_NEW_TASK, which is set below, and CLEAR_TASK clears
        // the task the login activity opens in.
        Activity context = ActivityUtils.getTopActivity();
        Intent intent = new Intent();
        // The intent is resolved implicitly by this action and the default category. Some activity
        // must declare a matching intent filter, or startActivity throws
        // ActivityNotFoundException.
        intent.setAction("com.study.asteroid.LOGIN");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (context != null) {
            context.startActivity(intent);
        } else {
            Utils.getApplicationContext().startActivity(intent);
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        Throwable throwable = response.getException();
        // Without an exception there is nothing to classify, and onError(int, String) is not
        // called.
        if (throwable == null) return;
        //打印堆栈信息
        Logger.e(throwable, "");
        //对不同情况的异常进行分类处理
        if (throwable instanceof JsonParseException
        || throwable instanceof JsonSyntaxException || throwable instanceof JsonIOException) {
            // Gson parse failures become 101 and storage failures 102. Everything else, including
            // JSONException from convertResponse and network errors, becomes 100.
            onError(101, "数据异常");
        } else if (throwable instanceof StorageException) {
            onError(102, "SD卡不存在或者没有权限");
        } else {
            onError(100, "网络加载失败");  //如网络异常等
        }
    }

    /**
     * Receives server failures with the server's code, session loss with codes such as -1 or -2,
     * and local failures with codes 100, 101, 102 or 400.
     */
    public abstract void onError(int code, String msg);

    /**
     * Called only when the decoded body is non-null and isSuccess() returns true.
     */
    public abstract void onSuccess(T bean);
}
