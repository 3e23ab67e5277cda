/*
 * Builds the request parameters for course, topic, promo-code, note, gift and classroom
 * question-and-answer calls, and hands each set to a request helper inherited from BaseApiImp.
 * Most methods take their URL from UrlContainer; createCourse, uploadCoursePic, uploadCourseAskPic
 * and coursePraise take it from the caller. Each method fills a HashMap of string keys, turning
 * numbers into text with String.valueOf and adding optional keys only when StringUtil.isEmpty
 * reports a value. It then picks one helper: postResquest, getResquest, or a file variant that
 * sends a local file path along with the map. The reply reaches the caller's BaseCallback, whose
 * type parameter names the response class it is read as. The class keeps no fields, so calls share
 * no state and need no order, except that a few methods work on a map the caller owns.
 */
package com.study.apilibrary;

import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.AllTopicMembers;
import com.study.entitylibrary.community.TopicDetailResponse;
import com.study.entitylibrary.course.CourseAskListResponse;
import com.study.entitylibrary.course.CourseCommunityResponse;
import com.study.entitylibrary.course.CourseContentResponse;
import com.study.entitylibrary.course.CourseDetailResponse;
import com.study.entitylibrary.course.CourseMemberPageResponse;
import com.study.entitylibrary.course.CourseMessageResponse;
import com.study.entitylibrary.course.CourseOtherMsgResponse;
import com.study.entitylibrary.course.CourseSharePicResponse;
import com.study.entitylibrary.course.CreateCourseRepsonse;
import com.study.entitylibrary.course.EditNoteResponse;
import com.study.entitylibrary.course.GenerateCodeResponse;
import com.study.entitylibrary.course.GiftListResponse;
import com.study.entitylibrary.course.GivingGiftResponse;
import com.study.entitylibrary.course.HasActivityResponse;
import com.study.entitylibrary.course.IsCourseResponse;
import com.study.entitylibrary.course.LecturerAnswerBeforeResponse;
import com.study.entitylibrary.course.MyAnswerResponse;
import com.study.entitylibrary.course.MyCourseDataResponse;
import com.study.entitylibrary.course.NewCourseContentResponse;
import com.study.entitylibrary.course.OrderDetailInfoResponse;
import com.study.entitylibrary.course.PromoCodeDetailResponse;
import com.study.entitylibrary.course.PromoCodeListResponse;
import com.study.entitylibrary.course.TopicUserListResponse;
import com.study.entitylibrary.course.UploadCourseAnswerImageResponse;
import com.study.entitylibrary.course.UploadCourseAnswerVoiceResponse;
import com.study.entitylibrary.course.UploadCourseAskImageResponse;
import com.study.entitylibrary.course.VoiceCourseDetailResponse;
import com.study.entitylibrary.login.UploadHeadImageResponse;
import com.study.entitylibrary.mine.CourseNoteListResponse;
import com.study.entitylibrary.mine.NotesListResponse;
import com.study.networklirary.api.BaseApiImp;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.StringUtil;

import java.util.HashMap;

/**
 * 课程相关接口
 */
public class CourseApi extends BaseApiImp {

    /**
     * The image path picks the helper. If StringUtil.isEmpty says the path is empty, only the
     * params go through postResquest. Otherwise postFileParamsRequest gets the same url and params
     * plus the file at courseImgPath. The caller chooses the URL, so this method does not fix
     * which endpoint is hit.
     */
    public static void createCourse(String url, String courseImgPath, HashMap<String, String> params, BaseCallback<CreateCourseRepsonse> callback) {
        if (StringUtil.isEmpty(courseImgPath)) {
            postResquest(url, params, callback);
        } else {
            postFileParamsRequest(url, courseImgPath, params, callback);
        }
    }

    //创建或更新话题
    public static void createTopic(String path, HashMap<String, String> param, BaseCallback<BaseResponse> callback) {
        // With no image path, the map always goes to the updateTopic URL, whether or not it holds
        // topic_id. With an image, the presence of the topic_id key picks updateTopic or addTopic.
        // For example, "/a.jpg" with no topic_id key goes to addTopic. containsKey checks only the
        // key, so a topic_id mapped to an empty value still routes to update.
        if (StringUtil.isEmpty(path)) {
            postResquest(UrlContainer.updateTopic(), param, callback);
        } else if (param.containsKey("topic_id")) {
            postTopicFileParamsRequest(UrlContainer.updateTopic(), path, param, callback);
        } else {
            postTopicFileParamsRequest(UrlContainer.addTopic(), path, param, callback);
        }
    }

