/*
 * Builds the request addresses the app sends to its backend. Each method from login through
 * checkGroupVerifyNew joins the shared base string ServiceUrl with a fixed path and returns the
 * result, while the last five methods return complete web page addresses that ignore the base.
 * Nothing is cached, so every call reads ServiceUrl afresh, and any earlier assignment to it
 * changes every address built afterwards. The methods take no arguments and keep no other state,
 * so they can be called in any order and any number of times. The strings carry no query
 * parameters, so any request data has to travel separately from the address.
 */
package com.study.networklirary.host;

/**
 * Holds only static members. An instance would carry no state of its own, because the single field
 * and every method are static.
 */
public class UrlContainer {

    /**
     * Base for every API address in this class except the five web page methods at the end. It has
     * no trailing slash because each path begins with one, so a base of X and the path
     * /api/login/login join as X/api/login/login. A base ending in a slash would produce a double
     * slash. Being public, static and not final, it may be reassigned from anywhere, and the new
     * value takes effect on the next call. Under Java string concatenation, a null base would put
     * the text null in front of the path.
     */
    public static String ServiceUrl = "https://api.app-backend.example";


    /**
     * 登录
     *
     * @return
     */
    public static String login() {
        // Concatenation runs on every call, so the result reflects ServiceUrl at that moment. The
        // field is neither final nor volatile, so a value written on another thread is guaranteed
        // visible here only through a happens-before ordering, such as a synchronized hand-off.
        return ServiceUrl + "/api/login/login";
    }

    /**
     * 注册
     *
     * @return
     */
    public static String register() {
        // Registration lives under /api/register rather than the /api/login controller used by
        // login, so changing one prefix does not change the other.
        return ServiceUrl + "/api/register/goregister";
    }

    /**
     * 获取验证码
     *
     * @return
     */
    public static String sendCode() {
        // This is the older SMS path. sendCodeNew builds /api/sms/sendCode under the same
        // controller, and the two strings differ, so choosing between them selects a different
        // server action.
        return ServiceUrl + "/api/sms/sendregistercode";
    }

    /**
     * 上传头像
     *
     * @return
     */
    public static String uploadHeadImage() {
        // The string fixes only the address. How the image bytes are encoded for this upload is
        // decided wherever the request is built.
        return ServiceUrl + "/api/user/uploadavater";
    }

    /**
     * 保存注册信息
     *
     * @return
     */
    public static String addUserInfo() {
        // Shares the /api/user controller with uploadHeadImage, getAreaList and saveTagList, so
        // all of them follow ServiceUrl together.
        return ServiceUrl + "/api/user/adduserinfo";
    }

    /**
     * 获取城市选项
     *
     * @return
     */
    public static String getAreaList() {
        // areaCodeList further down uses /api/user/areaCodeList, a separate path on the same
        // controller, so city options and area codes come from two actions.
        return ServiceUrl + "/api/user/arealist";
    }

    /**
     * 获取标签列表
     *
     * @return
     */
    public static String getShowList() {
        // Tag listing sits under /api/tag, but saveTagList sends the chosen tags to
        // /api/user/addinterest, so reading and saving tags go to different controllers.
        return ServiceUrl + "/api/tag/showlist";
    }

    /**
     * 保存标签
     *
     * @return
     */
    public static String saveTagList() {
        // The path, not the method name, is what reaches the server, so renaming this method
        // changes nothing in the request.
        return ServiceUrl + "/api/user/addinterest";
    }

    /**
     * 首页banner广告
     *
     * @return
     */
    public static String getBannerData() {
        // One of the lowercase /api/index paths, alongside updateIndexData, getCourseData,
        // getCommunityData and checkCourseUse. indexCourseInterested uses /api/Index with a
        // capital I, and the concatenation keeps each spelling exactly as written.
        return ServiceUrl + "/api/index/showbanner";
    }

    /**
     * 圈子类型
     *
     * @return
     */
    public static String getGroupType() {
        // Reads group types. addGroup on the next method uses the same /api/group controller to
        // create a group.
        return ServiceUrl + "/api/group/showgrouptype";
    }

    /**
     * 新家圈子
     *
     * @return
     */
    public static String addGroup() {
        return ServiceUrl + "/api/group/addgroup";
    }

    /**
     * 申请入圈
     *
     * @return
     */
    public static String applyPersonal() {
        // Personal join request under /api/group. applyAddToGroup further down sends join requests
        // to /v2/Group/joinGroup, so the two share no prefix beyond the base.
        return ServiceUrl + "/api/group/personal_apply";
    }

    /**
     * 删除邀请码
     *
     * @return
     */
    public static String deleteQRCode() {
        // This path sits under the /api/good controller, next to the article and goods picture
        // paths, rather than under /api/group.
        return ServiceUrl + "/api/good/delete_er";
    }

    /**
     * 申请入圈查询
     *
     * @return
     */
    public static String checkGroupVerify() {
        // Pairs with checkGroupVerifyNew, which uses the same trailing path under /v2 instead of
        // /api. With a base X the two give X/api/group/checkgroupverify and
        // X/v2/group/checkgroupverify.
        return ServiceUrl + "/api/group/checkgroupverify";
    }

    /**
     * 获取用户基本信息
     *
     * @return
     */
    public static String getUserBaseInfo() {
        // userBaseShow keeps its mixed case. RFC 3986 treats path segments as case-sensitive, so
        // the capital letters must survive any edit.
        return ServiceUrl + "/api/user/userBaseShow";
    }

    /**
     * 修改密码
     *
     * @return
     */
    public static String updatePass() {
        // Changes the password of a signed-in account under /api/user. The forgotten-password flow
        // uses /api/login paths and settingPwd uses /api/User, so three separate paths touch
        // passwords.
        return ServiceUrl + "/api/user/updatePass";
    }

    /**
     * 修改用户信息
     *
     * @return
     */
    public static String updateBaseInfo() {
        // Reading and writing base user info use userBaseShow and updateUserBase on the same
        // controller, differing in both verb and word order.
        return ServiceUrl + "/api/user/updateUserBase";
    }

    /**
     * 添加课程
     *
     * @return
     */
    public static String addCourse() {
        // addCourse creates a course. updateCourse and saveCourse further down reach course_update
        // and keep_course, each its own action.
        return ServiceUrl + "/api/course/addcourse";
    }

    /**
     * 上传课程图片
     *
     * @return
     */
    public static String uploadCoursePic() {
        // Course pictures go to /api/course, while goods pictures in the next method go to
        // /api/good, even though both are uploads.
        return ServiceUrl + "/api/course/uploadcoursepic";
    }

    /**
     * 商品图片上传
     *
     * @return
     */
    public static String uploadGoodPic() {
        // Goods picture upload is routed to the /api/good controller even though it sits among the
        // course methods.
        return ServiceUrl + "/api/good/uploadgoodroduct";
    }

    /**
     * 获取课程详情
     *
     * @return
     */
    public static String getCourseDetail() {
        // Course detail on /api/course. voiceCourseDetail later reads course_two, a separate
        // second-level page path.
        return ServiceUrl + "/api/course/detailcourse";
    }

    /**
     * 更新上架下架状态
     *
     * @return
     */
    public static String upCourse() {
        // One path serves both shelving directions. Because the method takes no argument, the
        // desired state has to travel in the request data, not in the address.
        return ServiceUrl + "/api/course/upcourse";
    }

