/*
 * Assembles parameters for account endpoints: password login, code-based join, registration,
 * verification codes, password reset, profile setup, interest tags, push-token registration and
 * lookup lists. It sends them through the get, post and file helpers inherited from BaseApiImp,
 * with addresses taken from UrlContainer. The login-style calls attach device details read from
 * AppUtils at call time: brand, app version name and system release. The three code-sending
 * methods sign each request. They take the current time in seconds, splice it and the mobile
 * number into a fixed string, hash the result with Md5Util, and send the hash alongside the same
 * time value. Each call uses its own map, and nothing is kept between calls.
 */
package com.study.apilibrary;

import android.text.TextUtils;

import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.login.AreaCityNewResponse;
import com.study.entitylibrary.login.AreaCityResponse;
import com.study.entitylibrary.login.CheckRegisterResponse;
import com.study.entitylibrary.login.DataStringResponse;
import com.study.entitylibrary.login.GuideResponse;
import com.study.entitylibrary.login.LoginResponse;
import com.study.entitylibrary.login.SelectInterestResponse;
import com.study.entitylibrary.login.SendCodeResponse;
import com.study.entitylibrary.login.UploadHeadImageResponse;
import com.study.networklirary.api.BaseApiImp;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.AppUtils;
import com.study.utilslibrary.Md5Util;
import com.study.utilslibrary.StringUtil;

import java.util.HashMap;

public class LoginApi extends BaseApiImp {

    /**
     * Every argument is sent as given, including umtoken and only_number, with no empty checks;
     * model, edition and system are added from AppUtils.
     */
    public static void login(String username, String password, String umToken, String onlyNumber, BaseCallback<LoginResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("umtoken", umToken);
        params.put("model", AppUtils.getBrand());
        params.put("edition", AppUtils.getAppVersionName());
        params.put("system", AppUtils.getRelease());
        params.put("only_number", onlyNumber);
        postResquest(UrlContainer.login(), params, baseCallback);
    }

    public static void register(String username, String password, String code, String umToken, BaseCallback<LoginResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", username);
        params.put("code", code);
        // TextUtils.isEmpty treats null and "" alike, so a missing password or push token drops
        // the key instead of sending it blank. mobile and code are always put.
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        if (!TextUtils.isEmpty(umToken)) {
            params.put("umtoken", umToken);
        }
        postResquest(UrlContainer.register(), params, baseCallback);
    }

    public static void sendRegisterCode(String mobile, BaseCallback<SendCodeResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Seconds since the epoch, truncated by integer division, so 5,999 ms gives "5". The same
        // string is both signed and sent as time, which is why it is computed once and reused.
        String timeInterval = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("mobile", mobile);
        // The fixed string is split at index 9, and the timestamp and then the mobile are inserted
        // between the two halves. Swapping the order of the inserted values, or the split point,
        // changes the MD5 digest. substring(0, 9) needs the fixed string to hold at least nine
        // characters.
        String temp = "SIGN_SECRET_PLACEHOLDER".substring(0, 9) + timeInterval + mobile + "SIGN_SECRET_PLACEHOLDER".substring(9);
        String secret = Md5Util.getInstance().getMD5String(temp);
        params.put("secret", secret);
        params.put("time", timeInterval);
        postResquest(UrlContainer.sendCode(), params, baseCallback);
    }

    public static void sendForgetCode(String mobile, BaseCallback<SendCodeResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        String timeInterval = String.valueOf(System.currentTimeMillis() / 1000);
        // The form field here is member_mobile rather than mobile, but the value that gets signed
        // is the same mobile number, built as in sendRegisterCode.
        params.put("member_mobile", mobile);
        String temp = "SIGN_SECRET_PLACEHOLDER".substring(0, 9) + timeInterval + mobile + "SIGN_SECRET_PLACEHOLDER".substring(9);
        String secret = Md5Util.getInstance().getMD5String(temp);
        params.put("secret", secret);
        params.put("time", timeInterval);
        postResquest(UrlContainer.sendForgetCode(), params, baseCallback);
    }

    public static void checkCode(String mobile, String code, BaseCallback<DataStringResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("member_mobile", mobile);
        // Sends the mobile and the code the user entered, with no local format check.
        params.put("code", code);
        postResquest(UrlContainer.checkCode(), params, baseCallback);
    }