    //上传课程图片
    public static void uploadCoursePic(String url, String imagePath, BaseCallback<UploadHeadImageResponse> callback) {
        // This call and uploadCourseAskPic send the same way through postFileRequest to a
        // caller-given URL. They differ only in the response type the callback is typed with.
        postFileRequest(url, imagePath, callback);
    }

    //上传课程提问图片
    public static void uploadCourseAskPic(String url, String imagePath, BaseCallback<UploadCourseAskImageResponse> callback) {
        postFileRequest(url, imagePath, callback);
    }

    //获取课程详情
    public static void getCourseDetail(String courseId, BaseCallback<CourseDetailResponse> callback) {
        // Each call builds a fresh map, so nothing carries over between requests.
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        postResquest(UrlContainer.getCourseDetail(), param, callback);
    }

    //上下架课程接口
    public static void upCourse(String courseId, String upStatus, String visitPrice, BaseCallback<BaseResponse> callback) {
        // The upstatus value is passed through as given; this method does not check it.
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        param.put("upstatus", upStatus);
        // visitprice is sent only when a non-empty price is given, so a call with an empty price
        // sends just course_id and upstatus.
        if (!StringUtil.isEmpty(visitPrice)) {
            param.put("visitprice", visitPrice);
        }
        postResquest(UrlContainer.upCourse(), param, callback);
    }

    //生成课程优惠码
    public static void generatePromoCode(String courseId, String num, BaseCallback<GenerateCodeResponse> callback) {
        // num is forwarded as a string and not parsed here, so any text the caller passes reaches
        // the server.
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        param.put("num", num);
        postResquest(UrlContainer.generatePromoCode(), param, callback);
    }

    //我的优惠码/兑换码列表
    public static void getPromoCodeList(String courseId, String groupId, int type, int page, BaseCallback<PromoCodeListResponse> callback) {
        // The two keys are exclusive: course_id wins when present. group_id is added only when
        // courseId is empty, even if groupId is itself empty or null. For example, courseId ""
        // with groupId "9" sends group_id=9, type, page.
        HashMap<String, String> param = new HashMap();
        if (!StringUtil.isEmpty(courseId)) {
            param.put("course_id", courseId);
        } else {
            param.put("group_id", groupId);
        }
        param.put("type", String.valueOf(type));
        param.put("page", String.valueOf(page));
        // This listing goes through getResquest, unlike promoCodeDetail below, which uses
        // postResquest.
        getResquest(UrlContainer.promoCodeList(), param, callback);
    }

    //查询优惠码/兑换码详情
    public static void promoCodeDetail(String cdcId, BaseCallback<PromoCodeDetailResponse> callback) {
        HashMap<String, String> param = new HashMap();
        param.put("cdc_id", cdcId);
        postResquest(UrlContainer.promoCodeDetail(), param, callback);
    }

    //查询课程内容
    public static void getCourseContent(String courseId, int page, int userType, BaseCallback<CourseContentResponse> callback) {
        // Both page and usertype are ints turned into decimal text, so 1 becomes "1".
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        param.put("page", String.valueOf(page));
        param.put("usertype", String.valueOf(userType));
        getResquest(UrlContainer.getCourseContent(), param, callback);
    }

    //添加留言笔记
    public static void addMessageNotes(String courseId, String courseMessageId, String message, String noteId, BaseCallback<EditNoteResponse> callback) {
        // cm_id ties the note to a course message, and cn_message carries the note text.
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        param.put("cm_id", courseMessageId);
        param.put("cn_message", message);
        // cn_id is added only when a note id is given. Without it the map holds only course_id,
        // cm_id and cn_message.
        if (!StringUtil.isEmpty(noteId)) {
            param.put("cn_id", noteId);
        }
        postResquest(UrlContainer.addMessageNotes(), param, callback);
    }

    //提醒用户听课
    public static void remindUserStudy(String courseId, String memberId, String content, BaseCallback<BaseResponse> callback) {
        // Course, member and message text are sent as given, with no check that any is non-empty.
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        param.put("member_id", memberId);
        param.put("content", content);
        postResquest(UrlContainer.remindUser(), param, callback);
    }

    //查询笔记列表
    public static void getNotesList(int page, BaseCallback<NotesListResponse> callback) {
        // The note list is paged on page alone and carries no course filter; getCourseNotesList
        // adds course_id for one course.
        HashMap<String, String> param = new HashMap();
        param.put("page", String.valueOf(page));
        getResquest(UrlContainer.getNoteList(), param, callback);
    }

