/*
 * Builds the request parameters for the community screens (groups, members, labels, articles,
 * activities, knowledge entries, votes, tests, topics, punch-card data and join requests) and
 * hands them to request helpers inherited from BaseApiImp. Most methods create a fresh HashMap,
 * put string values under the server's field names, turn int and long arguments into decimal text
 * with String.valueOf, and pass the map, a URL from UrlContainer and the caller's BaseCallback to
 * postResquest, getResquest or a file-upload helper. Optional values are added only when
 * StringUtil.isEmpty reports them non-empty, and a few methods choose the URL or helper from an
 * argument. The class has no fields and each method returns void, so calls need no set order and
 * any result arrives through the callback.
 */
package com.study.apilibrary;

import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.ActivityCourseListResponse;
import com.study.entitylibrary.community.ActivityDetailResponse;
import com.study.entitylibrary.community.AllArticleListResponse;
import com.study.entitylibrary.community.AllCourseListResponse;
import com.study.entitylibrary.community.AllTopicListResponse;
import com.study.entitylibrary.community.AllTopicUserResponse;
import com.study.entitylibrary.community.ApplyDetailResponse;
import com.study.entitylibrary.community.ApplyListResponse;
import com.study.entitylibrary.community.AssembleDetailsResponse;
import com.study.entitylibrary.community.CheckUserInfoResponse;
import com.study.entitylibrary.community.CommunityListResponse;
import com.study.entitylibrary.community.CourseListResponse;
import com.study.entitylibrary.community.FindGroupUserResponse;
import com.study.entitylibrary.community.GoodArticleResponse;
import com.study.entitylibrary.community.GoodFriendActivityResponse;
import com.study.entitylibrary.community.GoodFriendHelpCountDetailsResponse;
import com.study.entitylibrary.community.GoodFriendHelpCountListResponse;
import com.study.entitylibrary.community.GoodListResponse;
import com.study.entitylibrary.community.GoodsFriendHelpUserListResponse;
import com.study.entitylibrary.community.GroupDetailResponse;
import com.study.entitylibrary.community.GroupMemberTestAnswerResponse;
import com.study.entitylibrary.community.GroupMemberTestResponse;
import com.study.entitylibrary.community.GroupSettingResponse;
import com.study.entitylibrary.community.GroupingInsideUserResponse;
import com.study.entitylibrary.community.GroupingListResponse;
import com.study.entitylibrary.community.GroupingUserListResponse;
import com.study.entitylibrary.community.InvitationUserResponse;
import com.study.entitylibrary.community.KOLResponse;
import com.study.entitylibrary.community.KnowledgeDetailsResponse;
import com.study.entitylibrary.community.KnowledgeEditResponse;
import com.study.entitylibrary.community.KnowledgeLabelResponse;
import com.study.entitylibrary.community.KnowledgeLabelSelectResponse;
import com.study.entitylibrary.community.KnowledgeListResponse;
import com.study.entitylibrary.community.KnowledgeSubscribeResponse;
import com.study.entitylibrary.community.MeCollectionCourseResponse;
import com.study.entitylibrary.community.MyPunchDataResponse;
import com.study.entitylibrary.community.MyPunchDataShareResponse;
import com.study.entitylibrary.community.ShowJoinActivityCourseResponse;
import com.study.entitylibrary.community.TestAnswerResponse;
import com.study.entitylibrary.community.TestDetailResponse;
import com.study.entitylibrary.community.TestOptionCountResponse;
import com.study.entitylibrary.community.TestPaperListResponse;
import com.study.entitylibrary.community.TestPaperTypeResponse;
import com.study.entitylibrary.community.TestResultResponse;
import com.study.entitylibrary.community.TestSubmissionResponse;
import com.study.entitylibrary.community.TestUserStatisticsResponse;
import com.study.entitylibrary.community.UpdataImageResponse;
import com.study.entitylibrary.community.UploadVotePhotoResponse;
import com.study.entitylibrary.community.User;
import com.study.entitylibrary.community.UserListResponse;
import com.study.entitylibrary.community.VoteDetailResponse;
import com.study.entitylibrary.community.VoteListResponse;
import com.study.entitylibrary.community.VoteOptionDetailListResponse;
import com.study.entitylibrary.community.VoteTypeResponse;
import com.study.entitylibrary.course.CourseMessageResponse;
import com.study.entitylibrary.course.GoodFriendActivityShareResponse;
import com.study.entitylibrary.course.GroupMemberResponse;
import com.study.entitylibrary.index.RankingListResponse;
import com.study.entitylibrary.login.UploadHeadImageResponse;
import com.study.networklirary.api.BaseApiImp;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.StringUtil;

import java.util.HashMap;

/**
 * Every method is static and goes through the inherited postResquest, getResquest or file helpers;
 * the class keeps no state between calls.
 */
public class CommunityApi extends BaseApiImp {

  /**
   * Posts a paged user search in a group; groupId is sent as group_id and type as group_type.
   */
  public static void findGroupUsers (String groupId, int type, String name, int page,
                                     BaseCallback<FindGroupUserResponse> callback) {

    HashMap<String, String> params = new HashMap<>();

    // String.valueOf on a String argument returns the same text, or the four letters "null" for a
    // null reference, so a missing groupId is sent as that text rather than being left out.
    params.put("group_id", String.valueOf(groupId));
    params.put("group_type", String.valueOf(type));
    params.put("page", String.valueOf(page));

    // username is added only when StringUtil.isEmpty reports the name non-empty, so a blank search
    // box sends just group_id, group_type and page.
    if (!StringUtil.isEmpty(name)) {
      params.put("username", name);
    }

    postResquest(UrlContainer.findGroupUser(), params, callback);
  }

