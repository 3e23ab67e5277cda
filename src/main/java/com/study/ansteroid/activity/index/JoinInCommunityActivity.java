/*
 * Shows a community's entry screen for the group_id passed in the intent, and sends the join
 * button to verification, payment, a waiting screen or a direct join request. initData loads the
 * group detail into dataBean and actId, fills the price views, and sets mRightState, which decides
 * what the right-hand button does: state 1 opens the help-activity dialog and state 2 starts the
 * group-buy flow. The help dialog relies on two more requests, activity state and share info,
 * whose responses are cached in fields and read by later taps. Each successful join path ends in
 * toNext, which posts the join_group event, opens the community detail screen and closes this one.
 * A payment result arriving in onNewIntent and the two EventBus subscribers update this screen
 * from outside.
 */
package com.study.ansteroid.activity.index;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.AssemblePayCommunityActivity;
import com.study.ansteroid.activity.community.AssemblePosterActivity;
import com.study.ansteroid.activity.community.CommunityDetailNewActivity;
import com.study.ansteroid.activity.course.CourseGoodFriendPosterActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.ui.GoodFriendActivityDialog;
import com.study.ansteroid.ui.PayInfoDialog;
import com.study.ansteroid.ui.ShareHelper;
import com.study.ansteroid.ui.ShareWxGoodFriendOrCircleOfFriendsDialog;
import com.study.apilibrary.CommunityApi;
import com.study.apilibrary.IndexApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.ShowJoinActivityCourseResponse;
import com.study.entitylibrary.course.GoodFriendActivityShareResponse;
import com.study.entitylibrary.index.GroupDetailBeforeResponse;
import com.study.entitylibrary.mine.MyStudyListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class JoinInCommunityActivity extends TitleBarActivity {
    /**
     * Read once from the group_id extra in init, then passed to the detail and join requests and
     * to every screen this activity starts.
     */
    private String groupId;
    private ImageView mIvBg;
    private TextView mTvGroupName;
    private TextView mTvIntroduce;
    private TextView mLlJoinInComm;
    private TextView mTvGroupPrice;
    private TextView mTvYear;
    private TextView mTvPeopleNum;
    private TextView mTvZhuli;
    /**
     * Stays null until addGroupDetail succeeds, so the join button handler returns early while it
     * is null.
     */
    private GroupDetailBeforeResponse.DataBean dataBean;
    private String cdcId;
    private String orderId;
    private PayInfoDialog dialog;
    private GoodFriendActivityDialog goodFriendActivityDialog;
    /**
     * Copied from dataBean.activityDetial.actId on each detail load and sent as a string to
     * getActivityShare, getActivityState and freeStudy, and as the act_id extra to the poster
     * screen. It is 0 before the load.
     */
    int actId;
    private int mRightState;//固定值为1，普通助力，固定值为2，拼团立减
    /**
     * Filled only when the group has haveActivity == 1; both share callbacks read it.
     */
    GoodFriendActivityShareResponse goodFriendActivityShareResponse;
    ShareWxGoodFriendOrCircleOfFriendsDialog shareDialog;
    /**
     * Cached by getActivityDetails; whether it is null decides if a tap on the right-hand button
     * fetches again or reuses it.
     */
    ShowJoinActivityCourseResponse showJoinActivityCourseResponse;
    /**
     * This field and mTvActTime are filled by the binding class, not by findViewById in initView.
     */
    @BindView(R.id.tv_original_price)
    TextView mTvOriginalPrice;
    @BindView(R.id.tv_act_time)
    TextView mTvActTime;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_join_in_community_new;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("加入社群");
        groupId = getIntent().getStringExtra("group_id");
        // initView must run before initData so the views and listeners exist before the detail
        // callback writes to them.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mIvBg = findViewById(R.id.iv_bg);
        mTvGroupName = findViewById(R.id.tv_group_name);
        mTvIntroduce = findViewById(R.id.tv_introduce);
        mLlJoinInComm = findViewById(R.id.tv_join_group);
        mTvGroupPrice = findViewById(R.id.tv_group_price);
        mTvYear = findViewById(R.id.tv_year);
        mTvPeopleNum = findViewById(R.id.tv_people_number);
        mTvZhuli = findViewById(R.id.tv_zhuli);
        mLlJoinInComm.setOnClickListener(view -> {
            if (dataBean == null)
                return;
            // When verification is required, joinStatus picks the route: empty, "-1" or "-2" go to
            // the verify screen with the group data, "0" joins like an unverified group, and any
            // other value, for example "1", opens the waiting screen.
            if (dataBean.isVerify()) {
                if (StringUtil.isEmpty(dataBean.joinStatus)
                        || dataBean.joinStatus.equals("-1")
                        || dataBean.joinStatus.equals("-2")) {
                    startActivity(new Intent(this, JoinCommunityVerifyActivity.class).putExtra("group_id", groupId).putExtra("group_data", dataBean));
                } else if (dataBean.joinStatus.equals("0")) {
                    join();
                } else {
                    startActivity(new Intent(this, WaitingProcessingActivity.class));
                }
            } else {
                join();
            }

        });
        // The handler branches on mRightState; while it is still 0, before the detail arrives or
        // when no activity applies, a tap does nothing.
        mTvZhuli.setOnClickListener(view -> {
            // The dialog and its callbacks are built once. Later taps re-show it, fetching the
            // activity state again only if it has not arrived yet.
            if (mRightState == 1) {
               if (goodFriendActivityDialog==null){
                   goodFriendActivityDialog = new GoodFriendActivityDialog(this);
                   goodFriendActivityDialog.setCallBack(new GoodFriendActivityDialog.CallBack() {
                       @Override
                       public void freeCourse() {
                           freeStudy();
                       }

                       @Override
                       public void cancel() {

                       }

                       @Override
                       public void shareGoodFriend() {
                           if (shareDialog==null){
                               shareDialog = new ShareWxGoodFriendOrCircleOfFriendsDialog(JoinInCommunityActivity.this);
                               shareDialog.setCallBack(new ShareWxGoodFriendOrCircleOfFriendsDialog.CallBack() {
                                   @Override
                                   public void cancel() {
                                   }

                                   @Override
                                   public void shareGoodFriend() {
                                       // Both share texts read goodFriendActivityShareResponse,
                                       // which is filled by a separate request in initData. If
                                       // that request has not returned or has failed, nothing is shared.
                                       // The remaining count is actPeople minus alreadyPeople, for
                                       // example 10 - 3 = 7.
                                       if (goodFriendActivityShareResponse == null) {
                                           return;
                                       }
                                       ShareHelper.share(JoinInCommunityActivity.this,
                                               goodFriendActivityShareResponse.data.shareUrl, SHARE_MEDIA.WEIXIN,
                                               "我要免费加入" + goodFriendActivityShareResponse.data.name + "小行星，请求支援",
                                               "《" + goodFriendActivityShareResponse.data.name + "》获得" + showJoinActivityCourseResponse.data.detail.actPeople +
                                                       "人助力即可免费加入，还差" + (showJoinActivityCourseResponse.data.detail.actPeople - showJoinActivityCourseResponse.data.detail.alreadyPeople) + "人", goodFriendActivityShareResponse.data.memberAvater);
                                   }

                                   @Override
                                   public void shareCommunity() {
                                       if (goodFriendActivityShareResponse == null) {
                                           return;
                                       }
                                       ShareHelper.share(JoinInCommunityActivity.this,
                                               goodFriendActivityShareResponse.data.shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE,
                                               "我要免费加入" + goodFriendActivityShareResponse.data.name + "小行星，请求支援",
                                               "《" + goodFriendActivityShareResponse.data.name + "》获得" + showJoinActivityCourseResponse.data.detail.actPeople +
                                                       "人助力即可免费加入，还差" + (showJoinActivityCourseResponse.data.detail.actPeople - showJoinActivityCourseResponse.data.detail.alreadyPeople) + "人", goodFriendActivityShareResponse.data.memberAvater);
                                   }
                               });
                           }
                           shareDialog.show();
                       }

                       @Override
                       public void cratePoster() {
                           startActivity(new Intent(JoinInCommunityActivity.this, CourseGoodFriendPosterActivity.class).putExtra("act_id", actId));
                       }
                   });
                   // On the first tap the dialog is shown here only if the state was already
                   // cached; otherwise getActivityDetails shows it when its response arrives.
                   if (showJoinActivityCourseResponse == null) {
                       getActivityDetails("" + actId);
                   } else {
                       goodFriendActivityDialog.setData(showJoinActivityCourseResponse,false);
                       goodFriendActivityDialog.show();
                   }
               }else if (showJoinActivityCourseResponse == null) {
                   getActivityDetails("" + actId);
               }else {
                   goodFriendActivityDialog.show();
               }
            } else if (mRightState == 2) {
                // fightgroupIsPay == 1 marks the group buy as already paid, so the poster screen
                // opens with fightgroupId as a string extra; otherwise the payment screen gets the
                // whole dataBean. paySuccess updates this flag, so the next tap after paying goes
                // to the poster.
                if (dataBean.fightgroupIsPay==1){
                    startActivity(new Intent(this,AssemblePosterActivity.class).
                            putExtra("group_id",groupId).putExtra("fight_group_id",""+dataBean.fightgroupId));
                }else {
                    startActivity(new Intent(this, AssemblePayCommunityActivity.class).
                            putExtra("group_id", groupId).
                            putExtra("group_data", dataBean));
                }

            }
        });
    }

    /**
     * The price checked is discountPrice when isHaveDiscount == 1, else groupIntomoney. A positive
     * price opens JoinPayActivity with type 1, and zero or less joins at once through addToGroup.
     * Example: isHaveDiscount 1, discountPrice 0, groupIntomoney 99 joins without paying.
     */
    private void join() {
        if (dataBean.isHaveDiscount == 1) {
            if (dataBean.discountPrice > 0) {
                startActivity(new Intent(this, JoinPayActivity.class).
                        putExtra("group_id", groupId).
                        putExtra("group_data", dataBean).
                        putExtra("type", 1));
            } else {
                addToGroup();
            }
        } else {
            if (dataBean.groupIntomoney > 0) {
                startActivity(new Intent(this, JoinPayActivity.class).
                        putExtra("group_id", groupId).
                        putExtra("group_data", dataBean).
                        putExtra("type", 1));
            } else {
                addToGroup();
            }
        }
    }

    private void initData() {
        // The wait dialog is hidden in both the success and the error callback.
        showWaitDialog();
        IndexApi.addGroupDetail(groupId, new BaseCallback<GroupDetailBeforeResponse>() {
            @Override
            public void onSuccess(GroupDetailBeforeResponse response) {
                dataBean = response.data;
                // actId is read on every successful load, whether or not haveActivity is 1.
                actId = dataBean.activityDetial.actId;
                hideWaitDialog();
                GlideImageHelper.loadImage(JoinInCommunityActivity.this, response.data.avater, mIvBg);
                mTvGroupName.setText(response.data.groupName);
                mTvIntroduce.setText(response.data.groupIntroduction);
                // A positive entry fee is shown as a number; zero or less shows the free label and
                // hides the per-year label.
                if (response.data.groupIntomoney > 0) {
                    mTvGroupPrice.setText(String.valueOf(response.data.groupIntomoney));
                } else {
                    mTvGroupPrice.setText("免费");
                    mTvYear.setVisibility(View.GONE);
                }
                mTvPeopleNum.setText("" + response.data.groupPeople);
                // Three cases, checked in order: a help activity shows the button and fetches
                // share info; a discount shows the discount price beside the struck-out yearly
                // price and hides the button; a group buy relabels the button, sets state 2 and
                // shows the group-buy price. With none of these, the button and the original price
                // and time rows are hidden.
                if (dataBean.haveActivity == 1) {
                    mTvZhuli.setVisibility(View.VISIBLE);
                    mRightState = 1;
                    // The share info is only cached here; it is used later when the user shares
                    // from the help dialog.
                    CommunityApi.getActivityShare("" + actId, "", new BaseCallback<GoodFriendActivityShareResponse>() {
                        @Override
                        public void onSuccess(GoodFriendActivityShareResponse response) {
                            goodFriendActivityShareResponse = response;
                        }

                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils.showShortSafe(msg);
                        }
                    });
                } else {
                    if (response.data.isHaveDiscount == 1) {
                        // mRightState is 1 in this branch as well, but the button is hidden on the
                        // next line, so the dialog cannot be opened from here.
                        mRightState = 1;
                        mTvZhuli.setVisibility(View.GONE);
                        mTvGroupPrice.setText(String.valueOf(response.data.discountPrice));
                        mTvOriginalPrice.setText("￥" + response.data.groupIntomoney + "/年");
                        mTvActTime.setText("活动时间：" + response.data.discountStarTime + "～" + response.data.discountEndTime);
                        // setFlags replaces all paint flags with strike-through plus anti-alias,
                        // so any other flag the view had is cleared.
                        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        mTvOriginalPrice.setVisibility(View.VISIBLE);
                        mTvActTime.setVisibility(View.VISIBLE);
                    } else if (response.data.haveFightgroup == 1) {
                        mRightState = 2;
                        mTvZhuli.setText("拼团立减");
                        mTvGroupPrice.setText(String.valueOf(response.data.fightgroupPrice));
                        mTvOriginalPrice.setText("￥" + String.valueOf(response.data.groupIntomoney) + "/年");
                        mTvActTime.setText("活动时间：" + response.data.fightgroupStartime + "～" + response.data.fightgroupEndtime);
                        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        mTvOriginalPrice.setVisibility(View.VISIBLE);
                        mTvActTime.setVisibility(View.VISIBLE);
                    } else {
                        mTvZhuli.setVisibility(View.GONE);
                        mTvOriginalPrice.setVisibility(View.GONE);
                        mTvActTime.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    /**
     * Called from the help dialog's freeCourse callback; on success it shows a toast and leaves
     * through toNext.
     */
    public void freeStudy() {
        CommunityApi.freeStudy("" + actId, "", new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShortSafe("加入成功");
                toNext();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }


    /**
     * On success it caches the response, fills the dialog with the second argument false and shows
     * it. It needs goodFriendActivityDialog to be set, which the right-hand button handler does
     * before calling this.
     */
    public void getActivityDetails(String aId) {
        showWaitDialog();
        CommunityApi.getActivityState(aId, "", new BaseCallback<ShowJoinActivityCourseResponse>() {
            @Override
            public void onSuccess(ShowJoinActivityCourseResponse response) {
                hideWaitDialog();
                showJoinActivityCourseResponse = response;
                goodFriendActivityDialog.setData(response,false);
                goodFriendActivityDialog.show();
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads code and message from the intent delivered to this running instance. code 0 means
        // success and leads to toNext; a missing code defaults to -1 and shows the message
        // instead.
        String msg = intent.getStringExtra("message");
        int code = intent.getIntExtra("code", -1);
        if (code == 0) {
            ToastUtils.showShortSafe("支付成功");
            toNext();
        } else {
            ToastUtils.showShortSafe(msg);
        }
    }

    private void addToGroup() {
        // Joins directly with groupId and cdcId; on success the server's msg is shown and toNext
        // runs.
        IndexApi.addToGroup(groupId, cdcId, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShortSafe(response.msg);
                toNext();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    /**
     * The event is posted first so subscribers of join_group learn of the join before the detail
     * screen opens; finish then takes this screen out of the back stack.
     */
    private void toNext() {
        EventBus.getDefault().post(true, "join_group");
        startActivity(new Intent(this, CommunityDetailNewActivity.class).putExtra("group_id", groupId));
        finish();
    }

    /**
     * Passes the selected promo item to the pay dialog; does nothing while dialog is null.
     */
    @Subscriber(tag = "tag_dialog_select_promo_code")
    public void updataUI(MyStudyListResponse.DataBean.ListBean listBean) {
        if (dialog != null) {
            dialog.updataUI(listBean);
        }
    }

    /**
     * Stores the paid flag so the next tap on the group-buy button opens the poster screen.
     */
    @Subscriber(tag = "pay_assemble_success")
    public void paySuccess(int fightgroupIsPay) {
        dataBean.fightgroupIsPay = fightgroupIsPay;
    }

}
