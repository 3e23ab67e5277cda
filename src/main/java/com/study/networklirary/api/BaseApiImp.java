/*
 * Static helpers that turn a URL, form fields and optional file paths into OkGo POST or GET
 * requests and start them with a BaseCallback. Each request carries an Authorization header, read
 * at call time from the token stored in PreferenceUtils. Each request also carries a tag, which is
 * the URL unless the caller supplies another object. The upload helpers mostly differ only in
 * which form field the file goes under; each file is attached by path and sent under its last path
 * segment as the filename. Execution is asynchronous, and results arrive through the callback.
 */
package com.study.networklirary.api;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.study.entitylibrary.BaseResponse;
import com.study.utilslibrary.PreferenceUtils;
import com.study.utilslibrary.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state, so every protected helper call is independent of the others.
 */
public class BaseApiImp {
    //   基础请求
    protected static <T extends BaseResponse> void postResquest(String url, BaseCallback<T> callback) {
        // Sends no form fields and passes the URL itself as the tag, which gives the same tag as
        // passing null to the four-argument form.
        postResquest(url, new HashMap<>(), callback, url);
    }

    protected static <T extends BaseResponse> void postResquest(String url, Map<String, String> params, BaseCallback<T> callback) {
        postResquest(url, params, callback, url);
    }

    protected static <T extends BaseResponse> void postFileRequest(String url, String resourcePath,
                                                                   BaseCallback<T> callback) {
        // The File is not checked for existence here. A null path throws NullPointerException from
        // the File constructor before any request is built.
        File file = new File(resourcePath);
        Logger.d(file.getName());
        // The token is read fresh on every call, so a token saved after login is used by the next
        // request. The file goes under the fixed field userimg; the overload that takes a field
        // argument lets the caller choose the field instead.
        PostRequest request = OkGo.post(url)
                .headers("Authorization", PreferenceUtils.getInstance().getString("token"))
                .tag(url)
                .params("userimg", file, file.getName());
        request.execute(callback);
    }

    protected static <T extends BaseResponse> void postFileParamsRequest(String url, String resourcePath,
                                                                         Map<String, String> params,
                                                                         BaseCallback<T> callback) {
        File file = new File(resourcePath);
        Logger.d(file.getName());
        // Plain fields from params are added first, and the file part follows; OkGo sends them
        // together in one multipart body.
        PostRequest request = OkGo.post(url)
                .headers("Authorization", PreferenceUtils.getInstance().getString("token"))
                .tag(url)
                .params(params)
                .params("userimg", file, file.getName());
        request.execute(callback);
    }

    protected static <T extends BaseResponse> void postFileRequest(String url, String resourcePath,
                                                                   String field, BaseCallback<T> callback) {
        File file = new File(resourcePath);
        Logger.d(file.getName());
        // Same as the userimg upload, except that the caller's field argument names the file part.
        PostRequest request = OkGo.post(url)
                .headers("Authorization", PreferenceUtils.getInstance().getString("token"))
                .tag(url)
                .params(field, file, file.getName());
        request.execute(callback);
    }

    protected static <T extends BaseResponse> void postFileParamsRequest(String url, String resourcePath,
                                                                         String field, Map<String, String> params,
                                                                         BaseCallback<T> callback) {
        File file = new File(resourcePath);
        Logger.d(file.getName());
        PostRequest request = OkGo.post(url)
                .headers("Authorization", PreferenceUtils.getInstance().getString("token"))
                .tag(url)
                .params(params)
                .params(field, file, file.getName());
        request.execute(callback);
    }

    protected static <T extends BaseResponse> void postPersonalInfoParamsRequest(String url, String positivePath,
                                                                                 String backPath, String businessPath,
                                                                                 Map<String, String> params,
                                                                                 BaseCallback<T> callback) {

        // Text fields go in first. Each of the three files is added only when StringUtil.isEmpty
        // reports its path as non-empty, so a call with all three paths empty sends just params.
        PostRequest request = OkGo.post(url)
                .headers("Authorization", PreferenceUtils.getInstance().getString("token"))
                .tag(url)
                .params(params);
        if (!StringUtil.isEmpty(positivePath)) {
            // The fixed field names positive, back and business are what tell the three images
            // apart on the receiving side.
            File file = new File(positivePath);
            request.params("positive", file, file.getName());
        }
        if (!StringUtil.isEmpty(backPath)) {
            File file = new File(backPath);
            request.params("back", file, file.getName());
        }
        if (!StringUtil.isEmpty(businessPath)) {
            File file = new File(businessPath);
            request.params("business", file, file.getName());
        }
        request.execute(callback);
    }