    //查询课程笔记列表
    public static void getCourseNotesList(String courseId, int page, BaseCallback<CourseNoteListResponse> callback) {
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        param.put("page", String.valueOf(page));
        getResquest(UrlContainer.getCourseNoteList(), param, callback);
    }

    //获取话题详情
    public static void getTopicDetail(String topicId, BaseCallback<TopicDetailResponse> callback) {
        HashMap<String, String> param = new HashMap();
        param.put("topic_id", topicId);
        postResquest(UrlContainer.getTopicDetail(), param, callback);
    }

    //查询课程列表
    public static void getCourseData(int page, int type, BaseCallback<MyCourseDataResponse> callback) {
        // type and page are both sent through getResquest as decimal text.
        HashMap<String, String> param = new HashMap();
        param.put("page", String.valueOf(page));
        param.put("type", String.valueOf(type));
        getResquest(UrlContainer.getCourseData(), param, callback);
    }

    //点赞
    public static void coursePraise(String courseId, String url, BaseCallback<BaseResponse> callback) {
        // Only course_id is built here. The endpoint comes from the caller's url, so the same
        // parameters can reach whichever praise URL is passed.
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        postResquest(url, param, callback);
    }

    //获取语音课程详情
    public static void voiceCourseDetail(String courseId, BaseCallback<VoiceCourseDetailResponse> callback) {
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        postResquest(UrlContainer.voiceCourseDetail(), param, callback);
    }

    //用户加入课程
    public static void userAddCourse(String courseId, String groupId, String cdc, BaseCallback<BaseResponse> callback) {
        // group_id and cdc_id are each optional and are added independently. Passing both empty
        // sends course_id alone.
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        if (!StringUtil.isEmpty(groupId)) {
            param.put("group_id", groupId);
        }
        if (!StringUtil.isEmpty(cdc)) {
            param.put("cdc_id", cdc);
        }
        postResquest(UrlContainer.userAddCourse(), param, callback);
    }

    //礼物列表
    public static void getGiftList(BaseCallback<GiftListResponse> callback) {
        // The map stays empty, yet it is still passed so the helper gets a non-null parameter map.
        HashMap<String, String> param = new HashMap();
        postResquest(UrlContainer.getGiftList(), param, callback);
    }

    //送礼物
    public static void givingGift(String courseId, String giftId, BaseCallback<GivingGiftResponse> callback) {
        // Course and gift ids are sent as given; the reply is read as GivingGiftResponse.
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        param.put("gift_id", giftId);
        postResquest(UrlContainer.sendGift(), param, callback);
    }

    //删除课程留言
    public static void deleteMessage(String messageId, BaseCallback<BaseResponse> callback) {
        HashMap<String, String> param = new HashMap();
        param.put("cm_id", messageId);
        postResquest(UrlContainer.deleteCourseMessage(), param, callback);
    }

    //修改课程留言
    public static void updateMessage(String messageId, String filePath, int type, long len, String videoFilePath, BaseCallback<CourseMessageResponse> callback) {
        // type is always sent, and it also chooses both the helper and which argument is the
        // payload.
        HashMap<String, String> param = new HashMap();
        param.put("cm_id", messageId);
        param.put("type", String.valueOf(type));
        // With type 1, filePath holds the message text, which goes in textmsg and is posted
        // without a file.
        if (type == 1) {
            param.put("textmsg", filePath);
            postResquest(UrlContainer.updateCourseMessage(), param, callback);
        } else if (type == 3) {
            postImageParamsRequest(UrlContainer.updateCourseMessage(), filePath, param, callback);
        } else if (type == 4) {
            param.put("videomsg", filePath);
            postImageParamsRequest(UrlContainer.updateCourseMessage(), videoFilePath, param, callback);
        } else {
            param.put("audio_length", String.valueOf(len));
            postVoiceParamsRequest(UrlContainer.updateCourseMessage(), filePath, param, callback);
        }
    }

    //调用课程成员接口
    public static void courseMemberPage(int courseId, int page, String search, BaseCallback<CourseMemberPageResponse> callback) {
        HashMap<String, String> param = new HashMap();
        // The int course id is turned into text, and search is put as given, even if null or
        // empty.
        param.put("course_id", String.valueOf(courseId));
        param.put("page", String.valueOf(page));
        param.put("search", search);
        getResquest(UrlContainer.courseMemberPage(), param, callback);
    }

