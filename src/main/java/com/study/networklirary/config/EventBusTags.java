/*
 * Gathers public string constants in one place so that code posting a message and code waiting for
 * it can name the same literal. Only the string value matters when two tags are matched, so two
 * constants with the same value could not be told apart. Renaming a constant is harmless, but
 * editing its value breaks any match against code built, saved or sent with the old value.
 */
package com.study.networklirary.config;

/**
 * Every member is a public static final String, so each is a compile-time constant that Java
 * copies into the classes that use it; after changing a value, those classes must be rebuilt too.
 */
public class EventBusTags {
    /**
     * 打开地区选择
     */
    public static final String TAGS_SELECT_AREA = "tags_select_area";

    /**
     * Plain, group and assemble payment results each get their own value, so a listener can react
     * to one kind without also reacting to the others.
     */
    public static final String TAGS_PAY_SUCCESS = "tags_pay_success";

    public static final String TAGS_GROUP_PAY_SUCCESS = "tags_group_pay_success";

    /**
     * Unlike its neighbours, this value has no tags_ prefix, so it must be matched by this exact
     * string.
     */
    public static final String PAY_ASSEMBLE_SUCCESS = "pay_assemble_success";

    public static final String TAGS_RESET_SUCCESS = "tags_reset_success";

    public static final String TAGS_LOGOUT_SUCCESS = "tags_logout_success";

    /** 推荐码正式使用 */
    public static final String TAG_SELECT_PROMO_CODE = "tag_select_promo_code";

    //进去选推荐码页面
    public static final String TAG_DIALOG_SELECT_PROMO_CODE = "tag_dialog_select_promo_code";
    //进去选推荐码页面
    public static final String TAG_ACTIVITY_SELECT_PROMO_CODE = "tag_activity_select_promo_code";

    //选择银行卡成功 popuwindow 使用
    public static final String TAG_SELECT_BANK_CARD = "tag_select_bank_card";

    //添加成功
    public static final String TAG_ADD_BANK_CARD = "tag_add_bank_card";

    //删除成功
    public static final String TAG_DELETE_BANK_CARD = "tag_delete_bank_card";

    //验证码发送成功 收集用户上报的推荐码
    public static final String TAG_SEND_CODE_SUCCESS = "tag_send_code_success";

    //关闭上课前注册页面
    public static final String TAGS_TO_CLOSE_REGISTER = "tags_to_close_register";

    public static final String TAG_WITHDRAW_SUCCESS = "tag_withdraw_success";

    //上课，完成选择推荐码
    public static final String TAG_UP_COURSE_SUCCESS = "tag_up_course_success";

    //编辑完成产品详情，通知刷新
    public static final String TAGS_EDIT_GOODS = "tags_edit_goods";

    /**
     * 课程编辑
     */
    public static final String TAG_EDIT_COURSE = "tag_edit_course";


    /**
     * These three values share a prefix, and the longer two extend tags_record_course_success, so
     * they must be compared whole and never by prefix. A prefix test on the first would also match
     * the switch_index variant.
     */
    public static final String TAGS_RECORD_COURSE_SUCCESS = "tags_record_course_success";
    public static final String TAGS_RECORD_COURSE_SUCCESS_SWITCH_INDEX = "tags_record_course_success_switch_index";
    public static final String TAGS_RECORD_COURSE_TO_DRAFT = "tags_record_course_to_draft";

    /**
     * 选择分组/自定义用户分批 开课 选择成员完成
     */
    public static final String TAG_ASSIGN_USER = "tag_assign_user";

    /**
     * 进度选择 提交成功
     */
    public static final String TAG_SELECT_COURSE_PROGRESS = "tag_select_course_progress";

    /**
     * 互动消息处理
     */
    public static final String TAG_HANDLE_MESSAGE = "tag_handle_message";

    /**
     * The user and lecturer selector keys differ only in their last word; mixing them up sends a
     * selection to the wrong receiver.
     */
    public static final String KEY_SELECTOR_USER = "key_selector_user";

    public static final String KEY_SELECTOR_LECTURER = "key_selector_lecturer";

    /**
     * 互动信息结束。
     */
    public static final String TAG_HANDLE_MESSAGE_FINISH = "tag_handle_message_finish";
    /**
     * 修改用户信息
     */
    public static final String KEY_EDIT_NICKNAME = "key_edit_nickname";