    //    发帖图片
    protected static <T extends BaseResponse> void postTopicFileParamsRequest(String url, String topic_img,
                                                                              Map<String, String> params,
                                                                              BaseCallback<T> callback) {
        // The file part goes under the fixed field name topic_img, which matches the path
        // parameter's name.
        File file = new File(topic_img);
        Logger.d(file.getName());
        PostRequest request = OkGo.post(url)
                .headers("Authorization", PreferenceUtils.getInstance().getString("token"))
                .tag(url)
                .params(params)
                .params("topic_img", file, file.getName());
        request.execute(callback);
    }

    //    商品文件
    protected static <T extends BaseResponse> void postGoodsFileParamsRequest(String url, String garer,
                                                                              Map<String, String> params,
                                                                              BaseCallback<T> callback) {
        File file = new File(garer);
        // Unlike the other upload helpers, this one does not log the file name. The file goes
        // under the field gar_er.
        PostRequest request = OkGo.post(url)
                .headers("Authorization", PreferenceUtils.getInstance().getString("token"))
                .tag(url)
                .params(params)
                .params("gar_er", file, file.getName());
        request.execute(callback);
    }

    //    上传图片
    protected static <T extends BaseResponse> void postImageParamsRequest(String url, String photomsg,
                                                                          Map<String, String> params,
                                                                          BaseCallback<T> callback) {
        // The file goes under the field photomsg.
        File file = new File(photomsg);
        Logger.d(file.getName());
        PostRequest request = OkGo.post(url)
                .headers("Authorization", PreferenceUtils.getInstance().getString("token"))
                .tag(url)
                .params(params)
                .params("photomsg", file, file.getName());
        request.execute(callback);
    }

    //    上传语音
    protected static <T extends BaseResponse> void postVoiceParamsRequest(String url, String voice,
                                                                          Map<String, String> params,
                                                                          BaseCallback<T> callback) {
        // The file goes under the field voicemsg.
        File file = new File(voice);
        Logger.d(file.getName());
        PostRequest request = OkGo.post(url)
                .headers("Authorization", PreferenceUtils.getInstance().getString("token"))
                .tag(url)
                .params(params)
                .params("voicemsg", file, file.getName());
        request.execute(callback);
    }

    /**
     * The core POST. The tag falls back to the URL when object is null, and any object can be
     * used, for example an Activity, so that OkGo can cancel all requests sharing that tag at
     * once.
     */
    protected static <T extends BaseResponse> void postResquest(String url, Map<String, String> params,
                                                                BaseCallback<T> callback, Object object) {
        PostRequest request = OkGo.post(url)
                .tag(object == null ? url : object)
                .headers("Authorization", PreferenceUtils.getInstance().getString("token"))
                .params(params);
        request.execute(callback);
    }

    protected static <T extends BaseResponse> void getResquest(String url, BaseCallback<T> callback) {
        // Passes null as the tag, so the four-argument form tags the request with the URL.
        getResquest(url, new HashMap<>(), callback, null);
    }

    protected static <T extends BaseResponse> void getResquest(String url, Map<String, String> params,
                                                               BaseCallback<T> callback) {
        getResquest(url, params, callback, null);
    }

    protected static <T extends BaseResponse> void getResquest(String url, Map<String, String> params,
                                                               BaseCallback<T> callback, Object object) {
        // For GET, OkGo appends params to the URL as query parameters.
        GetRequest request = OkGo.get(url)
                .headers("Authorization", PreferenceUtils.getInstance().getString("token"))
                .tag(object == null ? url : object)
                .params(params);
        request.execute(callback);
    }
}