    /**
     * 查询圈子会员列表
     *
     * @return
     */
    public static String findGroupUser() {
        // findGroupUser, getGroupMember and searchUser all return member lists, but from three
        // paths: /api/group/findgroupuser, /api/course/code_details_user_page and
        // /api/group/group_code_details_user_page.
        return ServiceUrl + "/api/group/findgroupuser";
    }

    /**
     * 添加邀请码
     *
     * @return
     */
    public static String invitationGroupUser() {
        // invitationGroupUser and setGroupUser share the stem invitation_group. This one adds the
        // _page suffix, so a single suffix separates the two actions.
        return ServiceUrl + "/api/group/invitation_group_page";
    }

    /**
     * 下拉刷新首页数据及模块变更
     *
     * @return
     */
    public static String updateIndexData() {
        // Refresh and module changes for the home page both go through change_home, under the same
        // /api/index controller as the banner.
        return ServiceUrl + "/api/index/change_home";
    }

    /**
     * 更新商品三级数据(公告、限时推荐、商品)
     *
     * @return
     */
    public static String updateGoodData() {
        // Although it returns goods-level data, this path is served by /api/group, not /api/good.
        return ServiceUrl + "/api/group/good_three_return";
    }

    /**
     * 获取圈子会员列表
     *
     * @return
     */
    public static String getGroupMember() {
        // Served by the /api/course controller even though it lists group members.
        return ServiceUrl + "/api/course/code_details_user_page";
    }

    /**
     * 发放课程优惠券
     *
     * @return
     */
    public static String sendPromoCode() {
        // One of four coupon-sending paths: send_code here, new_send_code and send_code_no_two
        // under /api/course, and send_code_label under /api/groupmemberlabel. Each reaches its own
        // server action.
        return ServiceUrl + "/api/course/send_code";
    }

    /**
     * 新的发放课程优惠券
     *
     * @return
     */
    public static String newSendPromoCode() {
        // Differs from sendPromoCode only by the new_ prefix, so a one-word change in the path
        // selects the other action.
        return ServiceUrl + "/api/course/new_send_code";
    }

    /**
     * 批量邀请入圈
     *
     * @return
     */
    public static String setGroupUser() {
        // Batch invitation. The paged variant with _page is built by invitationGroupUser above.
        return ServiceUrl + "/api/group/invitation_group";
    }

    /**
     * 圈子通用设置
     *
     * @return
     */
    public static String getGroupSetting() {
        // Reading group settings uses findgroupsetting, and editGroupSetting below writes through
        // editgroupsetting on the same controller.
        return ServiceUrl + "/api/group/findgroupsetting";
    }

    /**
     * 上传圈子图片
     *
     * @return
     */
    public static String uploadGroupUrl() {
        // Group picture upload on /api/group. The path keeps the same product-suffix pattern as
        // the goods upload path.
        return ServiceUrl + "/api/group/uploadgrouproduct";
    }

    /**
     * 编辑圈子通用设置
     *
     * @return
     */
    public static String editGroupSetting() {
        // Edit counterpart of getGroupSetting. Only the leading verb differs between the two
        // paths.
        return ServiceUrl + "/api/group/editgroupsetting";
    }

    /**
     * 添加课程录音
     *
     * @return
     */
    public static String recordCourse() {
        // Adds recordings. getCourseContent reads them back from the same stem with the suffix
        // _page appended.
        return ServiceUrl + "/api/course/courserecording";
    }

    /**
     * 生成优惠券
     *
     * @return
     */
    public static String generatePromoCode() {
        // Creates coupons. promoCodeList and promoCodeDetail read from generate_code_page and
        // code_details on the same controller.
        return ServiceUrl + "/api/course/generate_code";
    }

    /**
     * 获取生成优惠券列表
     *
     * @return
     */
    public static String promoCodeList() {
        // The listing path is the generating path plus _page, the same pattern several list
        // endpoints in this class follow.
        return ServiceUrl + "/api/course/generate_code_page";
    }

    /**
     * 获取优惠券详情
     *
     * @return
     */
    public static String promoCodeDetail() {
        return ServiceUrl + "/api/course/code_details";
    }

    /**
     * 获取课程录音页
     *
     * @return
     */
    public static String getCourseContent() {
        // Reading path for what recordCourse writes. The name says content, but the path is
        // courserecording_page.
        return ServiceUrl + "/api/course/courserecording_page";
    }

    /**
     * 添加课程笔记
     *
     * @return
     */
    public static String addMessageNotes() {
        // Notes are added through one path but listed through two. See getNoteList and
        // getCourseNoteList.
        return ServiceUrl + "/api/course/course_notes_add";
    }

    /**
     * 圈员审核消息提醒
     *
     * @return
     */
    public static String remindUser() {
        // Although the comment speaks of group member review reminders, this address is built
        // under /api/course.
        return ServiceUrl + "/api/course/course_remind_to_member";
    }

    /**
     * 获取笔记记录-课外笔记
     *
     * @return
     */
    public static String getNoteList() {
        // Lists out-of-class notes. getCourseNoteList differs only in inherent versus outside
        // within the same path pattern.
        return ServiceUrl + "/api/course/course_notes_outside_page";
    }

    /**
     * 获取笔记记录-课内笔记
     *
     * @return
     */
    public static String getCourseNoteList() {
        // Serves in-class notes. Swapping the two list methods would swap which kind of note is
        // returned.
        return ServiceUrl + "/api/course/course_notes_inherent_page";
    }

    /**
     * 获取圈子介绍页
     *
     * @return
     */
    public static String getGroupDetail() {
        // Group introduction page on /api/group. getOneGroup further down reads get_one_group, a
        // separate action.
        return ServiceUrl + "/api/group/group_details";
    }

    /**
     * 获取圈子三级目录(商品、课程、文章)
     *
     * @return
     */
    public static String getCourseList() {
        // getNewCourseList later returns /api/course/get_course_list for a catalogue of the same
        // kind, so both paths stay callable and map to different server actions.
        return ServiceUrl + "/api/course/return_three_data";
    }

    /**
     * 新增文章
     *
     * @return
     */
    public static String addGoodArticle() {
        // Articles are added, listed, updated and deleted through four paths under /api/good, all
        // with the gar stem.
        return ServiceUrl + "/api/good/addgar";
    }

    /**
     * 获取文章列表
     *
     * @return
     */
    public static String getGoodArticle() {
        // The path begins with update although this method reads the article list. The address is
        // used exactly as written.
        return ServiceUrl + "/api/good/update_gar_page";
    }

    /**
     * 更新文章
     *
     * @return
     */
    public static String updateArticle() {
        // The write path matching the update_gar_page read above, differing only by the _page
        // suffix.
        return ServiceUrl + "/api/good/update_gar";
    }

    /**
     * 删除文章
     *
     * @return
     */
    public static String deleteArticle() {
        // Delete path for articles. deleteQRCode uses delete_er on the same controller.
        return ServiceUrl + "/api/good/delete_gar";
    }

    /**
     * 新建话题
     *
     * @return
     */
    public static String addTopic() {
        // Topics follow the same add, update-page, update and delete naming as articles, under
        // /api/topic.
        return ServiceUrl + "/api/topic/add_topic";
    }

    /**
     * 获取话题详情
     *
     * @return
     */
    public static String getTopicDetail() {
        // As with articles, the detail read goes to update_topic_page, the page path matching
        // updateTopic.
        return ServiceUrl + "/api/topic/update_topic_page";
    }