    //保存课程
    public static void saveCourse(String courseId, BaseCallback<BaseResponse> callback) {
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        postResquest(UrlContainer.saveCourse(), param, callback);
    }

    //获取课程支付信息
    public static void getPayCourseInfo(String courseId, BaseCallback<OrderDetailInfoResponse> callback) {
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        postResquest(UrlContainer.getPayCourseInfo(), param, callback);
    }

    //删除话题
    public static void deleteTopic(String topicId, BaseCallback callback) {
        HashMap<String, String> param = new HashMap();
        param.put("topic_id", topicId);
        postResquest(UrlContainer.deleteTopic(), param, callback);
    }

    //获取话题成员
    public static void getTopicUserList(String topicId, BaseCallback<TopicUserListResponse> callback) {
        HashMap<String, String> param = new HashMap();
        param.put("topic_id", topicId);
        postResquest(UrlContainer.getTopicUserList(), param, callback);
    }

    //上传话题图片
    public static void uploadTopicImage(String imagePath, HashMap<String, String> param, BaseCallback<BaseResponse> callback) {
        // Unlike createTopic, the caller supplies the whole map, and the cover upload always goes
        // to uploadTopicCover.
        postTopicFileParamsRequest(UrlContainer.uploadTopicCover(), imagePath, param, callback);
    }

    //更新话题或群公告标题
    public static void updataTopicNameOrAnnouncement(String topicId, HashMap<String, String> param, BaseCallback<BaseResponse> callback) {
        // This writes into the caller's map, replacing any topic_id already there, so the map is
        // changed after the call returns.
        param.put("topic_id", topicId);
        postResquest(UrlContainer.updataTopicName(), param, callback);
    }

    //获取话题成员列表
    public static void getTopicMembers(String topicId, int page, BaseCallback<AllTopicMembers> callback) {
        HashMap<String, String> param = new HashMap();
        // page comes before topic_id in the code, but HashMap keeps no insertion order, so the
        // order is not meaningful.
        param.put("page", String.valueOf(page));
        param.put("topic_id", topicId);
        postResquest(UrlContainer.getTopicMember(), param, callback);
    }

    //删除话题成员
    public static void deleteTopicMembers(String topicId, String memberId, BaseCallback<BaseResponse> callback) {
        HashMap<String, String> param = new HashMap();
        // String.valueOf on a String returns it unchanged, except that null becomes the text
        // "null".
        param.put("member_id", String.valueOf(memberId));
        param.put("topic_id", topicId);
        postResquest(UrlContainer.deleteTopicMember(), param, callback);
    }

    //修改话题成员状态
    public static void changeStatus(String topicId, String memberId, String status, BaseCallback<BaseResponse> callback) {
        HashMap<String, String> param = new HashMap();
        // status is passed as a string and not checked against any set of values.
        param.put("topic_id", topicId);
        param.put("member_id", memberId);
        param.put("status", status);
        postResquest(UrlContainer.changeTopicMemberStatus(), param, callback);
    }

    //查询课程内容列表
    public static void getNewCourseContent(String courseId, int cmId, int down, int otherShow, BaseCallback<NewCourseContentResponse> callback) {
        // The argument names differ from the keys: down is sent as type and otherShow as first.
        // cmId is an int position turned into text.
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        param.put("cm_id", String.valueOf(cmId));
        param.put("type", String.valueOf(down));
        param.put("first", String.valueOf(otherShow));
        getResquest(UrlContainer.getNewCourseList(), param, callback);
    }

    //记录课程观看位置
    public static void setCourseRecor(String cmId, String courseId, BaseCallback<BaseResponse> callback) {
        HashMap<String, String> param = new HashMap();
        // The cm_id marks the message to record as the viewing position for the course.
        param.put("course_id", courseId);
        param.put("cm_id", cmId);
        postResquest(UrlContainer.recordCourseSee(), param, callback);
    }

    //查询群内课程列表
    public static void getCourseCommunity(String courseId, String groupId, int page, BaseCallback<CourseCommunityResponse> callback) {
        // Both ids are always sent, even when one is empty.
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        param.put("group_id", groupId);
        param.put("page", String.valueOf(page));
        getResquest(UrlContainer.getGroupNextCourse(), param, callback);
    }

    //保存语音课程听课记录
    public static void saveVoiceRead(String courseId, int second, BaseCallback<BaseResponse> callback) {
        // second is an int count of seconds turned into text.
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        param.put("second", String.valueOf(second));
        postResquest(UrlContainer.saveVoiceRecord(), param, callback);
    }

