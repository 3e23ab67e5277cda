/*
 * Builds request parameters for the home-page, group, order, interest and ranking endpoints. Each
 * method passes its parameters, its endpoint address from UrlContainer and the caller's typed
 * callback to the get or post helper inherited from BaseApiImp. Every method is static, returns
 * nothing and fills a HashMap created for that call, so calls share no state and need no
 * particular order. Results come back through the supplied callback. Numeric arguments such as
 * page and type are turned into strings with String.valueOf before they go into the map, because
 * the map holds only strings.
 */
package com.study.apilibrary;

import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.OneGroupResponse;
import com.study.entitylibrary.index.GroupDetailBeforeResponse;
import com.study.entitylibrary.index.GroupSearchResponse;
import com.study.entitylibrary.index.GroupSearchResultResponse;
import com.study.entitylibrary.index.IndexDataResponse;
import com.study.entitylibrary.index.IndexUpdateResponse;
import com.study.entitylibrary.index.InterestedCourseResponse;
import com.study.entitylibrary.index.RankingListResponse;
import com.study.entitylibrary.mine.AddOrderDetailResponse;
import com.study.networklirary.api.BaseApiImp;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.StringUtil;

import java.util.HashMap;

public class IndexApi extends BaseApiImp {

    public static void getBannerData(int page, BaseCallback<IndexDataResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        // The page number is sent as its decimal string, so page 3 becomes "3"; no lower bound is
        // checked here.
        params.put("page", String.valueOf(page));
        getResquest(UrlContainer.getBannerData(), params, baseCallback);
    }

    /**
     * 数据更新
     *
     * @param baseCallback
     */
    public static void updateIndexData(BaseCallback<IndexUpdateResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        // An empty map is passed rather than null, so the helper always receives a parameter
        // object even though this endpoint takes no fields.
        getResquest(UrlContainer.updateIndexData(), params, baseCallback);
    }


    /**
     * 获取星推组列表
     *
     * @param baseCallback
     */
    public static void getGroupAll(BaseCallback<GroupSearchResponse> baseCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Posts an empty map; the group list needs no arguments from the caller.
        postResquest(UrlContainer.getGroupAllList(), params, baseCallback);
    }


    /**
     * 搜索结果页
     *
     * @param searchValue
     * @param page
     * @param baseCallback
     */
    public static void getGroupSearchResult(String searchValue, int page, BaseCallback<GroupSearchResultResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        // The search text is put as given, with no empty check, so a blank search still sends the
        // search_value key.
        parames.put("search_value", searchValue);
        parames.put("page", String.valueOf(page));
        getResquest(UrlContainer.getGroupSearchResult(), parames, baseCallback);

    }


    /**
     * 加入星推或者传播组
     *
     * @param baseCallback
     */
    public static void addToGroup(String groupId, String cdcId, BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        parames.put("group_id", groupId);
        // cdc_id is optional: when StringUtil.isEmpty reports it empty, the request carries
        // group_id alone.
        if (!StringUtil.isEmpty(cdcId)) {
            parames.put("cdc_id", cdcId);
        }
        postResquest(UrlContainer.userAddToGroup(), parames, baseCallback);
    }

    /**
     * 获取加入星推支付的信息
     *
     * @param groupId       后台的id
     * @param baseCallback
     */
    public static void addGroupDetail(String groupId, BaseCallback<GroupDetailBeforeResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        parames.put("group_id", groupId);
        postResquest(UrlContainer.addGroupDetail(), parames, baseCallback);
    }


    /**
     * @param id           非必填, 课程加入页传入的加入id
     * @param type         非必填 1表示直推列表 2表示传播列表
     * @param baseCallback
     */
    public static void getOrderDetail(String id, int type, BaseCallback<AddOrderDetailResponse> baseCallback) {
        HashMap<String, String> map = new HashMap<>();
        // id is put even when it is null or empty, unlike cdc_id in addToGroup; the javadoc calls
        // it optional, but the key is sent regardless.
        map.put("id", id);
        map.put("type", String.valueOf(type));
        postResquest(UrlContainer.orderInfoDetail(), map, baseCallback);
    }

    /**
     * 查看星推详情 付费就表示加入星推社区
     *
     * @param groupId      后台id
     * @param baseCallback
     */
    public static void getOneGroup(String groupId, BaseCallback<OneGroupResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        parames.put("group_id", groupId);
        postResquest(UrlContainer.getOneGroup(), parames, baseCallback);
    }


    /**
     * 首页感兴趣课程列表接口
     *
     * @param baseCallback
     */
    public static void indexCourseInterested(BaseCallback<InterestedCourseResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        postResquest(UrlContainer.indexCourseInterested(), parames, baseCallback);
    }

    /**
     * 添加或取消感兴趣课程接口
     *
     * @param courseId     课程id
     * @param type         1 表示添加 2取消
     * @param baseCallback
     */
    public static void addOrCancelCourseInterested(String courseId, int type, BaseCallback<BaseResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        parames.put("course_id", courseId);
        // Any type other than 1 selects the cancel endpoint, so type 2 cancels, and so would 0 or
        // 3; course_id is sent the same way in both cases.
        postResquest(type == 1 ? UrlContainer.addCourseInterested() : UrlContainer.cancelCourseInterested(), parames, baseCallback);
    }

    /**
     * 排行榜
     *
     * @param type         1日榜 2周榜 3月榜
     * @param baseCallback
     */
    public static void rankingList(int type, int category, int variant, BaseCallback<RankingListResponse> baseCallback) {
        HashMap<String, String> parames = new HashMap<>();
        String method = "";
        // type is forwarded unchanged (per the javadoc, 1 day, 2 week, 3 month) and does not
        // depend on category or variant.
        parames.put("type", String.valueOf(type));
        // category picks a pair of method names, and variant picks within the pair: variant 1
        // takes the first, any other value the second. For example, category 2 with variant 3
        // yields "userlistencourse".
        switch (category) {
            case 1:
                if (variant == 1) {
                    method = "groupuser";
                } else {
                    method = "coursestudy";
                }
                break;
            case 2:
                if (variant == 1) {
                    method = "lecturercourse";
                } else {
                    method = "userlistencourse";
                }
                break;
            case 3:
                if (variant == 1) {
                    method = "userinterested";
                } else {
                    method = "usercoursestudy";
                }
                break;
            // A category outside 1 to 3 leaves method at its initial value, and that value is
            // still sent as the method field.
            default:
                break;
        }
        parames.put("method", method);
        postResquest(UrlContainer.rankingList(), parames, baseCallback);
    }

}