    /**
     * 话题编辑
     *
     * @return
     */
    public static String updateTopic() {
        return ServiceUrl + "/api/topic/update_topic";
    }

    /**
     * 删除话题
     *
     * @return
     */
    public static String deleteTopic() {
        // Deletes a whole topic. deleteTopicMember removes a single member through topic_del_user
        // instead.
        return ServiceUrl + "/api/topic/delete_topic";
    }

    /**
     * 查询所有权限
     *
     * @return
     */
    public static String getAllListData() {
        // Permission query served by /api/group. The path names data lists, not roles, so
        // checkGroupRole is a different action.
        return ServiceUrl + "/api/group/get_all_data_list";
    }

    /**
     * 获取课程列表数据
     *
     * @return
     */
    public static String getCourseData() {
        // Course list for the home feed on /api/index, distinct from the group-scoped course lists
        // elsewhere.
        return ServiceUrl + "/api/index/showcourse";
    }

    /**
     * 获取社区列表数据
     *
     * @return
     */
    public static String getCommunityData() {
        // Community list on /api/index, the home-feed counterpart of the group search paths.
        return ServiceUrl + "/api/index/showgroup";
    }

    /**
     * 获取我的圈子列表
     *
     * @return
     */
    public static String getGroupList() {
        // The _v2 suffix is part of the literal path. No version value is substituted at run time,
        // so moving to another version means editing the string.
        return ServiceUrl + "/api/group/my_two_level_v2";
    }

    /**
     * 课程点赞
     *
     * @return
     */
    public static String coursePraise() {
        // Praise and its cancellation are two paths, course_praise and close_course_praise, rather
        // than one toggle with a flag.
        return ServiceUrl + "/api/course/course_praise";
    }

    /**
     * 取消点赞
     *
     * @return
     */
    public static String cancleCoursePraise() {
        // Cancel uses the close_ prefix, the same pattern as cancleCourseCollection further down.
        return ServiceUrl + "/api/course/close_course_praise";
    }

    /**
     * 礼物列表
     *
     * @return
     */
    public static String getGiftList() {
        // Gift list and gift sending share /api/gift, a controller used only by these two methods.
        return ServiceUrl + "/api/gift/gift_list";
    }

    /**
     * 赠送礼物
     *
     * @return
     */
    public static String sendGift() {
        return ServiceUrl + "/api/gift/send_gift";
    }

    /**
     * 修改课程
     *
     * @return
     */
    public static String updateCourse() {
        // Edits an existing course. saveCourse below uses keep_course, which is a separate path.
        return ServiceUrl + "/api/course/course_update";
    }

    /**
     * 付款接口
     *
     * @return
     */
    public static String createOrder() {
        // Starts payment on /api/deal. queryOrder checks the result on the same controller.
        return ServiceUrl + "/api/deal/makeorder";
    }

    /**
     * 查询支付是否成功
     *
     * @return
     */
    public static String queryOrder() {
        // Payment status lookup on /api/deal. orderInfoDetail reads from /api/order, a different
        // controller.
        return ServiceUrl + "/api/deal/orderquery";
    }

    /**
     * 获取所有可加入的圈子
     *
     * @return
     */
    public static String getGroupAllList() {
        // Searchable group list with a _v2 suffix. getGroupSearchResult below uses the unversioned
        // group_search.
        return ServiceUrl + "/api/group/group_search_page_v2";
    }

    /**
     * 搜索圈子
     *
     * @return
     */
    public static String getGroupSearchResult() {
        // Search results come from group_search, while the full joinable list comes from
        // group_search_page_v2.
        return ServiceUrl + "/api/group/group_search";
    }

    /**
     * 查询课程学员
     *
     * @return
     */
    public static String courseMemberPage() {
        // Course member query on /api/course, separate from the group member lists.
        return ServiceUrl + "/api/course/course_member_to";
    }

    /**
     * 保存课程
     *
     * @return
     */
    public static String saveCourse() {
        // Saves a course through keep_course, distinct from course_update in updateCourse.
        return ServiceUrl + "/api/course/keep_course";
    }

    /**
     * 顶号 删除圈子用户
     *
     * @return
     */
    public static String deleteGroupUser() {
        // Removes a group user through /api/group. The string alone does not say who performs the
        // removal.
        return ServiceUrl + "/api/group/delete_group_user";
    }

    /**
     * 草稿箱列表
     *
     * @return
     */
    public static String getDraftList() {
        // Draft list, recording list and draft deletion all sit under /api/course with the
        // my_course_ or delete_course_ stems.
        return ServiceUrl + "/api/course/my_course_caogao";
    }

    /**
     * 课程录制列表
     *
     * @return
     */
    public static String getRecordingList() {
        return ServiceUrl + "/api/course/my_course_recording";
    }

    /**
     * 删除草稿箱课程
     *
     * @return
     */
    public static String deleteDraftCourse() {
        // Deletes a draft course only. The path carries the caogao stem shared with getDraftList.
        return ServiceUrl + "/api/course/delete_course_caogao";
    }

    /**
     * 加入圈子成为圈员
     *
     * @return
     */
    public static String userAddToGroup() {
        // Direct join as a member. applyAddToGroup and applyPersonal send join requests to other
        // paths.
        return ServiceUrl + "/api/group/user_add_group";
    }

    /**
     * 圈子详情第一页
     *
     * @return
     */
    public static String addGroupDetail() {
        // The comment speaks of the first detail page, but the path begins with add_group_first.
        return ServiceUrl + "/api/group/add_group_first";
    }

    /**
     * 订单详情
     *
     * @return
     */
    public static String orderInfoDetail() {
        // Order detail comes from /api/order/paydetail, not from the /api/deal controller used to
        // create and query orders.
        return ServiceUrl + "/api/order/paydetail";
    }

    /**
     * 我的学习 - 优惠券或者课程
     *
     * @return
     */
    public static String getStudyList() {
        // One list serves both coupons and courses, so which kind is wanted has to be told by the
        // request data.
        return ServiceUrl + "/api/course/my_study_list";
    }

    /**
     * 消息提醒
     *
     * @return
     */
    public static String getMessageList() {
        // Messages are listed here. unReadMessageCount reads the count from count_message on the
        // same controller.
        return ServiceUrl + "/api/message/message_list";
    }

    /**
     * 查询用户是否已经存在
     *
     * @return
     */
    public static String checkUserExist() {
        // Despite the user-focused comment, the path check_group_is sits under /api/group.
        return ServiceUrl + "/api/group/check_group_is";
    }

    /**
     * 获取所有话题列表
     *
     * @return
     */
    public static String getTopicList() {
        // All topics come from topic_list. joinInToTopic adds the user through user_add_topic.
        return ServiceUrl + "/api/topic/topic_list";
    }

    /**
     * 加入话题
     *
     * @return
     */
    public static String joinInToTopic() {
        return ServiceUrl + "/api/topic/user_add_topic";
    }

    /**
     * 我的小行星记录列表
     *
     * @return
     */
    public static String getMyAsteroidPage() {
        // Record page under /api/user. The path carries its own abbreviation, which is kept
        // verbatim.
        return ServiceUrl + "/api/user/my_xxb_page";
    }

    /**
     * 我的收益-修改版
     *
     * @return
     */
    public static String getMyProfit() {
        // Profit summary on /api/profit, the controller shared by bank card, withdrawal and WeChat
        // binding paths.
        return ServiceUrl + "/api/profit/my_profit";
    }