    //更新留言的sole状态
    public static void updateSole(String courseId, String cmId, int isSole, BaseCallback<BaseResponse> callback) {
        // isSole is sent as the numeric text under sole.
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        param.put("cm_id", cmId);
        param.put("sole", String.valueOf(isSole));
        postResquest(UrlContainer.updateSole(), param, callback);
    }

    //课程分享
    public static void shareCourse(String courseId, int type, BaseCallback<CourseSharePicResponse> callback) {
        HashMap<String, String> param = new HashMap();
        // type is sent with the course id and the reply is read as CourseSharePicResponse, so the
        // type value chooses what the server returns.
        param.put("course_id", courseId);
        param.put("type", String.valueOf(type));
        postResquest(UrlContainer.sharePic(), param, callback);
    }

    //删除课程提问图片
    public static void deleteCourseAskPic(String id, BaseCallback<BaseResponse> callback) {
        HashMap<String, String> param = new HashMap();
        // The image id is the only key; it is not tied to a course here.
        param.put("img_id", id);
        postResquest(UrlContainer.deleteCourseAskPic(), param, callback);
    }

    //课堂提问
    public static void courseAskQuestions(String courseId, String content, String imgIds, BaseCallback<BaseResponse> callback) {
        // comment_content is always sent. img_ids is added only when non-empty, as one string of
        // ids joined by the caller.
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        param.put("comment_content", content);
        if (!StringUtil.isEmpty(imgIds)) {
            param.put("img_ids", imgIds);
        }
        postResquest(UrlContainer.courseAskQuestions(), param, callback);
    }

    //课堂提问列表
    public static void courseAskQuestionList(String courseId, int page, BaseCallback<CourseAskListResponse> callback) {
        // Paged question list for one course, posted rather than sent through getResquest.
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        param.put("page", String.valueOf(page));
        postResquest(UrlContainer.courseAskQuestionList(), param, callback);
    }

    //收藏或取消收藏课堂提问
    public static void courseAskQuestionCollection(String commonId, BaseCallback<BaseResponse> callback) {
        HashMap<String, String> param = new HashMap();
        // The same call is used both to add and to remove a bookmark; only comment_id is sent.
        param.put("comment_id", commonId);
        postResquest(UrlContainer.courseAskQuestionCollectionOrcancel(), param, callback);
    }


    //个人中心课堂提问
    public static void mineCourseAskQuestionList(int type, int page, BaseCallback<CourseAskListResponse> callback) {
        // The caller chooses type, and the reply is read as CourseAskListResponse.
        HashMap<String, String> param = new HashMap();
        param.put("type", String.valueOf(type));
        param.put("page", String.valueOf(page));
        postResquest(UrlContainer.mineCourseAskQuestionList(), param, callback);
    }

    //个人中心课堂提问
    public static void mineCourseAskQuestionList(int page, BaseCallback<MyAnswerResponse> callback) {
        // This overload fixes type at 3 and reads the reply as MyAnswerResponse from the same URL.
        // For example, page 2 sends type=3, page=2.
        HashMap<String, String> param = new HashMap();
        param.put("type", String.valueOf(3));
        param.put("page", String.valueOf(page));
        postResquest(UrlContainer.mineCourseAskQuestionList(), param, callback);
    }

    //讲师提问列表集合
    public static void lecturerQuizList(String courseId, int type, int page, BaseCallback<CourseAskListResponse> callback) {
        HashMap<String, String> param = new HashMap();
        // type, course_id and page are always present, with type and page as decimal text.
        param.put("type", String.valueOf(type));
        param.put("course_id", courseId);
        param.put("page", String.valueOf(page));
        postResquest(UrlContainer.lecturerQuizList(), param, callback);
    }

    //讲师回答前查询提问信息
    public static void lecturerAnswer(String commentId, BaseCallback<LecturerAnswerBeforeResponse> callback) {
        HashMap<String, String> param = new HashMap();
        // Only comment_id is sent to fetch the question before the lecturer answers.
        param.put("comment_id", commentId);
        postResquest(UrlContainer.lecturerAnswer(), param, callback);
    }

    //讲师回答 上传图片
    public static void uploadCourseAnswerPic(String commentId, String filePath, BaseCallback<UploadCourseAnswerImageResponse> callback) {
        HashMap<String, String> param = new HashMap();
        param.put("comment_id", commentId);
        // The extra "userimg" argument goes to postFileParamsRequest with the file path and the
        // map, next to comment_id.
        postFileParamsRequest(UrlContainer.uploadReplyFile(), filePath, "userimg", param, callback);
    }