    public static final String KEY_EDIT_HOBBIES = "key_edit_hobbies";

    public static final String KEY_EDIT_INTRODUCTION = "key_edit_introduction";

    public static final String KEY_ADD_LECTURER = "key_add_lecturer";

    public static final String KEY_EDIT_INFO = "key_edit_info";
    /**
     * The value is in camelCase rather than the snake_case used by the other values, so code
     * matching it needs this exact spelling.
     */
    public static final String KEY_COMPLETE_BASE_INFO = "isCompleteBaseInfo";

    public static final String JOIN_GROUP = "join_group";

    public static final String UPDATE_GROUP_CONTENT = "update_group_content";

    public static final String GROUP_SETTING_SUCCESS = "group_setting_success";

    /**
     * The voice-playback tags (start, pause, prepare, finish prepare, seek, speed, init) are
     * separate values, so each step of playback can be signalled and handled on its own.
     */
    public static final String START_PLAY_VOICE = "start_play_voice";

    public static final String SET_PROGRESS_POSITION = "set_progress_position";

    public static final String ISSUE_NEW_COURSE_ASK_QUESTIONS = "issue_new_course_ask_questions";

    public static final String KNOWLEDGE_ASK_ANSWER_SHIELD = "knowledge_ask_answer_shield";

    public static final String KNOWLEDGE_ASK_ANSWER_CANCEL_SHIELD = "knowledge_ask_answer_cancel_shield";

    public static final String KNOWLEDGE_ANSWER_MODIFY = "knowledge_answer_modify";

    public static final String KNOWLEDGE_LIKE_OR_COLLECTION = "knowledge_like_or_collection";

    public static final String ON_LONG_CLICK = "on_long_click";

    public static final String SHARE_IMG = "share_img";

    public static final String SAVE_SHARE_IMG = "save_share_img";

    public static final String EDT_SELECT_GROUPING_USER_LIST = "edt_select_grouping_user_list";

    public static final String SELECT_GROUPING_USER_LIST = "select_grouping_user_list";

    public static final String SELECT_KNOW_LABEL = "select_know_label";

    public static final String EDIT_KNOW = "edit_know";

    public static final String PAUSE_PLAY_VOICE = "pause_play_voice";

    public static final String FINISH_PREPARE_PLAY_VOICE = "finish_prepare_play_voice";

    public static final String GET_STUDY_DATA = "get_study_data";

    public static final String SET_STUDY_DATA = "set_study_data";

    public static final String COLLECTION_KNOW = "collection_know";

    public static final String COLLECTION_COURSE = "collection_course";

    public static final String UPDATE_GROUP_NAME = "update_group_name";

    public static final String SEEK_POSITION_VOICE = "seek_position_voice";

    public static final String VOICE_SPEED = "voice_speed";

    public static final String RANKING_LIST_SWITCH = "ranking_list_switch";

    public static final String PREPARE_PLAY_VOICE = "prepare_play_voice";

    public static final String DELETE_GROUP_SUCCESS = "delete_group_success";

    public static final String DELETE_GOOD_NOTICE_SUCCESS = "delete_good_notice_success";

    public static final String SELECT_ACTIVITY_COURSE = "select_activity_course";

    public static final String SET_CURRENT_PPT = "set_current_ppt";

    public static final String INIT_VOICE_PLAY = "init_voice_play";

    /**
     * The value drops the _data ending of the constant name; it is the string, not the name, that
     * must match.
     */
    public static final String INIT_VOICE_COURSE_ACTIVITY_DATA = "init_voice_course_activity";

    public static final String OPERATION_KNOW_LABEL_UPDATE_KNOW = "operation_know_label_update_know";

    public static final String OPERATION_KNOW_LABEL_UPDATE_GROUP = "operation_know_label_update_group";

    public static final String OPERATION_KNOW_LABEL = "operation_know_label";

    public static final String ADD_OR_EDIT_LABEL_UPDATE = "add_or_edit_label_update";

    public static final String UPDATA_UI = "updata_ui";

    public static final String ADD_OR_EDIT_VOTE = "add_or_edit_vote";

    /**
     * Add and edit share one value for each kind here (label, vote, activity), so the tag alone
     * does not tell a receiver which of the two happened.
     */
    public static final String ADD_OR_EDIT_ACTIVITY = "add_or_edit_activity";
}