    /**
     * 获取已有银行卡列表
     *
     * @return
     */
    public static String getCardList() {
        // Reads the unsuffixed card list. getCardListNew reads unpay_list_v2, and both list paths
        // remain available.
        return ServiceUrl + "/api/profit/unpay_list";
    }

    /**
     * 添加银行卡
     *
     * @return
     */
    public static String addBankCard() {
        // Adds a card. sendVerifyCode sends a code through sendunpaycode on the same controller,
        // and the string does not enforce any order between the two.
        return ServiceUrl + "/api/profit/add_unpay";
    }

    /**
     * 发送银行卡验证码
     *
     * @return
     */
    public static String sendVerifyCode() {
        return ServiceUrl + "/api/profit/sendunpaycode";
    }

    /**
     * 删除银行卡
     *
     * @return
     */
    public static String deleteCard() {
        // Deletion already uses a _v2 path, while listing has both an unsuffixed and a _v2 form.
        return ServiceUrl + "/api/profit/delete_unpay_v2";
    }

    /**
     * 提现
     *
     * @return
     */
    public static String withdrawMoney() {
        // Submits a withdrawal through extract. withdrawChecked and extractList read records from
        // extract_page and extractList on the same controller.
        return ServiceUrl + "/api/profit/extract";
    }

    /**
     * 免费加入学习卡列表
     *
     * @return
     */
    public static String userAddCourse() {
        // Free addition of a course for the user, on /api/course/user_add_course.
        return ServiceUrl + "/api/course/user_add_course";
    }

    /**
     * 获取收款信息
     *
     * @return
     */
    public static String getPayCourseInfo() {
        // Payment information for a course comes from shop_course_page, not from the /api/deal
        // paths.
        return ServiceUrl + "/api/course/shop_course_page";
    }

    /**
     * 处理圈子消息申请
     *
     * @return
     */
    public static String handleMessage() {
        // One path handles a group message application, so the chosen outcome has to travel in the
        // request data.
        return ServiceUrl + "/api/group/handle_is";
    }

    /**
     * 查询未处理的提现申请
     *
     * @return
     */
    public static String withdrawChecked() {
        // Pending withdrawals come from extract_page. extractList at the end lists the user's own
        // withdrawals.
        return ServiceUrl + "/api/profit/extract_page";
    }

    /**
     * 圈子学习卡列表
     *
     * @return
     */
    public static String groupStudyCardList() {
        // Study cards for a group. The path course_my_study is a separate action from
        // my_study_list in getStudyList.
        return ServiceUrl + "/api/course/course_my_study";
    }

    /**
     * 忘记密码发送验证码
     *
     * @return
     */
    public static String sendForgetCode() {
        // First of three forgotten-password paths under /api/login, followed by checkCode and
        // updatePassword.
        return ServiceUrl + "/api/login/send_forget_code";
    }

    /**
     * 忘记密码 检验验证码
     *
     * @return
     */
    public static String checkCode() {
        // Middle step of the forgotten-password flow. The address itself does not enforce the
        // order, so any sequencing depends on the server.
        return ServiceUrl + "/api/login/check_user_code";
    }

    /**
     * 忘记密码更新密码
     *
     * @return
     */
    public static String updatePassword() {
        // Final forgotten-password step. updatePass and settingPwd change passwords through other
        // controllers.
        return ServiceUrl + "/api/login/update_pass_forget";
    }

    /**
     * 课程二级页接口
     *
     * @return
     */
    public static String voiceCourseDetail() {
        // Second-level course page on course_two, distinct from detailcourse in getCourseDetail.
        return ServiceUrl + "/api/course/course_two";
    }

    /**
     * 更新课程留言是否已读
     *
     * @return
     */
    public static String updateCourseMessage() {
        // Marks course messages as read. deleteCourseMessage removes them through a path sharing
        // the same stem.
        return ServiceUrl + "/api/course/update_course_message";
    }

    /**
     * 删除课程留言
     *
     * @return
     */
    public static String deleteCourseMessage() {
        return ServiceUrl + "/api/course/delete_course_message";
    }

    /**
     * 未读消息数量
     *
     * @return
     */
    public static String unReadMessageCount() {
        // Unread count on /api/message. The list itself comes from getMessageList.
        return ServiceUrl + "/api/message/count_message";
    }

    /**
     * 将友盟token上传服务器
     *
     * @return
     */
    public static String addUMToken() {
        // Sends a push token to the server through /api/user.
        return ServiceUrl + "/api/user/add_umtoken";
    }

    /**
     * 退出圈子
     *
     * @return
     */
    public static String exitGroup() {
        // Leaves a group. cancelApplyGroup withdraws a pending request through out_group_apply
        // instead.
        return ServiceUrl + "/api/group/outgroup";
    }

    /**
     * 申请加入圈子
     *
     * @return
     */
    public static String applyAddToGroup() {
        // One of five paths under /v2 rather than /api. Its Group segment is capitalised, so case
        // must be preserved when editing.
        return ServiceUrl + "/v2/Group/joinGroup";
    }

    /**
     * 撤回申请
     *
     * @return
     */
    public static String cancelApplyGroup() {
        // Withdraws a join request. exitGroup leaves a group the user already belongs to.
        return ServiceUrl + "/api/group/out_group_apply";
    }

    /**
     * 话题成员列表
     *
     * @return
     */
    public static String getTopicUserList() {
        // Topic member list. getTopicMember and allTopicUser reach topic_show_user and
        // topic_show_all_user_v2, two further member paths.
        return ServiceUrl + "/api/topic/topic_user_list";
    }

    /**
     * 话题头像上传
     *
     * @return
     */
    public static String uploadTopicCover() {
        // Cover upload for topics, on the same controller as the topic edit paths.
        return ServiceUrl + "/api/topic/topic_upload_cover";
    }

    /**
     * 话题名称修改
     *
     * @return
     */
    public static String updataTopicName() {
        // Topic name edits go to topic_edit, separate from the full edit in updateTopic.
        return ServiceUrl + "/api/topic/topic_edit";
    }

    /**
     * 显示话题成员
     *
     * @return
     */
    public static String getTopicMember() {
        return ServiceUrl + "/api/topic/topic_show_user";
    }

    /**
     * 删除话题成员
     *
     * @return
     */
    public static String deleteTopicMember() {
        // Removes a single topic member, unlike deleteTopic which removes the topic.
        return ServiceUrl + "/api/topic/topic_del_user";
    }

    /**
     * 禁言与取消禁言
     *
     * @return
     */
    public static String changeTopicMemberStatus() {
        // changeTopicMemberStatus and bannedUser both mute or unmute topic members, through
        // topic_banned_user and bannedUser, and each string reaches its own action.
        return ServiceUrl + "/api/topic/topic_banned_user";
    }

    /**
     * 获取最新三级目录
     *
     * @return
     */
    public static String getNewCourseList() {
        // Newer catalogue path. getCourseList still builds return_three_data, so both coexist.
        return ServiceUrl + "/api/course/get_course_list";
    }

    /**
     * 统计查看时间接口
     *
     * @return
     */
    public static String recordCourseSee() {
        // Viewing time goes to record_user_see and playback data to record_user_hear, two separate
        // paths on /api/course.
        return ServiceUrl + "/api/course/record_user_see";
    }

