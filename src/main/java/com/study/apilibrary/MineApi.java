/*
 * Wraps personal-center endpoints as static methods: group applications and verification, profile
 * and password edits, drafts, study cards, messages, topics, orders and payment, bank cards and
 * withdrawals, interests, tests and pay passwords. Each method fills a parameter map and hands it,
 * with an address from UrlContainer and a typed callback, to helpers inherited from BaseApiImp.
 * Most calls build a new HashMap. gotoPay instead forwards the caller's map, and getDraftList
 * takes its address from the caller, so those two depend on what the caller prepares. addGroup and
 * applyPersonalInfo use helpers that take an image argument together with a map of extra fields.
 * sendVerifyCode signs its request with the same time-and-mobile MD5 scheme as the login code
 * requests.
 */
package com.study.apilibrary;

import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.login.SendCodeResponse;
import com.study.entitylibrary.mine.ApplyCommuintResponse;
import com.study.entitylibrary.mine.ApplyPersonalInfoResponse;
import com.study.entitylibrary.mine.BankCardListResponse;
import com.study.entitylibrary.mine.CheckGroupRoleResponse;
import com.study.entitylibrary.mine.CheckGroupVerifyNewResponse;
import com.study.entitylibrary.mine.CheckGroupVerifyResponse;
import com.study.entitylibrary.mine.DraftListResponse;
import com.study.entitylibrary.mine.GroupListResponse;
import com.study.entitylibrary.mine.GroupMemberInterestedCourseResponse;
import com.study.entitylibrary.mine.GroupMemberResponse;
import com.study.entitylibrary.mine.GroupTypeResponse;
import com.study.entitylibrary.mine.MessageCountResponse;
import com.study.entitylibrary.mine.MessageListResponse;
import com.study.entitylibrary.mine.MyAsteroidPageResponse;
import com.study.entitylibrary.mine.MyInterestedCourseResponse;
import com.study.entitylibrary.mine.MyProfitResponse;
import com.study.entitylibrary.mine.MyStudyListResponse;
import com.study.entitylibrary.mine.MyTestResponse;
import com.study.entitylibrary.mine.MyTopicListResponse;
import com.study.entitylibrary.mine.PayInfoResponse;
import com.study.entitylibrary.mine.TransferCourseResponse;
import com.study.entitylibrary.mine.UserBaseInfoResponse;
import com.study.entitylibrary.mine.WithDrawCheckResponse;
import com.study.entitylibrary.mine.WithdrawalsRecordResponse;
import com.study.networklirary.api.BaseApiImp;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.Md5Util;
import com.study.utilslibrary.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class MineApi extends BaseApiImp {


    public static void getGroupType(BaseCallback<GroupTypeResponse> baseCallback) {
        postResquest(UrlContainer.getGroupType(), new HashMap<String, String>(), baseCallback);
    }

    public static void addGroup(String headImageUrl, HashMap<String, String> other, BaseCallback<ApplyCommuintResponse> baseCallback) {
        // The caller's other map supplies every extra field. This method adds none and hands it on
        // together with the image argument.
        postFileParamsRequest(UrlContainer.addGroup(), headImageUrl, other, baseCallback);

    }

    public static void applyPersonalInfo(String username, String idcard, String headImageUrl, HashMap<String, String> other, BaseCallback<ApplyPersonalInfoResponse> baseCallback) {
        // username and idcard travel as separate arguments rather than entries in other, because
        // postPersonalInfoParamsRequest takes them explicitly.
        postPersonalInfoParamsRequest(UrlContainer.applyPersonal(), username, idcard, headImageUrl, other, baseCallback);
    }

    public static void checkGroupVerify(BaseCallback<CheckGroupVerifyResponse> baseCallback) {
        // Posts an empty map; checkGroupVerifyNew below does the same against another endpoint
        // with a different response type.
        postResquest(UrlContainer.checkGroupVerify(), new HashMap<String, String>(), baseCallback);
    }

    /**
     * 检查能否提现
     *
     * @param baseCallback
     */
    public static void withdrawChecked(BaseCallback<WithDrawCheckResponse> baseCallback) {
        postResquest(UrlContainer.withdrawChecked(), new HashMap<String, String>(), baseCallback);
    }


    public static void getUserBaseInfo(BaseCallback<UserBaseInfoResponse> baseCallback) {
        postResquest(UrlContainer.getUserBaseInfo(), new HashMap<String, String>(), baseCallback);
    }


    public static void updateBaseInfo(String nickname, String member_hobbies, String introduce, BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Each field is put only when StringUtil.isEmpty reports it non-empty. An empty value
        // therefore cannot be sent through this method, and calling it with all three empty posts
        // an empty map.
        if (!StringUtil.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        if (!StringUtil.isEmpty(member_hobbies)) {
            params.put("member_hobbies", member_hobbies);
        }
        if (!StringUtil.isEmpty(introduce)) {
            params.put("introduce", introduce);
        }
        postResquest(UrlContainer.updateBaseInfo(), params, baseCallback);
    }

    public static void updatePassword(String original, String newpass, BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> prames = new HashMap<>();
        // Unlike LoginApi.updatePassword, this variant sends the current password as original
        // instead of a mobile number and rand_s.
        prames.put("original", original);
        prames.put("newpass", newpass);
        postResquest(UrlContainer.updatePass(), prames, baseCallback);
    }

    public static void getDraftList(String url, BaseCallback<DraftListResponse> baseCallback) {
        // The address comes from the caller, so one method serves any endpoint that answers with a
        // DraftListResponse; no parameters are sent.
        postResquest(url, new HashMap<String, String>(), baseCallback);
    }

    public static void deleteDraftCourse(String courseId, BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        postResquest(UrlContainer.deleteDraftCourse(), params, baseCallback);
    }


    /**
     * 学习卡相关
     *
     * @param courseId
     * @param groupId
     * @param page
     * @param baseCallback
     */
    public static void getStudyList(String courseId, String groupId, int page, BaseCallback<MyStudyListResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        String url;
        // The URL is chosen by precedence: a non-empty courseId wins, then a non-empty groupId,
        // and otherwise the general study list is used.
        if (!StringUtil.isEmpty(courseId)) {
            url = UrlContainer.groupStudyCardList();
        } else if (!StringUtil.isEmpty(groupId)) {
            url = UrlContainer.getGroupStudy();
        } else {
            url = UrlContainer.getStudyList();
        }
        // Parameters are added independently of the URL choice. With courseId "5" and groupId "7",
        // the request goes to groupStudyCardList yet carries both course_id and group_id.
        if (!StringUtil.isEmpty(courseId)) {
            params.put("course_id", courseId);
        }
        if (!StringUtil.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }
        // page is sent whichever of the three URLs was chosen.
        params.put("page", String.valueOf(page));
        getResquest(url, params, baseCallback);
    }


    public static void getMessageList(int page, BaseCallback<MessageListResponse> baseCallback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        getResquest(UrlContainer.getMessageList(), map, baseCallback);
    }


    public static void getTopicList(int page, int type, BaseCallback<MyTopicListResponse> baseCallback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // type is forwarded as a string without range checks; its meaning is set by the endpoint.
        map.put("type", String.valueOf(type));
        getResquest(UrlContainer.getTopicList(), map, baseCallback);
    }

    public static void joinInToTopic(String topicId, BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("topic_id", topicId);
        postResquest(UrlContainer.joinInToTopic(), map, baseCallback);
    }


    /**
     * 付款
     *
     * @param map
     * @param baseCallback
     */
    public static void gotoPay(Map<String, String> map, BaseCallback<PayInfoResponse> baseCallback) {
        // The caller's map is posted as it is; no keys are added or checked here, so the caller
        // assembles the whole order payload.
        postResquest(UrlContainer.createOrder(), map, baseCallback);
    }


    /**
     * 查询订单支付状况
     *
     * @param orderId      订单id
     * @param baseCallback
     */
    public static void queryOrder(String orderId, BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Only the order id is sent; the BaseResponse callback carries the status result.
        params.put("order_id", orderId);
        postResquest(UrlContainer.queryOrder(), params, baseCallback);
    }

    /**
     * 我的小行星
     */
    public static void getMyAsteroidPage(BaseCallback<MyAsteroidPageResponse> baseCallback) {
        postResquest(UrlContainer.getMyAsteroidPage(), new HashMap<String, String>(), baseCallback);
    }

    /**
     * 获取用户银行卡
     */
    public static void getCardList(BaseCallback<BankCardListResponse> baseCallback) {
        postResquest(UrlContainer.getCardListNew(), new HashMap<String, String>(), baseCallback);
    }

    /**
     * 我的收入
     *
     * @param page
     * @param baseCallback
     */
    public static void getMyProfit(int page, BaseCallback<MyProfitResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        getResquest(UrlContainer.getMyProfit(), params, baseCallback);
    }


    /**
     * 取消审核
     *
     * @param baseCallback
     */
    public static void cancelApplyGroup(BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Uses the get helper with an empty map even though the call changes state on the server.
        getResquest(UrlContainer.cancelApplyGroup(), params, baseCallback);
    }

    /**
     * 未读消息数量
     *
     * @param baseCallback
     */
    public static void getunReadMessageCount(BaseCallback<MessageCountResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Fetches the unread count with no parameters; the count arrives through the
        // MessageCountResponse callback.
        getResquest(UrlContainer.unReadMessageCount(), params, baseCallback);

    }


    /**
     * 添加银行卡
     *
     * @param number
     * @param name
     * @param code
     * @param baseCallback
     */
    public static void addBankCard(String number, String name, String code, BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        // number, name and code are put unconditionally, so null arguments become null map values,
        // which HashMap accepts.
        parames.put("number", number);
        parames.put("name", name);
        parames.put("code", code);
        postResquest(UrlContainer.addBankCard(), parames, baseCallback);
    }

    /**
     * 提现
     *
     * @param unp_id
     * @param money
     * @param code
     * @param baseCallback
     */
    public static void withdrawMoney(String unp_id, String money, String code, String type, BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        // money and type are strings forwarded without parsing, so their format is whatever the
        // caller produced.
        parames.put("unp_id", unp_id);
        parames.put("money", money);
        parames.put("code", code);
        parames.put("type", type);
        postResquest(UrlContainer.withdrawMoney(), parames, baseCallback);
    }

    /**
     * 删除银行卡或者微信
     *
     * @param unp_id
     * @param type
     * @param baseCallback
     */
    public static void deleteCard(String unp_id, String type, BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        parames.put("unp_id", unp_id);
        // Per the javadoc, the same unp_id key identifies either a bank card or WeChat, and type
        // tells the two apart.
        parames.put("type", type);
        postResquest(UrlContainer.deleteCard(), parames, baseCallback);
    }


    /**
     * 处理消息
     *
     * @param message_id
     * @param key          1 代表同意 2代表拒绝
     * @param baseCallback
     */
    public static void handleMessage(String message_id, int key, BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        parames.put("message_id", message_id);
        // key is converted to a string. Per the javadoc, 1 accepts and 2 rejects; other values are
        // not filtered here.
        parames.put("key", String.valueOf(key));
        postResquest(UrlContainer.handleMessage(), parames, baseCallback);
    }

    /**
     * 发送验证码
     *
     * @param mobile
     * @param baseCallback
     */
    public static void sendVerifyCode(String mobile, BaseCallback<SendCodeResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        String timeInterval = String.valueOf(System.currentTimeMillis() / 1000);
        // Uses the same signing scheme as LoginApi.sendRegisterCode: the fixed string is split at
        // index 9, the second-resolution timestamp and the mobile are inserted, and the result is
        // MD5-hashed. The mobile is then sent under member_mobile and the timestamp under time.
        String temp = "SIGN_SECRET_PLACEHOLDER".substring(0, 9) + timeInterval + mobile + "SIGN_SECRET_PLACEHOLDER".substring(9);
        String secret = Md5Util.getInstance().getMD5String(temp);
        params.put("secret", secret);
        params.put("time", timeInterval);
        params.put("member_mobile", mobile);
        postResquest(UrlContainer.sendVerifyCode(), params, baseCallback);
    }


    /**
     * 绑定微信
     *
     * @param code
     * @param baseCallback
     */
    public static void binding(String code, BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        // The code argument is sent unchanged under code; no other binding data is added.
        parames.put("code", code);
        postResquest(UrlContainer.bindingWX(), parames, baseCallback);
    }


    /**
     * 用户感兴趣课程列表
     *
     * @param page
     * @param baseCallback
     */
    public static void myInterestedCourse(int page, BaseCallback<MyInterestedCourseResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        parames.put("page", String.valueOf(page));
        getResquest(UrlContainer.myInterestedCourse(), parames, baseCallback);
    }


    /**
     * 讲师端星推组用户感兴趣课程列表
     */
    public static void groupUserInterestedCourse(String groupId, int page, BaseCallback<GroupMemberInterestedCourseResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        // groupId is optional; when it is empty, only page is sent.
        if (!StringUtil.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }
        params.put("page", String.valueOf(page));
        getResquest(UrlContainer.groupUserInterestedCourse(), params, baseCallback);
    }


    /**
     * 判断角色
     *
     * @param baseCallback
     */
    public static void checkGroupRole(BaseCallback<CheckGroupRoleResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        getResquest(UrlContainer.checkGroupRole(), params, baseCallback);
    }

    /**
     * 星推组列表
     *
     * @param baseCallback
     */
    public static void showUserGroupList(BaseCallback<GroupListResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        getResquest(UrlContainer.showUserGroupList(), params, baseCallback);
    }


    /**
     * 跳转组课程选择的接口
     *
     * @param courseId
     * @param baseCallback
     */
    public static void showInterestedGroup(String courseId, BaseCallback<TransferCourseResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        // course_id is put without an empty check, unlike the optional ids elsewhere in this
        // class.
        parames.put("course_id", courseId);
        postResquest(UrlContainer.showInterestedGroup(), parames, baseCallback);
    }


    /**
     * 社区用户
     *
     * @param courseId
     * @param page
     * @param baseCallback
     */
    public static void showGroupUserInterestedList(String courseId, int page, BaseCallback<GroupMemberResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        // Paged per course; course_id and page are both always sent.
        parames.put("course_id", courseId);
        parames.put("page", String.valueOf(page));
        getResquest(UrlContainer.showGroupUserInterestedList(), parames, baseCallback);
    }

    /**
     * 我的测试列表
     *
     * @param page
     * @param baseCallback
     */
    public static void getMyTest(int page, BaseCallback<MyTestResponse> baseCallback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(page));
        getResquest(UrlContainer.getMyTest(), map, baseCallback);
    }


    /**
     * 设置支付密码
     *
     * @param code
     * @param pwd
     * @param nextpwd
     * @param baseCallback
     */
    public static void settingPwd(String code, String pwd, String nextpwd, BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("code", code);
        map.put("password", pwd);
        // Both password entries are sent as given; this method does not compare them.
        map.put("nextpassword", nextpwd);
        postResquest(UrlContainer.settingPwd(), map, baseCallback);
    }


    /**
     * 获取提现记录
     *
     * @param page
     * @param baseCallback
     */
    public static void extractList(int page, BaseCallback<WithdrawalsRecordResponse> baseCallback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // Uses postResquest, unlike every other paged list in this class, which uses getResquest.
        postResquest(UrlContainer.extractList(), map, baseCallback);
    }


    public static void checkGroupVerifyNew(BaseCallback<CheckGroupVerifyNewResponse> baseCallback) {
        HashMap<String, String> map = new HashMap<>();
        // Same empty post as checkGroupVerify, but against a different endpoint and with
        // CheckGroupVerifyNewResponse as the result type.
        postResquest(UrlContainer.checkGroupVerifyNew(), map, baseCallback);
    }

}
