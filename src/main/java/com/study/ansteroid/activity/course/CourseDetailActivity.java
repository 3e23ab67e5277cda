/*
 * Shows one course's details, fetched by its id, and sends the user on to study, buy, transfer,
 * share, join a helper activity or manage the course as its owner. init reads courseId from the
 * launching intent. initData fetches the course, stores it in data, and lets setData fill the
 * views and pick leftType and rightType, which the two bottom buttons' click handlers switch on.
 * Dialogs, the settings popup and the helper-activity responses are created or fetched on first
 * use and kept in fields for later taps. EventBus-tagged methods re-run initData after edits or
 * listing changes and close the screen after payment.
 */
package com.study.ansteroid.activity.course;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.squareup.picasso.Picasso;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.CreateCourseActivity;
import com.study.ansteroid.floatWindonsService.FloatWindowManager;
import com.study.ansteroid.floatWindonsService.service.FloatMonkService;
import com.study.ansteroid.floatWindonsService.service.StudyCourseService;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.ui.GoodFriendActivityDialog;
import com.study.ansteroid.ui.ShareDialog;
import com.study.ansteroid.ui.ShareHelper;
import com.study.ansteroid.ui.ShareWxGoodFriendOrCircleOfFriendsDialog;
import com.study.apilibrary.CommunityApi;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.ShowJoinActivityCourseResponse;
import com.study.entitylibrary.course.CourseDetailResponse;
import com.study.entitylibrary.course.GoodFriendActivityShareResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.ScreenUtil;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CourseDetailActivity extends TitleBarActivity {

    private ImageView mCourseLogo;
    private TextView mTvCourseName;

    private TextView mTvGoodFriend;
    private RecyclerView mPictureList;
    /**
     * setData refills this same list in place with clear and addAll and then notifies the adapter
     * that was built over it in setAdapter.
     */
    private List<CourseDetailResponse.DataBean.PiclistBean> piclistBeans = new ArrayList<>();
    private CommonAdapter<CourseDetailResponse.DataBean.PiclistBean> adapter;
    private LinearLayout mSettingView;
    private PopupWindow popupWindow;
    private TextView mTvJoinNumber;
    private TextView mTvAsteroidMoney;
    private TextView mTvLoveNumber;
    private TextView mLecturerName;
    private TextView mTvCommunityIntroduction;
    private ImageView mImgCollection;
    private TextView mCourseSetting;
    private TextView mCoursePromoCode;
    private TextView mCourseStudents;
    private TextView mTvPrice;
    private ImageView mIvSetComm;
    private TextView mTvOriginalPrice;
    private TextView mTvActTime;
    private TextView mTvJoinCourse;

    /**
     * Action of the bottom-left button, chosen in setData: 0 study now, 1 open the group list to
     * transfer, 2 the owner viewing their own course, 3 open payment; 0 and 2 both lead to
     * gotoStudy.
     */
    private int leftType;
    /**
     * Action of the right button, chosen in setData: 1 helper activity, 2 owner listing toggle, 0
     * hidden, and the click switch has no case for it, so a tap does nothing.
     */
    private int rightType;
    String courseId;
    private ImageView mIvShare;
    private ShareDialog shareDialog;
    /**
     * Course detail from the last successful fetch; it is null until then, which is why most click
     * paths check it before use.
     */
    CourseDetailResponse.DataBean data;

    /**
     * Copied from data at the end of setData and passed as the group_id extra from the settings
     * popup; it is null before the first load.
     */
    private String groupId;
    private GoodFriendActivityDialog goodFriendActivityDialog;
    /**
     * Activity state from getActivityState, kept after the first success; the helper dialog is
     * only ever shown once this is set.
     */
    ShowJoinActivityCourseResponse showJoinActivityCourseResponse;
    /**
     * Share info fetched in setData for a non-owner course with an activity; while it is null the
     * WeChat share callbacks return without sharing.
     */
    GoodFriendActivityShareResponse goodFriendActivityShareResponse;
    /**
     * Taken from data.activityDetail in setData; it stays 0 until then and is sent as a string to
     * the activity APIs.
     */
    int actId;

    ShareWxGoodFriendOrCircleOfFriendsDialog dialog;
    private int isHaveActivity = 0; // 是否有活动
    @Override
    public int getContentViewResId() {
        return R.layout.activity_course_detail_new;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_tow_img;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("课程详情");
        // The course id extra drives every request and screen this activity opens. initView must
        // run before initData because setData writes into the views that initView looks up.
        courseId = getIntent().getStringExtra("courseId");
        initView();
        initData();
    }

    private void initView() {
        mCourseLogo = findViewById(R.id.course_logo);
        mTvCourseName = findViewById(R.id.tv_course_name);

        mIvShare = findViewById(R.id.right_first_img);
        // The custom title bar layout supplies two generic image slots, so the share and settings
        // icons are assigned here.
        mIvShare.setImageResource(R.mipmap.kc_icon_fenxiang);
        mPictureList = findViewById(R.id.picture_list);
        mIvSetComm =  findViewById(R.id.right_img);
        mIvSetComm.setImageResource(R.mipmap.nav_icon_shezhi);
        mTvGoodFriend = findViewById(R.id.tv_zhuli);
        mTvJoinNumber = findViewById(R.id.tv_people_number);
        mTvAsteroidMoney = findViewById(R.id.tv_gift_num);
        mTvLoveNumber = findViewById(R.id.tv_collection);
        mLecturerName = findViewById(R.id.tv_lecturer_name);
        mTvPrice =  findViewById(R.id.tv_group_price);
        mTvJoinCourse = findViewById(R.id.tv_join_course);
        mImgCollection = findViewById(R.id.img_collection);
        mTvCommunityIntroduction = findViewById(R.id.tv_introduce);

        mTvOriginalPrice = findViewById(R.id.tv_original_price);
        mTvActTime = findViewById(R.id.tv_act_time);
//集中处理了事件的问题,所谓的集中,其实就是让父View一个Touch接管所有的事件处理.
//当不需要共用父View的事件时,而是需要让自己处理(滑动处理等),所以将其设为false
        mPictureList.setNestedScrollingEnabled(false);


        // The adapter is attached before any data arrives, so setData only has to refill the list
        // and notify it.
        setAdapter();
        initListener();
    }

    @Subscriber(tag = "tag_edit_course")
    public void updateInfo(boolean type) {
        // An edit event triggers a fresh fetch, so the whole screen, including leftType and
        // rightType, is rebuilt from the new data.
        initData();

    }

    @Subscriber(tag = "tags_pay_success")
    public void paySuccess(boolean type) {
        // After a payment success event this screen is closed rather than refreshed.
        finish();
    }

    /**
     * Collection state to request on the next call. It is flipped before the request, flipped back
     * on error, and reset from data in setData.
     */
    private boolean isSelect = false;

    private void initListener() {
        mIvSetComm.setOnClickListener(v -> {
            showPopupWindow();
        });

        mIvShare.setOnClickListener(v -> {
            // The share dialog is created once and reused; its callbacks read the data field at
            // tap time, so they follow later refreshes.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this);
                shareDialog.setCallBack(new ShareDialog.CallBack() {
                    @Override
                    public void callBackSelectType(SHARE_MEDIA type) {
                        // Sharing and copying the link do nothing until the detail has loaded,
                        // because the link, title, message and cover all come from data.
                        if (data == null) return;
                        ShareHelper.share(CourseDetailActivity.this, data.shareUrl, type, data.courseName, data.shareMessage, data.courseCover);
                    }

                    @Override
                    public void sharePic() {
                        // The poster screen only needs the course id, so this option works even
                        // before data loads.
                        startActivity(new Intent(CourseDetailActivity.this, CourseShareActivity.class)
                                .putExtra("courseId", courseId));
                    }

                    @Override
                    public void copyLink() {
                        if (data == null) return;
                        //实例化剪贴板
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        //将文本内容放到系统剪贴板里。
                        cm.setText(data.shareUrl);
                        ToastUtils.showShortSafe("已复制链接");
                    }

                    @Override
                    public void exitGroup() {

                    }
                });
            }

            // These visibilities are set on every show rather than once, so the reused dialog
            // always opens with complaint visible and exit hidden.
            shareDialog.mLlExit.setVisibility(View.GONE);
            shareDialog.mLlComplaint.setVisibility(View.VISIBLE);
            shareDialog.show();
        });


        mTvJoinCourse.setOnClickListener(v -> {
            // A tap before setData runs sees leftType 0 with null data and does nothing. Case 3
            // needs no data because PayCourseActivity only gets the course id.
            switch (leftType) {
                case 0: // 学习
                    if (data != null) {
                        gotoStudy();
                    }
                    break;
                case 1: // 去转课
                    if (data != null) {
                        startActivity(new Intent(this, GroupListActivity.class)
                                .putExtra("courseId", courseId));
                    }
                    break;
                // Case 2 is the owner's own course, which opens the study screen the same way as
                // case 0.
                case 2:
                    if (data != null) {
                        gotoStudy();
                    }
                    break;
                case 3: // 立即参加
                    startActivity(new Intent(this, PayCourseActivity.class)
                            .putExtra("courseId", courseId));
                    break;
            }
        });

        mTvGoodFriend.setOnClickListener(v -> {
            switch (rightType) {
                case 1: // 助力活动
                    // The helper dialog and, inside it, the WeChat share dialog are each created
                    // on the first tap only and reused afterwards.
                    if (goodFriendActivityDialog == null) {
                        goodFriendActivityDialog = new GoodFriendActivityDialog(this);
                        goodFriendActivityDialog.setCallBack(new GoodFriendActivityDialog.CallBack() {
                            @Override
                            public void shareGoodFriend() {
                                if (dialog == null) {
                                    dialog = new ShareWxGoodFriendOrCircleOfFriendsDialog(CourseDetailActivity.this);
                                    dialog.setCallBack(new ShareWxGoodFriendOrCircleOfFriendsDialog.CallBack() {
                                        @Override
                                        public void shareGoodFriend() {
                                            if (goodFriendActivityShareResponse == null) {
                                                return;
                                            }
                                            // The helper dialog is shown only after
                                            // showJoinActivityCourseResponse is set, so its counts
                                            // are available here. With actPeople 5 and
                                            // alreadyPeople 2, the message says 5 helpers are
                                            // needed and 3 are still missing.
                                            ShareHelper.share(CourseDetailActivity.this, goodFriendActivityShareResponse.data.shareUrl
                                                    , SHARE_MEDIA.WEIXIN, "我要免费学习知识课程，请求支援"
                                                    , "《" + goodFriendActivityShareResponse.data.name + "》获得" + showJoinActivityCourseResponse.data.detail.actPeople + "人助力即可免费参加，还差" + (showJoinActivityCourseResponse.data.detail.actPeople - showJoinActivityCourseResponse.data.detail.alreadyPeople) + "人 "
                                                    , goodFriendActivityShareResponse.data.memberAvater);
                                        }

                                        @Override
                                        public void shareCommunity() {
                                            if (goodFriendActivityShareResponse == null) {
                                                return;
                                            }
                                            // Builds the same text as the friend share, but sends
                                            // it to WeChat Moments instead of a WeChat chat.
                                            ShareHelper.share(CourseDetailActivity.this, goodFriendActivityShareResponse.data.shareUrl
                                                    , SHARE_MEDIA.WEIXIN_CIRCLE, "我要免费学习知识课程，请求支援"
                                                    , "《" + goodFriendActivityShareResponse.data.name + "》获得" + showJoinActivityCourseResponse.data.detail.actPeople + "人助力即可免费参加，还差" + (showJoinActivityCourseResponse.data.detail.actPeople - showJoinActivityCourseResponse.data.detail.alreadyPeople) + "人 "
                                                    , goodFriendActivityShareResponse.data.memberAvater);
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                }
                                dialog.show();

                            }

                            @Override
                            public void cratePoster() {
                                // The poster screen receives the activity id as an int extra under
                                // act_id, next to the course id.
                                startActivity(new Intent(CourseDetailActivity.this, CourseGoodFriendPosterActivity.class)
                                        .putExtra("courseId", courseId)
                                        .putExtra("act_id", actId));
                            }

                            @Override
                            public void freeCourse() {
                                    freeStudy();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        // The activity state is fetched until a request succeeds; later taps reuse the
                        // cached response, so the helper counts shown in the dialog are not
                        // refreshed while this screen lives.
                        if (showJoinActivityCourseResponse == null) {
                            getActivityDetails(actId + "");
                        } else {
                            goodFriendActivityDialog.setData(showJoinActivityCourseResponse, true);
                            goodFriendActivityDialog.show();
                        }
                    } else if (showJoinActivityCourseResponse == null) {
                        // A later tap after a failed fetch retries the state request. The dialog
                        // already exists on this path, which getActivityDetails needs because it
                        // calls setData and show on it.
                        getActivityDetails(actId + "");
                    } else {
                        goodFriendActivityDialog.show();
                    }

                    break;
                case 2: // 上下架或购买
                    // For the owner, courseUpstatus "0" means the course is not listed, so the tap
                    // opens the listing and pricing screen; any other value unlists the course at
                    // once with status "0".
                    if (data != null) {
                        if (data.isOwner()){
                            if ("0".equals(data.courseUpstatus)) {
                                //上架
                                startActivity(new Intent(this, UpCourseAndSetPriceNewActivity.class)
                                        .putExtra("courseId", courseId));
                            }else {
                                //下架
                                downCourse("0");
                            }

                        }else {
                            if (data.hasBuy()) {
                                gotoStudy();
                            } else if (data.groupType == 1 && (data.userType == 3 || data.userType == 2)) {
                                // 去转课
                                startActivity(new Intent(this, GroupListActivity.class)
                                        .putExtra("courseId", courseId));
                            } else {
                                // 立即参加
                                startActivity(new Intent(this, PayCourseActivity.class)
                                        .putExtra("courseId", courseId));
                            }
                        }

                    }
                    break;



            }
        });


        mImgCollection.setOnClickListener(v -> {
            // The flag is flipped before the request, and the icon is disabled so a second tap
            // cannot start another request before onFinish re-enables it.
            isSelect = !isSelect;
            mImgCollection.setEnabled(false);
            onPraiseClick(isSelect);
        });

    }

    /**
     * Opens the voice course screen for courseType 1 and the regular study screen for any other
     * type. When this course is the one held in FloatWindowManager.mCourseId, both services keep
     * running and the extra service is added. Otherwise both floating services are stopped before
     * the new course opens. Callers check that data is non-null first.
     */
    private void gotoStudy() {
        if (data.courseType == 1){
            if (courseId.equals(FloatWindowManager.mCourseId)) {
                startActivity(new Intent(this, VoiceCourseActivity.class)
                        .putExtra("courseId", courseId)
                        .putExtra("courseName", data.courseName)
                        .putExtra("service","service"));
            } else {
                stopService(new Intent(this, StudyCourseService.class));
                stopService(new Intent(this, FloatMonkService.class));
                startActivity(new Intent(this, VoiceCourseActivity.class)
                        .putExtra("courseId", courseId)
                        .putExtra("courseName", data.courseName));
            }
        }else{
            if (courseId.equals(FloatWindowManager.mCourseId)) {
                startActivity(new Intent(this, StudyCourseActivity.class)
                        .putExtra("courseId", courseId)
                        .putExtra("courseName", data.courseName)
                        .putExtra("service","service"));
            }else {
                stopService(new Intent(this, FloatMonkService.class));
                stopService(new Intent(this, StudyCourseService.class));
                startActivity(new Intent(this, StudyCourseActivity.class)
                        .putExtra("courseId", courseId)
                        .putExtra("courseName", data.courseName));
            }

        }
    }

    @Subscriber(tag = "tag_up_course_success")
    public void updateStatus(String status){
        initData();
    }

    /**
     * 下架课程
     */
    private void downCourse(String status){
        // Sends the status with an empty third argument. On success the refresh rebuilds the
        // labels, so the right button text switches to its listing form. On error only the message
        // is shown and the screen keeps its previous state.
        showWaitDialog();
        CourseApi.upCourse(courseId, status, "", new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                ToastUtils.showShortSafe(response.msg);
                updateStatus(status);
            }

            @Override
            public void onError(int code, String message) {
                hideWaitDialog();
                ToastUtils.showShortSafe(message);
            }


        });
    }

    private void setAdapter() {
        // Each row loads its imgUrl into the item image with Picasso, and rows follow the order of
        // piclist.
        adapter = new CommonAdapter<CourseDetailResponse.DataBean.PiclistBean>(this, R.layout.item_image, piclistBeans) {
            @Override
            protected void convert(ViewHolder holder, CourseDetailResponse.DataBean.PiclistBean piclistBean, int position) {
                Picasso.get().load(piclistBean.imgUrl).into((ImageView) holder.getView(R.id.iv_picture));

            }
        };
        mPictureList.setLayoutManager(new LinearLayoutManager(this));
        mPictureList.setAdapter(adapter);

    }

    private void initData(){
        // The wait dialog is shown on every fetch, including event-triggered refreshes, and is
        // hidden on both success and error.
        showWaitDialog();
        CourseApi.getCourseDetail(courseId, new BaseCallback<CourseDetailResponse>() {
            @Override
            public void onSuccess(CourseDetailResponse response) {
                hideWaitDialog();
                // The whole previous detail is replaced, and setData derives every label, button
                // type and cached id from it again.
                data = response.data;
                setData();
            }

            @Override
            public void onError(int code, String message) {
                hideWaitDialog();
                ToastUtils.showShortSafe(message);
            }
        });

    }

    private void setData(){
        GlideImageHelper.loadRoundImage(this, data.courseCover, mCourseLogo);
        // When piclist is null, the previous pictures are left in place rather than cleared.
        if (data.piclist != null) {
            piclistBeans.clear();
            piclistBeans.addAll(data.piclist);
            adapter.notifyDataSetChanged();
        }
        mTvAsteroidMoney.setText(data.giftNum); // 打赏数
        mTvJoinNumber.setText(data.peopleNum);
        // onPraiseClick later parses this text back with Integer.valueOf, so it has to stay a
        // plain whole number.
        mTvLoveNumber.setText(String.valueOf(data.collection)); // 收藏数
        mImgCollection.setSelected(data.isCollection());
        // Synced to the server state so that the next tap requests the opposite of what the icon
        // shows.
        isSelect = data.isCollection();
        mTvCourseName.setText(data.courseName);
        mTvCommunityIntroduction.setText(data.introduction);
        // Falls back to the member nickname when no lecturer nickname is set.
        mLecturerName.setText("讲师：" + (StringUtil.isEmpty(data.lecturerNickname) ?
                data.memberNickname:data.lecturerNickname));
        if (data.visitprice == 0){
            mTvPrice.setText("免费");
        }else{
            mTvPrice.setText(String.valueOf(data.visitprice));
        }
        // With a discount, the main price is replaced by discountPrice and the original price
        // appears struck through with a ¥ prefix; for example visitprice 99 and discountPrice 49
        // show 49 beside a crossed-out ¥99, plus the offer's start and end. Without a discount
        // both extra views are hidden again, which matters when a refresh removes one.
        if (data.isHaveDiscount == 1){
            mTvActTime.setVisibility(View.VISIBLE);
            mTvOriginalPrice.setVisibility(View.VISIBLE);
            mTvPrice.setText(String.valueOf(data.discountPrice));
            mTvOriginalPrice.setText("¥" + String.valueOf(data.visitprice));
            //添加删除线
            mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mTvActTime.setText("活动时间：" + data.discountStarTime + "～" + data.discountEndTime);
        }else{
            mTvActTime.setVisibility(View.GONE);
            mTvOriginalPrice.setVisibility(View.GONE);
        }

        // For the owner, both buttons get owner actions (type 2), and the settings icon is shown.
        if (data.isOwner()) {
            // 我的课程
            mIvSetComm.setVisibility(View.VISIBLE);
            mTvGoodFriend.setText("0".equals(data.courseUpstatus) ? "上架课程" : "下架课程");
            mTvJoinCourse.setText("查看课程");
            leftType = 2;
            rightType = 2;

            // Highlights the settings icon first, placed from the right screen edge minus 15dp and
            // the icon width. Then it highlights the right bottom button, placed 35dp above the
            // bottom of the full activity height. The rectangles use current view sizes, which are
            // 0 before layout. With a fixed label and alwaysShow(false), the guide library does
            // not show the guide again on every refresh.
            NewbieGuide.with(this)
                    .setLabel("guide_course")
                    .alwaysShow(false)
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(new RectF(ScreenUtil.getScreenWidth(this) - SizeUtils.dp2px(15) - mIvSetComm.getWidth(),
                                    mIvSetComm.getTop(),
                                    ScreenUtil.getScreenWidth(this) - SizeUtils.dp2px(15),
                                    mIvSetComm.getBottom())) // 添加高亮的区域
                            .setLayoutRes(R.layout.guide_course_discount, R.id.know)
                            .setEverywhereCancelable(true)// 点击任意位置跳转到下一页
                    )
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(new RectF(mTvGoodFriend.getLeft(), ScreenUtil.getFullActivityHeight(this) - mTvGoodFriend.getHeight() - SizeUtils.dp2px(35)
                                    , mTvGoodFriend.getRight(), ScreenUtil.getFullActivityHeight(this) - SizeUtils.dp2px(35))) // 添加高亮的区域
                            .setLayoutRes(R.layout.guide_operate_course, R.id.know)
                            .setEverywhereCancelable(true)// 点击任意位置跳转到下一页
                    )
                    .show();
        }else{
            // For a non-owner who has not bought the course and where an activity exists, the
            // right button becomes the helper-activity entry and the share info is fetched in the
            // background. A failure there only shows a toast, and share taps then do nothing.
            if (data.isHaveActivity == 1 && !data.hasBuy()){
                rightType = 1;
                mTvGoodFriend.setVisibility(View.VISIBLE);
                mTvGoodFriend.setText("助力活动");
                actId = data.activityDetail.actId;
                CommunityApi.getActivityShare(actId + "", courseId, new BaseCallback<GoodFriendActivityShareResponse>() {
                    @Override
                    public void onSuccess(GoodFriendActivityShareResponse response) {
                        goodFriendActivityShareResponse = response;
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showShortSafe(message);
                    }
                });

            }else{
                mTvGoodFriend.setVisibility(View.GONE);
                rightType = 0;
            }
            mIvSetComm.setVisibility(View.GONE);
           // A group course opened with the type extra MyStudyFragment goes straight to study.
           // Otherwise isReprint 0 means joining through payment (3), and any other value means
           // transferring through the group list (1). A non-group course studies if bought and
           // pays otherwise.
           if ( data.groupType == 1){
                // 转课
                if (!StringUtil.isEmpty(getIntent().getStringExtra("type"))
                        && "MyStudyFragment".equals(getIntent().getStringExtra("type"))){
                    mTvJoinCourse.setText("立即学习");
                    leftType = 0;
                }else {
                    mTvJoinCourse.setText(data.isReprint == 0 ? "立即参加":"去转课");
                    leftType = data.isReprint != 0 ? 1:3;
                }
            }else{
               mTvJoinCourse.setText(data.hasBuy() ? "立即学习":"立即参加");
               leftType = data.hasBuy() ? 0:3;
            }



        }
        // Group courses hide the share icon. Every other course shows it, so a refresh also
        // restores it.
        if (data != null && data.groupType == 1) {
            mIvShare.setVisibility(View.GONE);
        }else{
            mIvShare.setVisibility(View.VISIBLE);
        }

        groupId = data.groupId;
    }

    private void showPopupWindow() {
        // The popup is built once: 100 by 110 dp, focusable, and dismissed by outside touches. The
        // background drawable is set because on older Android versions a PopupWindow only reacts
        // to outside touches when it has one.
        if (popupWindow == null) {
            View view = View.inflate(this, R.layout.popup_course_setting, null);
            popupWindow = new PopupWindow(view, SizeUtils.dp2px(100),
                    SizeUtils.dp2px(110), true);
            mCourseSetting = view.findViewById(R.id.course_setting);
            mSettingView = view.findViewById(R.id.ll_setting);
            mCoursePromoCode = view.findViewById(R.id.course_promo_code);
            mCourseStudents = view.findViewById(R.id.course_students);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);

            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.app_transparency_icon));

            // Opening course settings needs loaded data, while the promo code screen does not.
            // Every option dismisses the popup after starting its screen.
            mCourseSetting.setOnClickListener(v ->{
                if (data != null) {
                    startActivity(new Intent(this, CreateCourseActivity.class)
                            .putExtra("courseId", courseId)
                            .putExtra("group_id", groupId));
                }
                popupWindow.dismiss();

            });
            mCoursePromoCode.setOnClickListener(v -> {


                startActivity(new Intent(this, PromoCodeActivity.class)
                        .putExtra("courseId", courseId)
                        .putExtra("group_id", groupId));
                popupWindow.dismiss();

            });

            mCourseStudents.setOnClickListener(v -> {
                // 课程社群
                if (data != null && data.groupType == 1){
                    startActivity(new Intent(this, CourseCommunityActivity.class)
                            .putExtra("courseId", courseId)
                            .putExtra("group_id", groupId));
                }else{
                    // 课程学员
                    startActivity(new Intent(this, CourseStudentsActivity.class)
                            .putExtra("courseId", Integer.parseInt(courseId)));
                }
                popupWindow.dismiss();

            });

        }
        // Checked on every opening, since data may have changed: the settings row is hidden when
        // data.isBuy is 1. The popup then drops below the settings icon with an 18 pixel vertical
        // offset.
        if (data != null && data.isBuy == 1) {
            mSettingView.setVisibility(View.GONE);
        }else{
            mSettingView.setVisibility(View.VISIBLE);
        }
        popupWindow.showAsDropDown(mIvSetComm, 0, 18);
    }

    /**
     * 获取好友助力
     *
     */
    public void getActivityDetails(String id) {
        showWaitDialog();
        CommunityApi.getActivityState(id, courseId, new BaseCallback<ShowJoinActivityCourseResponse>() {

            @Override
            public void onSuccess(ShowJoinActivityCourseResponse response) {
                hideWaitDialog();
                showJoinActivityCourseResponse = response;
                goodFriendActivityDialog.setData(showJoinActivityCourseResponse, true);
                goodFriendActivityDialog.show();

            }


            @Override
            public void onError(int code, String message) {
                hideWaitDialog();
                ToastUtils.showShortSafe(message);
            }
        });

    }

    /**
     * 免费助力后学习
     */
    public void freeStudy() {
        // Runs without a wait dialog. On success it marks the purchase locally instead of fetching
        // again, hides the right button, switches the left button to study and opens the course.
        // On error only the message is shown and the state stays unchanged.
        CommunityApi.freeStudy(actId + "", courseId, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShortSafe("加入成功");
                mTvGoodFriend.setVisibility(View.GONE);
                data.isPurchase = 1;
                mTvJoinCourse.setText("立即学习");
                leftType = 0;
                gotoStudy();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortSafe(message);
            }
        });


    }

    /**
     * True calls the collection endpoint and false the cancel endpoint. On success it sets the
     * icon and adjusts the shown count by one, for example 12 becomes 13 when collecting, then
     * posts collection_course. On error isSelect goes back to its state before the tap and the
     * icon is left unchanged. onFinish re-enables the icon that the click handler disabled.
     */
    public void onPraiseClick(final boolean select) {
        showWaitDialog();
        String url = select ? UrlContainer.courseCollection() : UrlContainer.cancleCourseCollection();
        CourseApi.coursePraise(courseId, url, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                if (select) {
                    ToastUtils.showCenterCustomLongSafe(R.layout.collection_custom_dialog);
                }else{
                    ToastUtils.showCenterCustomLongSafe(R.layout.cancel_custom_dialog);
                }
                mImgCollection.setSelected(select);
                if (select) {
                    mTvLoveNumber.setText(Integer.valueOf(mTvLoveNumber.getText().toString()) + 1 + "");
                } else {
                    mTvLoveNumber.setText(Integer.valueOf(mTvLoveNumber.getText().toString()) - 1 + "");
                }
                EventBus.getDefault().post(true, "collection_course");
            }


            @Override
            public void onError(int code, String message) {
                hideWaitDialog();
                isSelect = !select;
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mImgCollection.setEnabled(true);
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share API so it receives results from share
        // screens launched here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