    /**
     * 重新更改加入圈子所有的类型
     *
     * @return
     */
    public static String getGroupNextCourse() {
        // Next course for a group is read from /api/group, not from the course controller.
        return ServiceUrl + "/api/group/find_group_next_course";
    }

    /**
     * 保存播放数据
     *
     * @return
     */
    public static String saveVoiceRecord() {
        return ServiceUrl + "/api/course/record_user_hear";
    }

    /**
     * 发送课程优惠券
     *
     * @return
     */
    public static String sendCourseCode() {
        // Third of the /api/course coupon-sending paths, with the send_code_no_two suffix.
        return ServiceUrl + "/api/course/send_code_no_two";
    }

    /**
     * 查询圈成员列表 带筛选
     *
     * @return
     */
    public static String searchUser() {
        // Filtered member search under /api/group with a long stem that overlaps the course member
        // path.
        return ServiceUrl + "/api/group/group_code_details_user_page";
    }

    /**
     * 获取新手引导图接口
     *
     * @return
     */
    public static String getGuideImage() {
        // The only path here that starts with /index rather than /api or /v2, so the base must
        // also serve that second tree.
        return ServiceUrl + "/index/index/guidediagram";
    }

    /**
     * 圈子课程列表
     *
     * @return
     */
    public static String getGroupStudy() {
        // Group course list. The path group_my_discount names discounts, and is used exactly as
        // written.
        return ServiceUrl + "/api/group/group_my_discount";
    }

    /**
     * 获取单个圈子信息
     *
     * @return
     */
    public static String getOneGroup() {
        return ServiceUrl + "/api/group/get_one_group";
    }

    /**
     * 课程站外唯一标识
     *
     * @return
     */
    public static String updateSole() {
        // Updates the course's outside-site identifier through update_sole.
        return ServiceUrl + "/api/course/update_sole";
    }

    /**
     * 圈子分享成员接口
     *
     * @return
     */
    public static String sharePic() {
        // Share image for a group, on /api/group.
        return ServiceUrl + "/api/group/share_img";
    }

    /**
     * 点名备注接口
     *
     * @return
     */
    public static String updateRemarks() {
        // Remarks for a group user go to update_group_user_remarks.
        return ServiceUrl + "/api/group/update_group_user_remarks";
    }

    /**
     * 微信绑定接口
     *
     * @return
     */
    public static String bindingWX() {
        // WeChat binding lives on /api/profit beside the bank card paths.
        return ServiceUrl + "/api/profit/binding_wechat";
    }

    /**
     * 我的收益 新的银行卡列表
     *
     * @return
     */
    public static String getCardListNew() {
        // Newer card list with _v2. getCardList still builds the unsuffixed path.
        return ServiceUrl + "/api/profit/unpay_list_v2";
    }

    /**
     * 标签中圈成员列表
     *
     * @return
     */
    public static String getGroupUserList() {
        // First of ten paths under /api/groupmemberlabel, ending with sendCourseCodeLabel. The
        // controller name is written once per method, so moving it means editing each one.
        return ServiceUrl + "/api/groupmemberlabel/list_group_member";
    }

    /**
     * 标签中标签下的成员列表
     *
     * @return
     */
    public static String getLableUserList() {
        return ServiceUrl + "/api/groupmemberlabel/list_member_label";
    }

    /**
     * 标签中添加圈成员
     *
     * @return
     */
    public static String addLabelMember() {
        return ServiceUrl + "/api/groupmemberlabel/add_label_member";
    }

    /**
     * 获取圈成员标签
     *
     * @return
     */
    public static String getGroupLaber() {
        // The path list_filter_group_member lists filtered members, and that path is what the
        // server receives.
        return ServiceUrl + "/api/groupmemberlabel/list_filter_group_member";
    }

    /**
     * 标签中删除圈成员
     *
     * @return
     */
    public static String deleteLabelMember() {
        return ServiceUrl + "/api/groupmemberlabel/delete_member_label";
    }

    /**
     * 删除标签
     *
     * @return
     */
    public static String deleteLabel() {
        return ServiceUrl + "/api/groupmemberlabel/delete_group_member_label";
    }

    /**
     * 添加标签
     *
     * @return
     */
    public static String addGroupLabel() {
        // Adds a label. updateLabelName and deleteLabel use update_ and delete_ forms of the same
        // stem.
        return ServiceUrl + "/api/groupmemberlabel/add_group_member_label";
    }

    /**
     * 修改标签名称
     *
     * @return
     */
    public static String updateLabelName() {
        return ServiceUrl + "/api/groupmemberlabel/update_group_member_label";
    }

    /**
     * 标签中标签列表
     *
     * @return
     */
    public static String getGroupLabelList() {
        return ServiceUrl + "/api/groupmemberlabel/list_group_member_label";
    }

    /**
     * 发放课程优惠卷接口 - 标签
     *
     * @return
     */
    public static String sendCourseCodeLabel() {
        // Label-targeted coupon sending. It is the fourth coupon path and the only one outside
        // /api/course.
        return ServiceUrl + "/api/groupmemberlabel/send_code_label";
    }

    /**
     * 活动列表
     *
     * @return
     */
    public static String getActivityList() {
        // Activities use camel-cased and run-together path names under /api/activity, and each is
        // kept verbatim.
        return ServiceUrl + "/api/activity/activitylist";
    }

    /**
     * 添加或者编辑活动
     *
     * @return
     */
    public static String addOrEdtiActivity() {
        // One path handles both creating and editing, so whether an activity is new has to be told
        // by the request data.
        return ServiceUrl + "/api/activity/addOrEditActivity";
    }

    /**
     * 添加活动时引用的圈的课程列表
     *
     * @return
     */
    public static String getActivityCourseList() {
        return ServiceUrl + "/api/activity/groupcouselist";
    }

    /**
     * 编辑活动时获取活动详情
     *
     * @return
     */
    public static String getActivityDetail() {
        return ServiceUrl + "/api/activity/detailactivity";
    }

    /**
     * 删除活动课程列表中的某个课程
     *
     * @return
     */
    public static String deleteActivityCourse() {
        // Removes one course from an activity. deleteActivity removes the whole activity through
        // delactivity.
        return ServiceUrl + "/api/activity/delactivitycourse";
    }

    /**
     * 删除活动接口
     *
     * @return
     */
    public static String deleteActivity() {
        return ServiceUrl + "/api/activity/delactivity";
    }

    /**
     * 获取活动课程参与状态
     *
     * @return
     */
    public static String getActivityState() {
        return ServiceUrl + "/api/activity/showJoinActivityCourse";
    }

    /**
     * 分享接口
     *
     * @return
     */
    public static String getActivityShare() {
        return ServiceUrl + "/api/activity/sharephotoactivity";
    }

    /**
     * 免费领取课程
     *
     * @return
     */
    public static String freeStudy() {
        // Free course claim sits under /api/activity, not /api/course.
        return ServiceUrl + "/api/activity/freestudy";
    }

    /**
     * 获取知识库标签列表
     *
     * @return
     */
    public static String getKnowledgeList() {
        // Knowledge base paths share /api/knowledgebase. Labels use the list_label, add_label,
        // update_label and delete_label stems.
        return ServiceUrl + "/api/knowledgebase/list_label";
    }