  /**
   * Same shape as findGroupUsers, but the int is sent under the key type rather than group_type,
   * and the map goes out through getResquest instead of a post.
   */
  public static void invitationGroupUser (String groupId, int type, String name, int page,
                                          BaseCallback<InvitationUserResponse> callback) {

    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", String.valueOf(groupId));
    params.put("type", String.valueOf(type));
    params.put("page", String.valueOf(page));

    // As in the search above, an empty name leaves username out of the map.
    if (!StringUtil.isEmpty(name)) {
      params.put("username", name);
    }

    getResquest(UrlContainer.invitationGroupUser(), params, callback);
  }

  /**
   * Paged member list keyed by course_id rather than by a group id, fetched with getResquest.
   * username is added only for a non-empty name.
   */
  public static void getGroupUsers (String courseId, String name, int page,
                                    BaseCallback<GroupMemberResponse> callback) {

    HashMap<String, String> params = new HashMap<>();

    params.put("course_id", String.valueOf(courseId));
    params.put("page", String.valueOf(page));

    if (!StringUtil.isEmpty(name)) {
      params.put("username", name);
    }

    getResquest(UrlContainer.getGroupMember(), params, callback);
  }

  /**
   * Posts one member change for a group. groupId and type pass through String.valueOf, while
   * memberId is put as given with no conversion.
   */
  public static void setGroupUser (String groupId, int type, String memberId,
                                   BaseCallback<BaseResponse> callback) {

    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", String.valueOf(groupId));
    params.put("type", String.valueOf(type));
    params.put("member_id", memberId);

    postResquest(UrlContainer.setGroupUser(), params, callback);
  }

  /**
   * Posts a single group_id entry and expects the group's settings in a GroupSettingResponse.
   */
  public static void getGroupSetting (String groud_id,
                                      BaseCallback<GroupSettingResponse> callback) {

    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", String.valueOf(groud_id));

    postResquest(UrlContainer.getGroupSetting(), params, callback);
  }

  /**
   * Posts garId as gar_id to delete a QR code.
   */
  public static void deleteQRCode (String garId,
                                   BaseCallback<BaseResponse> callback) {

    HashMap<String, String> params = new HashMap<>();

    params.put("gar_id", garId);

    postResquest(UrlContainer.deleteQRCode(), params, callback);
  }

  /**
   * groudId is an int here, so String.valueOf gives its decimal text (42 becomes "42"). The file
   * at filePath goes to postFileParamsRequest together with that one-entry map.
   */
  public static void uploadGroupLogo (int groudId, String filePath,
                                      BaseCallback<UploadHeadImageResponse> callback) {

    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", String.valueOf(groudId));

    postFileParamsRequest(UrlContainer.uploadGroupUrl(), filePath, params, callback);
  }


  /**
   * Both branches post to the same editGroupSetting URL with the caller's map; only the helper
   * differs. With an empty filePath the plain postResquest is used, otherwise
   * postFileParamsRequest also sends the file. The map is filled by the caller and this method
   * adds nothing to it.
   */
  public static void postCommunitySetting (String filePath, HashMap<String, String> params,
                                           BaseCallback<BaseResponse> callback) {

    if (StringUtil.isEmpty(filePath)) {
      postResquest(UrlContainer.editGroupSetting(), params, callback);
    } else {
      postFileParamsRequest(UrlContainer.editGroupSetting(), filePath, params, callback);
    }
  }

  /**
   * Sends one course message whose form depends on type. course_id, type and cm_id go in every
   * case, and the branch decides which key or file carries the content and which helper sends it.
   */
  public static void postCourseContent (String courseId, String content, int type, String cmId,
                                        long audioLength, String videoPath,
                                        BaseCallback<CourseMessageResponse> callback) {

    HashMap<String, String> params = new HashMap<>();

    params.put("course_id", courseId);
    params.put("type", String.valueOf(type));
    params.put("cm_id", cmId);

    // Dispatch on type: 1 is text, 3 an image, 4 a video, and anything else, for example 2, is
    // handled as voice. Only type 1 goes through the plain postResquest; the others upload a file.
    if (type == 1) {
      params.put("textmsg", content);
      // Text needs no file, so content travels in the map as textmsg.
      postResquest(UrlContainer.recordCourse(), params, callback);
    } else if (type == 3) {
      // For type 3, content is not put in the map; it is passed as the path of the image handed to
      // postImageParamsRequest.
      postImageParamsRequest(UrlContainer.recordCourse(), content, params, callback);
    } else if (type == 4) {
      // For type 4, content goes in the map as videomsg, while the file uploaded is videoPath,
      // also through postImageParamsRequest.
      params.put("videomsg", content);
      postImageParamsRequest(UrlContainer.recordCourse(), videoPath, params, callback);
    } else {
      // In the fallback branch audio_length carries audioLength in decimal (15 becomes "15") and
      // content is the path given to postVoiceParamsRequest.
      params.put("audio_length", String.valueOf(audioLength));
      postVoiceParamsRequest(UrlContainer.recordCourse(), content, params, callback);
    }
  }

  /**
   * id is sent under cdc_id together with member_id.
   */
  public static void sendPromoCode (String id, String memberId, BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("cdc_id", id);
    params.put("member_id", memberId);

    postResquest(UrlContainer.sendPromoCode(), params, callback);
  }


  /**
   * Same member_id field as sendPromoCode, but keyed by course_id and posted to a different URL.
   */
  public static void newSendPromoCode (String courseId, String memberId,
                                       BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("course_id", courseId);
    params.put("member_id", memberId);

    postResquest(UrlContainer.newSendPromoCode(), params, callback);
  }


  /**
   * Posts group_id alone and expects a GroupDetailResponse.
   */
  public static void getGroupDetail (String groupId, BaseCallback<GroupDetailResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);