    public static void updatePassword(String mobile, String newpass, String randS, BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("member_mobile", mobile);
        params.put("newpass", newpass);
        // rand_s is forwarded exactly as the caller received it; this method neither builds nor
        // checks it.
        params.put("rand_s", randS);
        postResquest(UrlContainer.updatePassword(), params, baseCallback);
    }

    public static void uploadImage(String filePath, BaseCallback<UploadHeadImageResponse> baseCallback) {
        // No parameter map is built; the helper gets only the endpoint and the local file path to
        // upload.
        postFileRequest(UrlContainer.uploadHeadImage(), filePath, baseCallback);
    }

    public static void addUserInfo(String nickname, String code_id, BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("nickname", nickname);
        // code_id is optional and is omitted when StringUtil.isEmpty reports it empty; nickname is
        // always put.
        if (!StringUtil.isEmpty(code_id)) {
            map.put("code_id", code_id);
        }
        postResquest(UrlContainer.addUserInfo(), map, baseCallback);
    }

    public static void getAreaList(BaseCallback<AreaCityResponse> baseCallback) {
        postResquest(UrlContainer.getAreaList(), new HashMap<>(), baseCallback);
    }

    public static void getShowList(BaseCallback<SelectInterestResponse> baseCallback) {
        HashMap<String, String> map = new HashMap<>();
        postResquest(UrlContainer.getShowList(), map, baseCallback);
    }


    public static void addInterest(String tagIds, BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        // tagIds travels as one string under tag_id, so the caller does any joining of several ids
        // before the call.
        parames.put("tag_id", tagIds);
        postResquest(UrlContainer.saveTagList(), parames, baseCallback);
    }

    /**
     * 注册推送后获取token
     *
     * @param umToken
     * @param baseCallback
     */
    public static void addUMToken(String umToken, BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        // Registers the push token on its own; login and goJoin also carry umtoken in their own
        // requests.
        parames.put("umtoken", umToken);
        postResquest(UrlContainer.addUMToken(), parames, baseCallback);
    }


    /**
     * 获取启动页的图片
     *
     * @param baseCallback
     */
    public static void getGuideImage(BaseCallback<GuideResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        // The guide image and area-code lists use the get helper with an empty map, while
        // getAreaList posts one.
        getResquest(UrlContainer.getGuideImage(), parames, baseCallback);
    }


    /**
     * 获取区号
     *
     * @param baseCallback
     */
    public static void areaCodeList(BaseCallback<AreaCityNewResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        getResquest(UrlContainer.areaCodeList(), parames, baseCallback);
    }


    /**
     * 查询是否注册
     *
     * @param mobile       手机号
     * @param baseCallback
     */
    public static void checkRegister(String mobile, BaseCallback<CheckRegisterResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        parames.put("mobile", mobile);
        postResquest(UrlContainer.checkUser(), parames, baseCallback);
    }

    /**
     * 获取验证码
     *
     * @param mobile       手机号
     * @param method       是否是注册接口  注册 1  登录:2
     * @param baseCallback
     */
    public static void sendCode(String mobile, String method, BaseCallback<SendCodeResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Signs exactly as sendRegisterCode does, then adds method (per the javadoc, 1 register, 2
        // login) and posts to a separate endpoint. method is not part of the signed string.
        String timeInterval = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("mobile", mobile);
        String temp = "SIGN_SECRET_PLACEHOLDER".substring(0, 9) + timeInterval + mobile + "SIGN_SECRET_PLACEHOLDER".substring(9);
        String secret = Md5Util.getInstance().getMD5String(temp);
        params.put("secret", secret);
        params.put("time", timeInterval);
        params.put("method", method);
        postResquest(UrlContainer.sendCodeNew(), params, baseCallback);
    }


    /**
     * 登录 注册
     *
     * @param phone
     * @param code
     * @param baseCallback
     */
    public static void goJoin(String phone, String code, String method, String umToken, String onlyNumber, BaseCallback<LoginResponse> baseCallback) {
        // Sends phone and code together with method, and adds the same push-token, device and
        // only_number fields that login sends; none of them is checked for emptiness.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        params.put("method", method);
        params.put("umtoken", umToken);
        params.put("model", AppUtils.getBrand());
        params.put("edition", AppUtils.getAppVersionName());
        params.put("system", AppUtils.getRelease());
        params.put("only_number", onlyNumber);
        postResquest(UrlContainer.goJoin(), params, baseCallback);
    }
}