    /**
     * 获取知识库 选择全部
     *
     * @return
     */
    public static String getKnowledgeSelectList() {
        // Select-all page for labels. editKnowledgeLabel posts the selection to
        // edit_kno_label_select without the _page suffix.
        return ServiceUrl + "/api/knowledgebase/edit_kno_label_select_page";
    }

    /**
     * 添加知识库标签
     *
     * @return
     */
    public static String addKnowLabel() {
        return ServiceUrl + "/api/knowledgebase/add_label";
    }

    /**
     * 修改知识库标签
     *
     * @return
     */
    public static String editKnowLabel() {
        return ServiceUrl + "/api/knowledgebase/update_label";
    }

    /**
     * 添加知识
     *
     * @return
     */
    public static String addKnowledge() {
        // Adds knowledge. editKnow and getKnowledgeEdit use update_kno and update_kno_page on the
        // same stem.
        return ServiceUrl + "/api/knowledgebase/add_kno";
    }

    /**
     * 获取知识聚合
     *
     * @return
     */
    public static String getKnowList() {
        return ServiceUrl + "/api/knowledgebase/list_kno_agg";
    }

    /**
     * 删除知识
     *
     * @return
     */
    public static String deleteKnowledge() {
        return ServiceUrl + "/api/knowledgebase/delete_kno";
    }

    /**
     * 编辑知识页面
     *
     * @return
     */
    public static String getKnowledgeEdit() {
        return ServiceUrl + "/api/knowledgebase/update_kno_page";
    }

    /**
     * 获取知识详情
     *
     * @return
     */
    public static String getKnowledgeDetails() {
        return ServiceUrl + "/api/knowledgebase/kno_details";
    }

    /**
     * 知识喜欢
     *
     * @return
     */
    public static String knowLike() {
        // Cancel paths prefix false_ to the matching action, so kno_fabulous and
        // false_kno_fabulous form a pair, as do kno_collection and false_kno_collection.
        return ServiceUrl + "/api/knowledgebase/kno_fabulous";
    }

    /**
     * 知识取消喜欢
     *
     * @return
     */
    public static String cancelKnowLike() {
        return ServiceUrl + "/api/knowledgebase/false_kno_fabulous";
    }

    /**
     * 知识收藏
     *
     * @return
     */
    public static String knowCollection() {
        return ServiceUrl + "/api/knowledgebase/kno_collection";
    }

    /**
     * 知识取消收藏
     *
     * @return
     */
    public static String cancelKnowCollection() {
        return ServiceUrl + "/api/knowledgebase/false_kno_collection";
    }

    /**
     * 删除知识库标签
     *
     * @return
     */
    public static String deleteKnowledgeLabel() {
        return ServiceUrl + "/api/knowledgebase/delete_label";
    }

    /**
     * 我的收藏之课程收藏
     *
     * @return
     */
    public static String getCollectionCourseList() {
        // Course and knowledge collections both end in my_collection_list, under /api/course and
        // /api/knowledgebase, so only the controller tells them apart.
        return ServiceUrl + "/api/course/my_collection_list";
    }

    /**
     * 获取知识库收藏列表
     *
     * @return
     */
    public static String getCollectionKnowledgeList() {
        return ServiceUrl + "/api/knowledgebase/my_collection_list";
    }

    /**
     * 课程收藏
     *
     * @return
     */
    public static String courseCollection() {
        // Course collection uses separate add and close paths, like course praise.
        return ServiceUrl + "/api/course/course_collection";
    }

    /**
     * 取消课程收藏
     *
     * @return
     */
    public static String cancleCourseCollection() {
        return ServiceUrl + "/api/course/close_course_collection";
    }

    /**
     * 编辑知识
     *
     * @return
     */
    public static String editKnow() {
        return ServiceUrl + "/api/knowledgebase/update_kno";
    }

    /**
     * 知识标签选择
     *
     * @return
     */
    public static String editKnowledgeLabel() {
        return ServiceUrl + "/api/knowledgebase/edit_kno_label_select";
    }

    /**
     * 上传课程提问文件
     *
     * @return
     */
    public static String uploadCourseAskPic() {
        // The Coursecomments controller is written with a capital C in every path from here
        // through lecturerShield.
        return ServiceUrl + "/api/Coursecomments/uploadQuestionsImg";
    }

    /**
     * 删除提问图片
     *
     * @return
     */
    public static String deleteCourseAskPic() {
        return ServiceUrl + "/api/Coursecomments/delQuestionsImg";
    }

    /**
     * 提问
     *
     * @return
     */
    public static String courseAskQuestions() {
        return ServiceUrl + "/api/Coursecomments/askQuestions";
    }

    /**
     * 提问列表
     *
     * @return
     */
    public static String courseAskQuestionList() {
        return ServiceUrl + "/api/Coursecomments/questionList";
    }

    /**
     * 收藏或者取消收藏接口
     *
     * @return
     */
    public static String courseAskQuestionCollectionOrcancel() {
        // A single path covers both collecting and cancelling, so the choice travels in the
        // request data, unlike course praise, which uses two paths.
        return ServiceUrl + "/api/Coursecomments/commentPraise";
    }

    /**
     * 我的提问列表
     *
     * @return
     */
    public static String mineCourseAskQuestionList() {
        return ServiceUrl + "/api/Coursecomments/quiz";
    }

    /**
     * 讲师提问列表
     *
     * @return
     */
    public static String lecturerQuizList() {
        return ServiceUrl + "/api/Coursecomments/lecturerQuiz";
    }

    /**
     * 讲师提问回复获取
     *
     * @return
     */
    public static String lecturerAnswer() {
        // Reads state before a reply through replyQuestionBefore. replyQuestion submits the reply.
        return ServiceUrl + "/api/Coursecomments/replyQuestionBefore";
    }

    /**
     * 上传提问回复图片
     *
     * @return
     */
    public static String uploadReplyFile() {
        return ServiceUrl + "/api/Coursecomments/uploadReplyFile";
    }

    /**
     * 删除提问回复图片
     *
     * @return
     */
    public static String delReplyFile() {
        // Deletes a reply picture. deleteCourseAskPic removes question pictures through
        // delQuestionsImg.
        return ServiceUrl + "/api/Coursecomments/delReplyFile";
    }

    /**
     * 回复提问
     *
     * @return
     */
    public static String replyQuestion() {
        return ServiceUrl + "/api/Coursecomments/replyQuestion";
    }

    /**
     * 讲师屏蔽提问
     *
     * @return
     */
    public static String lecturerShield() {
        return ServiceUrl + "/api/Coursecomments/lecturerShield";
    }

    /**
     * 课程感兴趣
     *
     * @return
     */
    public static String indexCourseInterested() {
        // Uses /api/Index with a capital I, unlike the lowercase /api/index paths above. Both
        // spellings are sent exactly as written.
        return ServiceUrl + "/api/Index/showInderested";
    }

    /**
     * 添加感兴趣的课程
     *
     * @return
     */
    public static String addCourseInterested() {
        // Interest paths use /api/Interested with a capital I. Adding and cancelling are separate
        // paths.
        return ServiceUrl + "/api/Interested/addInterested";
    }

    /**
     * 取消感兴趣的课程
     *
     * @return
     */
    public static String cancelCourseInterested() {
        return ServiceUrl + "/api/Interested/cancelInterested";
    }

    /**
     * 我感兴趣的课程
     *
     * @return
     */
    public static String myInterestedCourse() {
        return ServiceUrl + "/api/Interested/myInterested";
    }