    postResquest(UrlContainer.getGroupDetail(), params, callback);
  }

  /**
   * One-argument overload: it posts only group_id to the getCourseList URL, while the
   * four-argument overload further down uses GET on the shared list endpoint.
   */
  public static void getCourseList (String groupId, BaseCallback<CourseListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);

    postResquest(UrlContainer.getCourseList(), params, callback);
  }

  /**
   * Posts group_id to the updateGoodData URL and expects a GoodListResponse.
   */
  public static void updateGoodData (String groupId, BaseCallback<GoodListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);

    postResquest(UrlContainer.updateGoodData(), params, callback);
  }

  /**
   * content is free text from the applicant and is put without checks.
   */
  public static void applyAddToGroup (String groupId, String content,
                                      BaseCallback<BaseResponse> callback) {

    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("content", content);

    postResquest(UrlContainer.applyAddToGroup(), params, callback);
  }

  /**
   * Creates or updates an article depending on whether garId is empty. Article fields are sent in
   * both cases, and the shopping fields are added only for type 2.
   */
  public static void createGoodArticle (String groupId, String garId, String url, int type
      , String title, String content, String picId, String money,
                                        BaseCallback<BaseResponse> callback) {

    HashMap<String, String> params = new HashMap<>();

    String baseUrl;

    // An empty garId means a new article, so the addGoodArticle URL is used; any other value
    // selects updateArticle.
    if (StringUtil.isEmpty(garId)) {
      baseUrl = UrlContainer.addGoodArticle();
    } else {
      baseUrl = UrlContainer.updateArticle();
    }

    // The same test picks the identifier: an update sends gar_id and omits group_id, a create
    // sends group_id and no gar_id.
    if(!StringUtil.isEmpty(garId)){
      params.put("gar_id", garId);
    }else {
      params.put("group_id", groupId);
    }
    // The url argument is sent as detail_cover_id.
    params.put("detail_cover_id", url);
    params.put("gar_type", String.valueOf(type));
    params.put("gar_title", title);
    params.put("gar_content", content);

    // Only type 2 adds gar_shopping (from picId) and gar_price (from money); with type 1 neither
    // key is sent, even when the arguments hold values.
    if (type == 2) {
      params.put("gar_shopping", picId);
      params.put("gar_price", money);
    }

    postResquest(baseUrl, params, callback);
  }

  /**
   * The caller supplies both the URL and the filled map. A non-empty filePath sends the file
   * through postGoodsFileParamsRequest; otherwise the map is posted alone.
   */
  public static void createGoodsArticle (String url, String filePath,
                                         HashMap<String, String> params,
                                         BaseCallback<BaseResponse> callback) {

    if (!StringUtil.isEmpty(filePath)) {
      postGoodsFileParamsRequest(url, filePath, params, callback);
    } else {
      postResquest(url, params, callback);
    }


  }

  /**
   * Posts gar_id and expects the article in a GoodArticleResponse.
   */
  public static void getArticleInfo (String garId, BaseCallback<GoodArticleResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("gar_id", garId);

    postResquest(UrlContainer.getGoodArticle(), params, callback);
  }

  /**
   * Uses the same gar_id key as getArticleInfo, posted to the deleteArticle URL.
   */
  public static void deleteArticle (String garId, BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("gar_id", garId);

    postResquest(UrlContainer.deleteArticle(), params, callback);
  }

  /**
   * The category number cate is sent under the key type.
   */
  public static void getArticleList (String groupId, int cate, int page,
                                     BaseCallback<AllArticleListResponse> callback) {

    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("type", String.valueOf(cate));
    params.put("page", String.valueOf(page));

    // getArticleList, the four-argument getCourseList and getTopicList all GET the same
    // getAllListData URL with group_id, type and page. They differ only in the type value, the
    // optional course_name and the response class of the callback.
    getResquest(UrlContainer.getAllListData(), params, callback);
  }

  public static void getCourseList (String groupId, int from, int page, String name,
                                    BaseCallback<AllCourseListResponse> callback) {

    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    // from is sent as the type value for the shared list URL.
    params.put("type", String.valueOf(from));
    params.put("page", String.valueOf(page));

    // course_name is added only for a non-empty name, so an empty name lists the page without a
    // name filter.
    if (!StringUtil.isEmpty(name)) {
      params.put("course_name", name);
    }

    getResquest(UrlContainer.getAllListData(), params, callback);
  }

  public static void getTopicList (String groupId, int type, int page,
                                   BaseCallback<AllTopicListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("type", String.valueOf(type));
    params.put("page", String.valueOf(page));

    getResquest(UrlContainer.getAllListData(), params, callback);
  }

  /**
   * Only the page number is sent; no group or user id is passed from here.
   */
  public static void getCommunityData (int page, BaseCallback<CommunityListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("page", String.valueOf(page));

    getResquest(UrlContainer.getCommunityData(), params, callback);
  }

  /**
   * GET of a page of groups, narrowed by course only when a course id is given.
   */
  public static void getGroupList (String courseId, int page,
                                   BaseCallback<CommunityListResponse> callback) {

    HashMap<String, String> params = new HashMap<>();

    params.put("page", String.valueOf(page));

    // course_id is sent only for a non-empty courseId; otherwise only the page is sent.
    if (!StringUtil.isEmpty(courseId)) {
      params.put("course_id", courseId);
    }

    getResquest(UrlContainer.getGroupList(), params, callback);
  }

  /**
   * Here memberId goes through String.valueOf while groupId is put as given, the reverse of
   * setGroupUser.
   */
  public static void deleteGroupUser (String groupId, String memberId,
                                      BaseCallback<BaseResponse> callback) {

    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("member_id", String.valueOf(memberId));

    postResquest(UrlContainer.deleteGroupUser(), params, callback);
  }

  /**
   * Posts memberNumber as member_number to check whether the user exists.
   */
  public static void checkUserExist (String memberNumber,
                                     BaseCallback<CheckUserInfoResponse> callback) {

    HashMap<String, String> params = new HashMap<>();

    params.put("member_number", memberNumber);

    postResquest(UrlContainer.checkUserExist(), params, callback);
  }

  /**
   * Posts group_id alone to the exitGroup URL.
   */
  public static void exitGroup (String groupId, BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);

    postResquest(UrlContainer.exitGroup(), params, callback);
  }

  /**
   * Sends a course code to one member, keyed by either course or group, with an optional price.
   */
  public static void newSendCoursePromoCode (String courseId, String groupId, String memberId,
                                             int is_quota, String price,
                                             BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    // A non-empty courseId sends course_id and ignores groupId; otherwise group_id is sent.
    // Exactly one of the two keys ends up in the map.
    if (!StringUtil.isEmpty(courseId)) {
      params.put("course_id", courseId);
    } else {
      params.put("group_id", groupId);
    }
    params.put("member_id", memberId);
    params.put("is_quota", String.valueOf(is_quota));

    // cheap_quota is added unless is_quota is 1. For example, is_quota 0 with price "9.9" sends
    // is_quota "0" and cheap_quota "9.9", while is_quota 1 sends no cheap_quota at all.
    if (is_quota != 1) {
      params.put("cheap_quota", price);
    }

    postResquest(UrlContainer.sendCourseCode(), params, callback);
  }

  /**
   * keyText is sent as member_mobile, and the callback expects a User object rather than a list
   * response.
   */
  public static void searchUser (String groupId, String keyText,
                                 BaseCallback<User> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("member_mobile", keyText);

    postResquest(UrlContainer.searchUser(), params, callback);
  }

  /**
   * edtRemarks is sent as user_remarks for the member in that group.
   */
  public static void updateRemarks (String groupId, String memberId, String edtRemarks,
                                    BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("member_id", memberId);
    params.put("user_remarks", edtRemarks);

    postResquest(UrlContainer.updateRemarks(), params, callback);
  }

  /**
   * Paged GET of a group's users; page is sent in decimal.
   */
  public static void getGroupUserList (String groupId, int page,
                                       BaseCallback<GroupingUserListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("page", String.valueOf(page));
    params.put("group_id", groupId);

    getResquest(UrlContainer.getGroupUserList(), params, callback);
  }

  /**
   * id is sent as gml_id. The callback type is GroupingInsideUserResponse.
   */
  public static void getLableUserList (String id, int page,
                                       BaseCallback<GroupingInsideUserResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("page", String.valueOf(page));
    params.put("gml_id", id);

    getResquest(UrlContainer.getLableUserList(), params, callback);
  }

  /**
   * Same URL and the same page and gml_id map as getLableUserList; only the callback's response
   * class, GroupingUserListResponse, differs.
   */
  public static void getSelectLableUserList (String id, int page,
                                             BaseCallback<GroupingUserListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("page", String.valueOf(page));
    params.put("gml_id", id);

    getResquest(UrlContainer.getLableUserList(), params, callback);
  }


  /**
   * gml_id is added only for a non-empty id, so without one the request carries just page and
   * group_id plus the optional nickname.
   */
  public static void getGroupLaber (String groupId, String id, String nickname, int page,
                                    BaseCallback<GroupingUserListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("page", String.valueOf(page));
    params.put("group_id", groupId);

    if (!StringUtil.isEmpty(id)) {
      params.put("gml_id", id);
    }
    // nickname is sent as member_nickname, and only when non-empty.
    if (!StringUtil.isEmpty(nickname)) {
      params.put("member_nickname", nickname);
    }

    getResquest(UrlContainer.getGroupLaber(), params, callback);
  }

  /**
   * Creates a label in a group; memberIds is sent as member_id.
   */
  public static void addGroupLabel (String groupId, String name, String memberIds,
                                    BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("label_name", name);
    params.put("member_id", memberIds);

    postResquest(UrlContainer.addGroupLabel(), params, callback);
  }


  /**
   * The label is identified by gml_id, the key used by the other label methods here.
   */
  public static void updateLabelName (String labelId, String edtText,
                                      BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("gml_id", labelId);
    params.put("label_name", edtText);

    postResquest(UrlContainer.updateLabelName(), params, callback);
  }

  /**
   * Posts gml_id, member_id and group_id to add the member to the label.
   */
  public static void addLabelMember (String labelId, String memberId, String groupId,
                                     BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("gml_id", labelId);
    params.put("member_id", memberId);
    params.put("group_id", groupId);

    postResquest(UrlContainer.addLabelMember(), params, callback);
  }

  /**
   * Unlike addLabelMember, no group_id is sent: only gml_id and member_id.
   */
  public static void deleteLabelMember (String labelId, String memberId,
                                        BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("gml_id", labelId);
    params.put("member_id", memberId);

    postResquest(UrlContainer.deleteLabelMember(), params, callback);
  }

  /**
   * Posts gml_id alone to the deleteLabel URL.
   */
  public static void deleteLabel (String labelId, BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("gml_id", labelId);

    postResquest(UrlContainer.deleteLabel(), params, callback);
  }

  /**
   * Paged GET of a group's labels, with page in decimal.
   */
  public static void getGroupLabelList (String groupId, int page,
                                        BaseCallback<GroupingListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("page", String.valueOf(page));
    params.put("group_id", groupId);

    getResquest(UrlContainer.getGroupLabelList(), params, callback);
  }

  /**
   * Sends a course code to every member under a label; labelIds is sent as gml_id.
   */
  public static void sendCourseCodeLabel (String courseId, String labelIds, String cheapQuota,
                                          String isQuota,
                                          BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("course_id", courseId);
    // labelIds is put as one string exactly as the caller built it; no splitting or joining
    // happens here.
    params.put("gml_id", labelIds);

    // cheap_quota is sent only when cheapQuota is non-empty; is_quota is always sent with the raw
    // isQuota text.
    if (!StringUtil.isEmpty(cheapQuota)) {
      params.put("cheap_quota", cheapQuota);
    }

    params.put("is_quota", isQuota);

    postResquest(UrlContainer.sendCourseCodeLabel(), params, callback);
  }

  /**
   * Paged GET of activities; groudId is sent as group_id.
   */
  public static void getActivityList (String groudId, int page,
                                      BaseCallback<GoodFriendActivityResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("page", String.valueOf(page));
    params.put("group_id", groudId);

    getResquest(UrlContainer.getActivityList(), params, callback);
  }

  /**
   * Creates or edits an activity. A non-empty id adds act_id, and the same addOrEdtiActivity URL
   * is used either way.
   */
  public static void addOrEditActivity (String groudId, String id, int type, String content,
                                        String sendNumber, String startTime, String endTime,
                                        String courseIds,
                                        BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    // course_ids is sent only for type 1. For example, type 2 with an empty id sends group_id,
    // act_type "2", act_name, act_people, act_startime and act_endtime, but neither course_ids nor
    // act_id.
    if (type == 1) {
      params.put("course_ids", courseIds);
    }

    if (!StringUtil.isEmpty(id)) {
      params.put("act_id", id);
    }
    params.put("group_id", groudId);
    params.put("act_type", String.valueOf(type));
    params.put("act_name", content);
    // sendNumber, startTime and endTime are put as the caller's strings; no parsing or range check
    // is done here.
    params.put("act_people", sendNumber);
    params.put("act_startime", startTime);
    params.put("act_endtime", endTime);

    postResquest(UrlContainer.addOrEdtiActivity(), params, callback);
  }


  /**
   * Paged GET of courses for the activity screens, keyed by group_id.
   */
  public static void getActivityCouserList (String groudId, int page,
                                            BaseCallback<ActivityCourseListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("page", String.valueOf(page));
    params.put("group_id", groudId);

    getResquest(UrlContainer.getActivityCourseList(), params, callback);
  }

  /**
   * Posts both act_id and group_id to the getActivityDetail URL.
   */
  public static void getActivityDetail (String groupId, String activityId,
                                        BaseCallback<ActivityDetailResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("act_id", activityId);
    params.put("group_id", groupId);

    postResquest(UrlContainer.getActivityDetail(), params, callback);
  }

  /**
   * courseIds is sent as act_course_ids; the caller decides which courses it names.
   */
  public static void deleteActivityCourse (String courseIds,
                                           BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("act_course_ids", courseIds);

    postResquest(UrlContainer.deleteActivityCourse(), params, callback);
  }

  /**
   * Posts act_id alone to the deleteActivity URL.
   */
  public static void deleteActivity (String activityId,
                                     BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("act_id", activityId);

    postResquest(UrlContainer.deleteActivity(), params, callback);
  }

  /**
   * act_id is always sent; course_id is added only when non-empty. getActivityShare and freeStudy
   * below build the same map for their own URLs.
   */
  public static void getActivityState (String activityId, String courseId,
                                       BaseCallback<ShowJoinActivityCourseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("act_id", activityId);

    if (!StringUtil.isEmpty(courseId)) {
      params.put("course_id", courseId);
    }

    postResquest(UrlContainer.getActivityState(), params, callback);
  }

  /**
   * Same map as getActivityState, with the response parsed as GoodFriendActivityShareResponse.
   */
  public static void getActivityShare (String activityId, String courseId,
                                       BaseCallback<GoodFriendActivityShareResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("act_id", activityId);

    if (!StringUtil.isEmpty(courseId)) {
      params.put("course_id", courseId);
    }

    postResquest(UrlContainer.getActivityShare(), params, callback);
  }

  /**
   * Same act_id and optional course_id pair, posted to the freeStudy URL.
   */
  public static void freeStudy (String activityId, String courseId,
                                BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("act_id", activityId);

    if (!StringUtil.isEmpty(courseId)) {
      params.put("course_id", courseId);
    }

    postResquest(UrlContainer.freeStudy(), params, callback);
  }

  /**
   * setting is put unconditionally, even if null or empty, while the search text goes as keytext
   * only when non-empty.
   */
  public static void getKnowLabelList (String groupId, String setting, String searchContent,
                                       BaseCallback<KnowledgeLabelResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("setting", setting);

    if (!StringUtil.isEmpty(searchContent)) {
      params.put("keytext", searchContent);
    }

    postResquest(UrlContainer.getKnowledgeList(), params, callback);
  }

  /**
   * kno_id and keytext are each optional; group_id and page are always sent, and the request is a
   * post although it is paged.
   */
  public static void getKnowSelectList (String groupId, String id, String searchContent, int page,
                                        BaseCallback<KnowledgeLabelSelectResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);

    if (!StringUtil.isEmpty(id)) {
      params.put("kno_id", id);
    }

    if (!StringUtil.isEmpty(searchContent)) {
      params.put("keytext", searchContent);
    }

    params.put("page", String.valueOf(page));

    postResquest(UrlContainer.getKnowledgeSelectList(), params, callback);
  }

  /**
   * Posts group_id and label_name to create a knowledge label.
   */
  public static void addKnowLabel (String groupId, String nameLabel,
                                   BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("label_name", nameLabel);

    postResquest(UrlContainer.addKnowLabel(), params, callback);
  }

  /**
   * Like addKnowLabel, plus label_id to name the label being renamed.
   */
  public static void editKnowLabel (String groupId, String nameLabel, String labelId,
                                    BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("label_name", nameLabel);
    params.put("label_id", labelId);

    postResquest(UrlContainer.editKnowLabel(), params, callback);
  }

  /**
   * group_id, kno_name, label_id and type are always sent. kno_url, content and img are added only
   * when non-empty, so a plain entry without a link, text or images carries just the four required
   * keys.
   */
  public static void addKnowledge (String groupId, String nameInput, String labelId,
                                   String httpEdt, int type, String content,
                                   String imgList,
                                   BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("kno_name", nameInput);
    params.put("label_id", labelId);

    if (!StringUtil.isEmpty(httpEdt)) {
      params.put("kno_url", httpEdt);
    }

    // type is converted to decimal text, for example 2 becomes "2".
    params.put("type", String.valueOf(type));

    if (!StringUtil.isEmpty(content)) {
      params.put("content", content);
    }

    if (!StringUtil.isEmpty(imgList)) {
      params.put("img", imgList);
    }

    postResquest(UrlContainer.addKnowledge(), params, callback);
  }

  /**
   * Unlike addKnowledge, kno_url is put unconditionally here, so an empty link is sent as it is.
   */
  public static void editKnow (String groupId, String nameInput, String knowId, String httpEdt,
                               BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("kno_name", nameInput);
    params.put("kno_id", knowId);
    params.put("kno_url", httpEdt);

    postResquest(UrlContainer.editKnow(), params, callback);
  }


  /**
   * The second argument is sent as kno_id and the third as label_id; the names of the parameters
   * do not match the keys they fill.
   */
  public static void editKnowledgeLabel (String groupId, String labelId, String newLabelId,
                                         BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("kno_id", labelId);
    params.put("label_id", newLabelId);

    postResquest(UrlContainer.editKnowledgeLabel(), params, callback);
  }

  /**
   * Four optional filters, each added only when non-empty. For example, label "x" with an empty
   * labelId, inputKey and setting sends group_id, page and label_name only.
   */
  public static void getKnowList (String groupId, int page, String label, String labelId,
                                  String inputKey, String setting,
                                  BaseCallback<KnowledgeListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("page", String.valueOf(page));

    if (!StringUtil.isEmpty(label)) {
      params.put("label_name", label);
    }

    if (!StringUtil.isEmpty(labelId)) {
      params.put("label_id", labelId);
    }

    if (!StringUtil.isEmpty(inputKey)) {
      params.put("keytext", inputKey);
    }

    if (!StringUtil.isEmpty(setting)) {
      params.put("setting", setting);
    }

    postResquest(UrlContainer.getKnowList(), params, callback);
  }

  /**
   * Posts group_id and kno_id to the deleteKnowledge URL.
   */
  public static void deleteKnowledge (String groupId, String knoId,
                                      BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("kno_id", knoId);

    postResquest(UrlContainer.deleteKnowledge(), params, callback);
  }

  /**
   * The labelId argument is sent under kno_id.
   */
  public static void getKnowledgeEdit (String groupId, String labelId,
                                       BaseCallback<KnowledgeEditResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("kno_id", labelId);

    postResquest(UrlContainer.getKnowledgeEdit(), params, callback);
  }

  /**
   * Posts kno_id alone and expects a KnowledgeDetailsResponse.
   */
  public static void getKnowledgeDetails (String knowId,
                                          BaseCallback<KnowledgeDetailsResponse> callback) {
    HashMap<String, String> params = new HashMap<>();


    params.put("kno_id", knowId);

    postResquest(UrlContainer.getKnowledgeDetails(), params, callback);
  }

  /**
   * The caller passes the full URL; this method only adds kno_id, so one helper serves any
   * endpoint that takes that single key.
   */
  public static void EditknowledgeDetails (String id, String url,
                                           BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("kno_id", id);

    postResquest(url, params, callback);
  }

  /**
   * Posts group_id and label_id; the callback is typed as KnowledgeListResponse.
   */
  public static void deleteKnowledgeLabel (String groupId, String labelId,
                                           BaseCallback<KnowledgeListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("label_id", labelId);

    postResquest(UrlContainer.deleteKnowledgeLabel(), params, callback);
  }

  /**
   * Collected courses are fetched with getResquest, while the collected knowledge list below is
   * posted, though both send only page.
   */
  public static void getCollectionCourseList (int page,
                                              BaseCallback<MeCollectionCourseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("page", String.valueOf(page));

    getResquest(UrlContainer.getCollectionCourseList(), params, callback);
  }

  public static void getCollectionKnowledgeList (int page,
                                                 BaseCallback<KnowledgeListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("page", String.valueOf(page));

    postResquest(UrlContainer.getCollectionKnowledgeList(), params, callback);
  }

  /**
   * The group id is sent as current_group_id rather than group_id.
   */
  public static void getKnowledgeSubscribeList (String groudId, int page,
                                                BaseCallback<KnowledgeSubscribeResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("current_group_id", groudId);
    params.put("page", String.valueOf(page));

    getResquest(UrlContainer.getKnowledgeSubscribeList(), params, callback);
  }

  /**
   * status goes in decimal under the key or; groupId is sent as group_id and currentId as
   * current_group_id.
   */
  public static void setKnowledgeSubscribe (String groupId, String currentId, int status,
                                            BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("current_group_id", currentId);
    params.put("or", String.valueOf(status));

    postResquest(UrlContainer.setKnowledgeSubscribe(), params, callback);
  }

  /**
   * Posts act_id alone to the activityStatistics URL and expects summary counts in the response.
   */
  public static void activityStatistics (String activityId,
                                         BaseCallback<GoodFriendHelpCountDetailsResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("act_id", activityId);

    postResquest(UrlContainer.activityStatistics(), params, callback);
  }

  /**
   * Paged GET of the same activity's statistics rows, keyed by act_id.
   */
  public static void activityStatisticsList (String activityId, int page,
                                             BaseCallback<GoodFriendHelpCountListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("act_id", activityId);
    params.put("page", String.valueOf(page));

    getResquest(UrlContainer.activityStatisticsList(), params, callback);
  }

  /**
   * actUserId is sent as act_user_id.
   */
  public static void activityStatisticsDetailList (String actUserId,
                                                   BaseCallback<GoodsFriendHelpUserListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("act_user_id", actUserId);

    postResquest(UrlContainer.activityStatisticsDetailList(), params, callback);
  }


  /**
   * The map is empty; only the file at path and the text "img" are passed to the four-argument
   * postFileParamsRequest overload.
   */
  public static void updataKnoImg (String path,
                                   BaseCallback<UpdataImageResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    postFileParamsRequest(UrlContainer.updataKnoImg(), path, "img", params, callback);
  }

  /**
   * Posts img_id alone to the deleteKnoImg URL.
   */
  public static void deleteKnoImg (String imgId, BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("img_id", imgId);

    postResquest(UrlContainer.deleteKnoImg(), params, callback);
  }

  /**
   * Paged GET of a group's votes.
   */
  public static void getVoteList (String groupId, int page,
                                  BaseCallback<VoteListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("page", String.valueOf(page));

    getResquest(UrlContainer.getVoteList(), params, callback);
  }

  /**
   * Posts an empty map; the endpoint takes no arguments from here.
   */
  public static void getVoteTypeList (BaseCallback<VoteTypeResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    postResquest(UrlContainer.getVoteTypeList(), params, callback);
  }

  /**
   * No parameter map is built. The url argument is handed to postFileRequest as the file to
   * upload, after the upload URL.
   */
  public static void uploadVoteImg (String url,
                                    BaseCallback<UploadVotePhotoResponse> callback) {
    postFileRequest(UrlContainer.uploadVoteImg(), url, callback);
  }

  public static void addOrEditVote (String groupId, String voteId, String voteName,
                                    String voteOptions, int typeId, String voteTime, String photoId,
                                    BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);

    // A non-empty voteId adds vote_id; without it the same addOrEditVote URL receives no vote_id.
    if (!StringUtil.isEmpty(voteId)) {
      params.put("vote_id", voteId);
    }

    params.put("vote_name", voteName);
    params.put("vote_options", voteOptions);
    // typeId goes in decimal; vote_options and vote_end_time are sent as the caller's strings.
    params.put("type_id", String.valueOf(typeId));
    params.put("vote_end_time", voteTime);

    // photo_id is added only when a photo id is given.
    if (!StringUtil.isEmpty(photoId)) {
      params.put("photo_id", photoId);
    }

    postResquest(UrlContainer.addOrEditVote(), params, callback);
  }

  /**
   * limit is converted to decimal and sent with vote_id.
   */
  public static void getDetailVote (String voteId, int limit,
                                    BaseCallback<VoteDetailResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("vote_id", voteId);
    params.put("limit", String.valueOf(limit));

    postResquest(UrlContainer.getDetailVote(), params, callback);
  }

  /**
   * options is sent as one string built by the caller.
   */
  public static void sendVote (String voteId, String options,
                               BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("vote_id", voteId);
    params.put("options", options);

    postResquest(UrlContainer.sendVote(), params, callback);
  }

  /**
   * Posts vote_id to the delVote URL.
   */
  public static void deleteVote (String voteId, BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("vote_id", voteId);

    postResquest(UrlContainer.delVote(), params, callback);
  }

  public static void detailVoteOption (String optionId, int page,
                                       BaseCallback<VoteOptionDetailListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("option_id", optionId);
    params.put("page", String.valueOf(page));
    // The page size is fixed at "20" here, so callers control only the page number.
    params.put("size", "20");

    getResquest(UrlContainer.detailVoteOption(), params, callback);
  }

  /**
   * ifshowall is sent in decimal on every call, while type_id is added only when non-empty.
   */
  public static void getTestPaperList (String groupId, String typeId, int ifshowall, int page,
                                       BaseCallback<TestPaperListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("page", String.valueOf(page));
    params.put("ifshowall", String.valueOf(ifshowall));

    if (!StringUtil.isEmpty(typeId)) {
      params.put("type_id", typeId);
    }

    getResquest(UrlContainer.testPaperList(), params, callback);
  }

  /**
   * Posts group_id to fetch the group's test paper types.
   */
  public static void getTestPaperType (String groupId,
                                       BaseCallback<TestPaperTypeResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);

    postResquest(UrlContainer.testPaperType(), params, callback);
  }

  /**
   * Posts answer_id alone and expects a TestDetailResponse.
   */
  public static void getTestDetail (String answerId,
                                    BaseCallback<TestDetailResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("answer_id", answerId);

    postResquest(UrlContainer.getTestDetail(), params, callback);
  }

  /**
   * Posts answer_id, draf_id and options to the saveDraft URL.
   */
  public static void saveDraft (String answerId, String drafId, String options,
                                BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("answer_id", answerId);
    params.put("draf_id", drafId);
    params.put("options", options);

    postResquest(UrlContainer.saveDraft(), params, callback);
  }

  /**
   * Same three fields as saveDraft plus record_id, posted to submitTest with a
   * TestSubmissionResponse callback.
   */
  public static void submitTest (String answerId, String drafId, String options, String recordId,
                                 BaseCallback<TestSubmissionResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("answer_id", answerId);
    params.put("draf_id", drafId);
    params.put("options", options);
    params.put("record_id", recordId);

    postResquest(UrlContainer.submitTest(), params, callback);
  }

  public static void testResult (String userId,
                                 BaseCallback<TestResultResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    // userId is sent as user_id.
    params.put("user_id", userId);

    postResquest(UrlContainer.testResult(), params, callback);
  }

  public static void showTestAnswerDetail (String userId,
                                           BaseCallback<TestAnswerResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    // userId is sent as user_id.
    params.put("user_id", userId);

    postResquest(UrlContainer.showTestAnswerDetail(), params, callback);
  }

  /**
   * Paged GET of user statistics for one answer_id.
   */
  public static void testUserStatistics (String answerId, int page,
                                         BaseCallback<TestUserStatisticsResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("answer_id", answerId);
    params.put("page", String.valueOf(page));

    getResquest(UrlContainer.testUserStatistics(), params, callback);
  }

  /**
   * status is converted to decimal and sent with answer_id.
   */
  public static void changeAnswerStatus (String answerId, int status,
                                         BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("answer_id", answerId);
    params.put("status", String.valueOf(status));

    postResquest(UrlContainer.changeAnswerStatus(), params, callback);
  }

  /**
   * The userId argument is sent as member_id here, whereas testResult and showTestAnswerDetail
   * send it as user_id.
   */
  public static void userTestList (String answerId, String userId, int page,
                                   BaseCallback<GroupMemberTestResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("answer_id", answerId);
    params.put("member_id", userId);
    params.put("page", String.valueOf(page));

    getResquest(UrlContainer.userTestList(), params, callback);
  }

  /**
   * Posts user_id to userTestDetailStatistics and expects a GroupMemberTestAnswerResponse.
   */
  public static void userTestDetailStatistics (String userId,
                                               BaseCallback<GroupMemberTestAnswerResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("user_id", userId);

    postResquest(UrlContainer.userTestDetailStatistics(), params, callback);
  }

  /**
   * Posts answer_id to answerStatistics and expects option counts in a TestOptionCountResponse.
   */
  public static void answerStatistics (String answerId,
                                       BaseCallback<TestOptionCountResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("answer_id", answerId);

    postResquest(UrlContainer.answerStatistics(), params, callback);
  }

  public static void groupRankingList (int type, int method, String groupId,
                                       BaseCallback<RankingListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    String methodType;

    // method 1 maps to "studylength"; any other value, for example 0 or 2, maps to "studycourse".
    // type is sent separately in decimal.
    if (method == 1) {
      methodType = "studylength";
    } else {
      methodType = "studycourse";
    }

    params.put("type", String.valueOf(type));
    params.put("method", methodType);
    params.put("group_id", groupId);

    postResquest(UrlContainer.groupRankingList(), params, callback);
  }

  /**
   * Unlike groupRankingList, method arrives as text and is put without mapping.
   */
  public static void changeMarkStatus (String groupId, String method,
                                       BaseCallback<TestOptionCountResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    // groupId is sent as group_id and method under the key method.
    params.put("group_id", groupId);
    params.put("method", method);

    postResquest(UrlContainer.changeMarkStatus(), params, callback);
  }

  /**
   * Posts group_id together with fightgroup_id.
   */
  public static void fightGroupDetail (String groupId, String fightGroupId,
                                       BaseCallback<AssembleDetailsResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("fightgroup_id", fightGroupId);

    postResquest(UrlContainer.fightGroupDetail(), params, callback);
  }

  /**
   * Posted rather than fetched with GET, even though it is paged.
   */
  public static void kolDetail (String groupId, int page, BaseCallback<KOLResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("page", String.valueOf(page));

    postResquest(UrlContainer.kolDetail(), params, callback);
  }

  public static void userBlackUser (String topicId, String userId, int status,
                                    BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("topic_id", topicId);
    // userId is sent under the key balck_user_id, spelled as the server field is written here, and
    // status goes in decimal.
    params.put("balck_user_id", userId);
    params.put("status", String.valueOf(status));

    postResquest(UrlContainer.userBlackUser(), params, callback);
  }

  /**
   * Posts topic_id with status in decimal; no user id is sent.
   */
  public static void bannedUser (String topicId, int status, BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("topic_id", topicId);
    params.put("status", String.valueOf(status));

    postResquest(UrlContainer.bannedUser(), params, callback);
  }

  /**
   * The caller chooses the URL; the topic_id and page map is the same one blackUserList posts to
   * its fixed URL.
   */
  public static void topicBannedOrBlackList (String url, String topicId, int page,
                                             BaseCallback<UserListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("topic_id", topicId);
    params.put("page", String.valueOf(page));

    postResquest(url, params, callback);
  }

  public static void blackUserList (String topicId, int page,
                                    BaseCallback<UserListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("topic_id", topicId);
    params.put("page", String.valueOf(page));

    postResquest(UrlContainer.blackUserList(), params, callback);
  }

  /**
   * Posts topic_id alone to the allTopicUser URL.
   */
  public static void allTopicUser (String topicId,
                                   BaseCallback<AllTopicUserResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("topic_id", topicId);

    postResquest(UrlContainer.allTopicUser(), params, callback);
  }

  /**
   * punchType is sent in decimal under type together with group_id.
   */
  public static void punchData (String groupId, int punchType, BaseCallback<MyPunchDataResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("type", String.valueOf(punchType));

    postResquest(UrlContainer.punchData(), params, callback);
  }

  /**
   * Same map as punchData, posted to punchDataShare with a MyPunchDataShareResponse callback.
   */
  public static void punchDataShare (String groupId, int punchType,
                                     BaseCallback<MyPunchDataShareResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("type", String.valueOf(punchType));

    postResquest(UrlContainer.punchDataShare(), params, callback);
  }

  /**
   * type is a String here and is put as given; the file at path is uploaded with group_id and type
   * through postFileParamsRequest.
   */
  public static void shareUpload (String path, String groupId, String type,
                                  BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("type", type);

    postFileParamsRequest(UrlContainer.shareUpload(), path, params, callback);
  }

  /**
   * Same group_id and type pair as shareUpload, posted without a file.
   */
  public static void delShareBg (String groupId, String type,
                                 BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("type", type);

    postResquest(UrlContainer.delShareBg(), params, callback);
  }


  /**
   * courseSort is passed as a string exactly as the caller built it.
   */
  public static void updateCourseSort (String courseId, String groupId, String courseSort,
                                       BaseCallback<BaseResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("course_id", courseId);
    params.put("course_sort", courseSort);

    postResquest(UrlContainer.updateCourseSort(), params, callback);
  }

  /**
   * Paged list of join applications, posted with group_id and page.
   */
  public static void joinList (String groupId, int page,
                               BaseCallback<ApplyListResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("group_id", groupId);
    params.put("page", String.valueOf(page));

    postResquest(UrlContainer.joinList(), params, callback);
  }

  /**
   * Posts join_id alone and expects an ApplyDetailResponse.
   */
  public static void joinDetail (String joinId,
                                 BaseCallback<ApplyDetailResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("join_id", joinId);

    postResquest(UrlContainer.joinDetail(), params, callback);
  }

  /**
   * Posts the decision for one application; the callback expects the same ApplyDetailResponse type
   * as joinDetail.
   */
  public static void joinVerify (String joinId, int verify, String reply,
                                 BaseCallback<ApplyDetailResponse> callback) {
    HashMap<String, String> params = new HashMap<>();

    params.put("join_id", joinId);
    params.put("join_status", String.valueOf(verify));
    // reply is sent as join_reply, and verify as decimal text in join_status.
    params.put("join_reply", reply);

    postResquest(UrlContainer.joinVerify(), params, callback);
  }
}