    //讲师回答 上传语音
    public static void uploadCourseAnswerVoice(String commentId, String filePath, Long length, BaseCallback<UploadCourseAnswerVoiceResponse> callback) {
        HashMap<String, String> param = new HashMap();
        param.put("comment_id", commentId);
        // String.valueOf on a Long gives decimal text, or "null" if length is null. The file is
        // then sent with "voicemsg".
        param.put("reply_mp3_length", String.valueOf(length));
        postFileParamsRequest(UrlContainer.uploadReplyFile(), filePath, "voicemsg", param, callback);
    }

    //删除回答的图片、语音
    public static void delReplyFile(String commentId, String id, BaseCallback<BaseResponse> callback) {
        HashMap<String, String> param = new HashMap();
        param.put("comment_id", commentId);
        // rimg_id is added only when an id is given. Otherwise only comment_id is sent.
        if (!StringUtil.isEmpty(id)) {
            param.put("rimg_id", id);
        }
        postResquest(UrlContainer.delReplyFile(), param, callback);
    }

    //讲师回答留言
    public static void replyQuestion(String commentId, String content, String imgIds, String audioId, BaseCallback<BaseResponse> callback) {
        HashMap<String, String> param = new HashMap();
        // reply_content is always sent, even if empty, while rimg_ids and audio_id below are each
        // added only when non-empty.
        param.put("comment_id", commentId);
        param.put("reply_content", content);
        if (!StringUtil.isEmpty(imgIds)) {
            param.put("rimg_ids", imgIds);
        }
        if (!StringUtil.isEmpty(audioId)) {
            param.put("audio_id", audioId);
        }
        postResquest(UrlContainer.replyQuestion(), param, callback);
    }

    //屏蔽回答
    public static void lecturerShield(String commentId, String courseId, int shield, BaseCallback<BaseResponse> callback) {
        HashMap<String, String> param = new HashMap();
        // shield is an int sent as text alongside the comment and course ids.
        param.put("comment_id", commentId);
        param.put("course_id", courseId);
        param.put("shield", String.valueOf(shield));
        postResquest(UrlContainer.lecturerShield(), param, callback);
    }

    //查询课程是否有未结束的活动
    public static void checkIfHasActivity(String courseId, BaseCallback<HasActivityResponse> callback) {
        HashMap<String, String> param = new HashMap();
        // The course id is the only key; the reply is read as HasActivityResponse.
        param.put("course_id", courseId);
        postResquest(UrlContainer.checkIfHasActivity(), param, callback);
    }


    //课程设置限时折扣
    public static void discountCourse(String courseId, String visitprice, int joinDiscount, String discountPrice, String discountStartTime, String discountEndTime, BaseCallback<BaseResponse> callback) {
        HashMap<String, String> param = new HashMap();
        // course_id, visitprice and join_discount are always sent.
        param.put("course_id", courseId);
        param.put("visitprice", visitprice);
        param.put("join_discount", String.valueOf(joinDiscount));
        // The three discount keys are added only when joinDiscount is 1. With 0, for example, the
        // map holds just course_id, visitprice and join_discount=0, and the discount arguments are
        // ignored.
        if (joinDiscount == 1) {
            param.put("discount_price", discountPrice);
            param.put("discount_startime", discountStartTime);
            param.put("discount_endtime", discountEndTime);
        }
        postResquest(UrlContainer.discountCourse(), param, callback);
    }

    //获取课程其他信息
    public static void getCourseOtherMsg(String courseId, BaseCallback<CourseOtherMsgResponse> callback) {
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        // The course id is the only key sent for the extra course information.
        postResquest(UrlContainer.courseOtherMsg(), param, callback);
    }

    //课程学习时间统计
    public static void statisticsStudyTime(String courseId, String time, BaseCallback<BaseResponse> callback) {
        HashMap<String, String> param = new HashMap();
        param.put("course_id", courseId);
        // study_time is forwarded as the caller's string and not parsed into a number here.
        param.put("study_time", time);
        postResquest(UrlContainer.statisticsStudyTime(), param, callback);
    }

    //检测课程使用情况
    public static void checkCourseUse(BaseCallback<IsCourseResponse> callback) {
        // No parameters are needed; an empty map is still passed to postResquest.
        HashMap<String, String> param = new HashMap();
        postResquest(UrlContainer.checkCourseUse(), param, callback);
    }

}