    /**
     * 圈子用户感兴趣的课程
     *
     * @return
     */
    public static String groupUserInterestedCourse() {
        return ServiceUrl + "/api/Interested/groupUserInsterested";
    }

    /**
     * 圈子权限判断
     *
     * @return
     */
    public static String checkGroupRole() {
        // Group role check lives under the Interested controller, not under /api/group.
        return ServiceUrl + "/api/Interested/checkGroupRole";
    }

    /**
     * 当前用户末尾圈子列表
     *
     * @return
     */
    public static String showUserGroupList() {
        return ServiceUrl + "/api/Interested/showUserGroupList";
    }

    /**
     * 显示感兴趣圈子
     *
     * @return
     */
    public static String showInterestedGroup() {
        return ServiceUrl + "/api/Interested/showInsterestedGroup";
    }

    /**
     * 查询圈子感兴趣用户列表
     *
     * @return
     */
    public static String showGroupUserInterestedList() {
        return ServiceUrl + "/api/Interested/showGroupUserInsterestedList";
    }

    /**
     * 获取知识订阅
     *
     * @return
     */
    public static String getKnowledgeSubscribeList() {
        return ServiceUrl + "/api/knowledgebase/subscribe_list";
    }

    /**
     * 知识订阅
     *
     * @return
     */
    public static String setKnowledgeSubscribe() {
        // One follow_on_off path switches subscription in both directions, so the wanted state has
        // to come from the request data.
        return ServiceUrl + "/api/knowledgebase/follow_on_off";
    }

    /**
     * 查询活动统计
     *
     * @return
     */
    public static String activityStatistics() {
        return ServiceUrl + "/api/activity/activityStatistics";
    }

    /**
     * 查询参与人数列表 分页
     *
     * @return
     */
    public static String activityStatisticsList() {
        // Participant list, paged. activityStatistics returns the totals and
        // activityStatisticsDetailList the detail.
        return ServiceUrl + "/api/activity/activityStatisticsList";
    }

    /**
     * 活动统计详情
     *
     * @return
     */
    public static String activityStatisticsDetailList() {
        return ServiceUrl + "/api/activity/activityStatisticsDetailList";
    }

    /**
     * 上传知识图片
     *
     * @return
     */
    public static String updataKnoImg() {
        // Adds a knowledge image. deleteKnoImg removes one through the matching delete path.
        return ServiceUrl + "/api/knowledgebase/addKnoImg";
    }

    /**
     * 删除知识编辑图片
     *
     * @return
     */
    public static String deleteKnoImg() {
        return ServiceUrl + "/api/knowledgebase/deleteKnoImg";
    }

    /**
     * 获取投票列表
     *
     * @return
     */
    public static String getVoteList() {
        // Vote paths use /api/Vote with a capital V. Creating and editing share addOrEditVote.
        return ServiceUrl + "/api/Vote/voteList";
    }

    /**
     * 获取投票类型
     *
     * @return
     */
    public static String getVoteTypeList() {
        return ServiceUrl + "/api/Vote/voteTypeList";
    }

    /**
     * 上传投票图片
     *
     * @return
     */
    public static String uploadVoteImg() {
        return ServiceUrl + "/api/Vote/uploadVoteImg";
    }

    /**
     * 添加或者编辑投票
     *
     * @return
     */
    public static String addOrEditVote() {
        return ServiceUrl + "/api/Vote/addOrEditVote";
    }

    /**
     * 获取投票详情
     *
     * @return
     */
    public static String getDetailVote() {
        return ServiceUrl + "/api/Vote/detailVote";
    }

    /**
     * 投票导入圈子
     *
     * @return
     */
    public static String sendVote() {
        // Sends a vote into a group through sendVote. The target group is not part of the address.
        return ServiceUrl + "/api/Vote/sendVote";
    }

    /**
     * 删除投票
     *
     * @return
     */
    public static String delVote() {
        return ServiceUrl + "/api/Vote/delVote";
    }

    /**
     * 投票选项详情
     *
     * @return
     */
    public static String detailVoteOption() {
        return ServiceUrl + "/api/Vote/detailVoteOption";
    }

    /**
     * 考试列表
     *
     * @return
     */
    public static String testPaperList() {
        // Test paths use /api/Answer with a capital A, and their names differ from the method
        // names, for example submitQuestions for submitTest.
        return ServiceUrl + "/api/Answer/showQuestionsList";
    }

    /**
     * 考试类型列表
     *
     * @return
     */
    public static String testPaperType() {
        return ServiceUrl + "/api/Answer/showQuestionType";
    }

    /**
     * 考试详情
     *
     * @return
     */
    public static String getTestDetail() {
        return ServiceUrl + "/api/Answer/showQuestionsDetail";
    }

    /**
     * 保存草稿箱
     *
     * @return
     */
    public static String saveDraft() {
        // Saves a test draft on /api/Answer, unrelated to the course draft paths under
        // /api/course.
        return ServiceUrl + "/api/Answer/saveDraft";
    }

    /**
     * 提交考试
     *
     * @return
     */
    public static String submitTest() {
        return ServiceUrl + "/api/Answer/submitQuestions";
    }

    /**
     * 获取考试列表
     *
     * @return
     */
    public static String getMyTest() {
        return ServiceUrl + "/api/Answer/myQuestion";
    }

    /**
     * 查看考试结果
     *
     * @return
     */
    public static String testResult() {
        return ServiceUrl + "/api/Answer/showResult";
    }

    /**
     * 考试结果 - 试题详情
     *
     * @return
     */
    public static String showTestAnswerDetail() {
        return ServiceUrl + "/api/Answer/showAnswerDetail";
    }

    /**
     * 用户考试情况
     *
     * @return
     */
    public static String testUserStatistics() {
        return ServiceUrl + "/api/Answer/userStatistics";
    }

    /**
     * 修改考试发布状态
     *
     * @return
     */
    public static String changeAnswerStatus() {
        // Publish state for a test changes through one path, so the new state has to come from the
        // request data.
        return ServiceUrl + "/api/Answer/changeAnswerStatus";
    }

    /**
     * 用户考试列表
     *
     * @return
     */
    public static String userTestList() {
        return ServiceUrl + "/api/Answer/userQuestionsList";
    }

    /**
     * 用户考试详情统计
     *
     * @return
     */
    public static String userTestDetailStatistics() {
        return ServiceUrl + "/api/Answer/questionsDetailStatistics";
    }

    /**
     * 问答统计
     *
     * @return
     */
    public static String answerStatistics() {
        return ServiceUrl + "/api/Answer/answerStatistics";
    }

    /**
     * 返回所有省市区
     *
     * @return
     */
    public static String areaCodeList() {
        // Returns all provinces, cities and districts from areaCodeList, separate from arealist in
        // getAreaList.
        return ServiceUrl + "/api/user/areaCodeList";
    }

    /**
     * 行星榜
     *
     * @return
     */
    public static String rankingList() {
        // Overall ranking and in-group ranking use /api/Ranking with a capital R.
        return ServiceUrl + "/api/Ranking/rankingList";
    }

    /**
     * 圈内小行星榜
     *
     * @return
     */
    public static String groupRankingList() {
        return ServiceUrl + "/api/Ranking/groupRankingList";
    }

    /**
     * 判断当前活动是否还有内容
     *
     * @return
     */
    public static String checkIfHasActivity() {
        // Uses /api/Course with a capital C, unlike the lowercase /api/course of most course
        // methods. Both spellings are kept verbatim, and the server decides whether they match.
        return ServiceUrl + "/api/Course/checkIfHasActivity";
    }

    /**
     * 优惠课
     *
     * @return
     */
    public static String discountCourse() {
        return ServiceUrl + "/api/Course/shelfCourse";
    }

    /**
     * 课程其他信息
     *
     * @return
     */
    public static String courseOtherMsg() {
        return ServiceUrl + "/api/course/courseOtherMsg";
    }

    /**
     * 中圈状态更改
     *
     * @return
     */
    public static String changeMarkStatus() {
        // Mark status for a group changes on the lowercase /api/group controller.
        return ServiceUrl + "/api/group/changeMarkStatus";
    }

    /**
     * 点击拼团时判断这个人是不是当前拼团用户
     *
     * @return
     */
    public static String checkUser() {
        // Group-buy paths use /api/Join and /api/Fightgroup, each with a capital first letter.
        return ServiceUrl + "/api/Join/checkUser";
    }

    /**
     * 新-获取短信验证码
     *
     * @return
     */
    public static String sendCodeNew() {
        // Newer SMS path. sendCode still builds sendregistercode on the same controller.
        return ServiceUrl + "/api/sms/sendCode";
    }

    /**
     * 拼团页面点击参团调用创建订单接口
     *
     * @return
     */
    public static String goJoin() {
        return ServiceUrl + "/api/Join/goJoin";
    }

    /**
     * 页面详情
     *
     * @return
     */
    public static String fightGroupDetail() {
        return ServiceUrl + "/api/Fightgroup/fightGroupDetail";
    }

    /**
     * 拼团课程小行星信息
     *
     * @return
     */
    public static String kolDetail() {
        // Detail for a group-buy course, served by a separate /api/kol controller.
        return ServiceUrl + "/api/kol/kolDetail";
    }

    /**
     * 设置/修改密码
     *
     * @return
     */
    public static String settingPwd() {
        // Uses /api/User with a capital U, the only capitalised user path here.
        return ServiceUrl + "/api/User/settingPwd";
    }

    /**
     * 话题拉黑或取消拉黑
     *
     * @return
     */
    public static String userBlackUser() {
        // Blocking and muting in topics use userBlackUser and bannedUser, each with its matching
        // list path.
        return ServiceUrl + "/api/topic/userBlackUser";
    }

    /**
     * 话题禁言或取消禁言
     *
     * @return
     */
    public static String bannedUser() {
        return ServiceUrl + "/api/topic/bannedUser";
    }

    /**
     * 话题禁言列表
     *
     * @return
     */
    public static String topicBannedList() {
        return ServiceUrl + "/api/topic/topicBannedList";
    }

    /**
     * 话题黑名单列表
     *
     * @return
     */
    public static String blackUserList() {
        return ServiceUrl + "/api/topic/blackUserList";
    }

    /**
     * @ 话题所有用户
     *
     * @return
     */
    public static String allTopicUser() {
        // Lists every topic user through a _v2 path, distinct from topic_show_user in
        // getTopicMember.
        return ServiceUrl + "/api/topic/topic_show_all_user_v2";
    }

    /**
     * 我提现的列表
     *
     * @return
     */
    public static String extractList() {
        // The user's own withdrawals, read from extractList on /api/profit.
        return ServiceUrl + "/api/profit/extractList";
    }

    /**
     * 打卡数据
     *
     * @return
     */
    public static String punchData() {
        // Check-in paths use /api/Checkin with a capital C. Details and share details are separate
        // actions.
        return ServiceUrl + "/api/Checkin/details";
    }

    /**
     * 分享打卡数据
     *
     * @return
     */
    public static String punchDataShare() {
        return ServiceUrl + "/api/Checkin/shareDetails";
    }

    /**
     * 自定义打卡数据
     *
     * @return
     */
    public static String shareUpload() {
        // Uploads a custom check-in image. delShareBg removes one through the same controller.
        return ServiceUrl + "/api/Checkin/shareUpload";
    }

    /**
     * 小程序用户学习时长
     *
     * @return
     */
    public static String statisticsStudyTime() {
        // Study time sent from the mini program goes to the capitalised /api/Course controller.
        return ServiceUrl + "/api/Course/statisticsStudyTime";
    }

    /**
     * 课程排序
     *
     * @return
     */
    public static String updateCourseSort() {
        // Course sort order updates also go through /api/Course with a capital C.
        return ServiceUrl + "/api/Course/updateCourseSort";
    }

    /**
     * 检测用户是否已经有该课程
     *
     * @return
     */
    public static String checkCourseUse() {
        // The path ends in checkCourseUser under /api/index, and only the path reaches the server.
        return ServiceUrl + "/api/index/checkCourseUser";
    }

    /**
     * 删除打卡自定义图片
     *
     * @return
     */
    public static String delShareBg() {
        return ServiceUrl + "/api/Checkin/delShareBg";
    }

    /**
     * 申请入圈列表数据
     *
     * @return
     */
    public static String joinList() {
        // joinList, joinDetail, joinVerify and applyAddToGroup sit under /v2/Group with a capital
        // G, while checkGroupVerifyNew below uses lowercase /v2/group.
        return ServiceUrl + "/v2/Group/joinList";
    }

    /**
     * 审核详情页面
     *
     * @return
     */
    public static String joinDetail() {
        return ServiceUrl + "/v2/Group/joinDetail";
    }

    /**
     * 审核
     *
     * @return
     */
    public static String joinVerify() {
        // A single review path, so approve or reject has to travel in the request data.
        return ServiceUrl + "/v2/Group/joinVerify";
    }

    /**
     * 判断有没有弹框
     *
     * @return
     */
    public static String checkGroupVerifyNew() {
        // Versioned twin of checkGroupVerify, differing only in the /v2 prefix.
        return ServiceUrl + "/v2/group/checkgroupverify";
    }

    /**
     * html页面的方法
     */

    /**
     * 关于我们 h5地址
     *
     * @return
     */
    public static String aboutUsUrl() {
        // From here on each method returns a complete fixed address instead of joining ServiceUrl,
        // so reassigning the base leaves these five unchanged. This first one points at a
        // different host from the other four.
        return "https://web.app-company.example/html/aboutUs.html";
    }

    /**
     * 投诉指南 h5地址
     *
     * @return
     */
    public static String complaintsGuide() {
        // Shares its host with privacyPolicyUrl, registerAgreementUrl and usePolicyUrl. Only the
        // page file name differs among them.
        return "https://web.app-backend.example/html/complaintsGuide.html";

    }

    /**
     * 隐私政策 h5地址
     *
     * @return
     */
    public static String privacyPolicyUrl() {
        // A literal string, so changing the page address needs a code edit rather than a base
        // reassignment.
        return "https://web.app-backend.example/html/privacyPolicy.html";

    }

    /**
     * 注册协议 h5地址
     *
     * @return
     */
    public static String registerAgreementUrl() {
        // Agreement page under the same /html directory as the other fixed pages.
        return "https://web.app-backend.example/html/protocol.html";
    }


    /**
     * webview 使用条例 h5地址
     *
     * @return
     */
    public static String usePolicyUrl() {
        // Last fixed page address. Like the others, it ignores ServiceUrl entirely.
        return "https://web.app-backend.example/html/use.html";
    }

}
