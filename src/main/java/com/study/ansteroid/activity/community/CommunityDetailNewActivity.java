/*
 * Shows the detail page of one community group, picked by the "group_id" intent extra and built
 * from a single group-detail request. initData fetches the group and stores the payload in data.
 * It then decides from the role whether the settings entry stays, calls setBaseInfo for headers,
 * badges and counts, and copies topics, good items, courses and knowledge labels into the lists
 * that three CommonAdapters and a FlexboxLayout render. Click listeners read the shared data field
 * and groupId to open related screens, share the group or leave it, while refreshCourse and
 * refreshGood reload just one list. EventBus subscribers set isRefresh and reload, so later loads
 * replace the lists instead of appending to them.
 */
package com.study.ansteroid.activity.community;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.orhanobut.logger.Logger;
import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.CourseDetailActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.helper.SealAppContext;
import com.study.ansteroid.ui.ImageTextMarqueeView;
import com.study.ansteroid.ui.ShareDialog;
import com.study.ansteroid.ui.ShareHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.CourseInfoBean;
import com.study.entitylibrary.community.CourseListResponse;
import com.study.entitylibrary.community.GoodBean;
import com.study.entitylibrary.community.GoodListResponse;
import com.study.entitylibrary.community.GroupDetailResponse;
import com.study.entitylibrary.community.TestOptionCountResponse;
import com.study.entitylibrary.community.TopicBean;
import com.study.entitylibrary.community.knowledgeLabelBean;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.dialog.DialogUtil;
import com.study.viewlibrary.dialog.AnsteroidOkCancelTipDialog;
import com.study.viewlibrary.mbaselayout.MBaseLayoutContainer;
import com.study.viewlibrary.view.FullyLinearLayoutManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Most state here is view references plus four backing lists that are filled with clear and addAll
 * and then redrawn through notifyDataSetChanged.
 */
public class CommunityDetailNewActivity extends TitleBarActivity {

    private RecyclerView mListCommunity;
    private RecyclerView mGoodListRecycler;
    private RecyclerView mTopicRecycle;
    private TextView mVipNumber;
    private ImageTextMarqueeView mMarqueeView;
    private TextView mTvReadAll;
    private TextView mTvReadAllTopic;
    private TextView mTvReadAllKnowledge;
    private TextView mTvReadAllCommunity;
    private TextView mTvReadAllNotice;
    private TextView mTvRefresh;
    private TextView mTvGoodRefresh;
    private LinearLayout mLlGoodRefresh;
    private LinearLayout mLlRefresh;
    private LinearLayout mLlSeting;
    private LinearLayout mLlPunchTheClock;
    private LinearLayout mLlTestPaper;
    private LinearLayout mLlVote;
    private LinearLayout mLlList;
    private MBaseLayoutContainer container;
    private MBaseLayoutContainer contentContainer;
    /**
     * Backs the course adapter; initData appends to it and refreshCourse replaces its contents.
     */
    private List<CourseInfoBean> courseLists = new ArrayList<>();
    private CommonAdapter<CourseInfoBean> adapter;
    private List<GoodBean> goodList = new ArrayList<>();
    private CommonAdapter<GoodBean> goodAdapter;
    private List<TopicBean> topicList = new ArrayList<>();
    private CommonAdapter<TopicBean> topicAdapter;
    /**
     * Has no adapter; initData turns each entry into a clickable chip inside mFBLKnowledgeLabel.
     */
    private List<knowledgeLabelBean> knowledgeLabelList = new ArrayList<>();
    /**
     * Latest successful group-detail payload, null until a response with data arrives; listeners
     * and share callbacks read it at click time, so they always see the newest load.
     */
    GroupDetailResponse.DataBean data;
    private FlexboxLayout mFBLKnowledgeLabel;
    /**
     * Sent with every API call made here and forwarded as "group_id" to each screen this page
     * opens.
     */
    String groupId;
    private ImageView mIvShare;
    private ImageView mIvTestPaperIng;
    private ImageView mIvVoteIng;
    private ShareDialog shareDialog;
    AnsteroidOkCancelTipDialog tipdialog;
    /**
     * False for the first load, so nothing is cleared then; the event subscribers set it true and
     * nothing here sets it back, so every later initData clears the four lists before refilling
     * them.
     */
    private boolean isRefresh = false;
    private ImageView mIvCommLogo;
    private TextView mTvGroupName;
    /**
     * Starts true and is only ever switched to false, by initData when the role does not qualify;
     * it hides the exit option in the share dialog and is passed on to VoteActivity.
     */
    private boolean isGroupOwner = true;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("社群详情");
        // Read before initData, because the request and every intent built later use it.
        groupId = getIntent().getStringExtra("group_id");
        // container covers the whole page for loading, error and empty states; contentContainer
        // covers only ll_content and is used just for the empty state in setBaseInfo.
        container = new MBaseLayoutContainer(findViewById(R.id.container));
        contentContainer = new MBaseLayoutContainer(findViewById(R.id.ll_content));
        // Views first, then adapters, then the request: the request callback writes into the views
        // and notifies all three adapters, so both must already exist.
        initView();
        initAdapter();
        initData();
    }


    private void initView() {
        mIvCommLogo = (ImageView) findViewById(R.id.iv_community_logo);
        mTvGroupName = (TextView) findViewById(R.id.tv_group_name);
        mVipNumber = (TextView) findViewById(R.id.vip_number);
        mTvReadAll = (TextView) findViewById(R.id.tv_read_all);
        mTvReadAllKnowledge = (TextView) findViewById(R.id.tv_read_all_knowledge_label);
        mTvReadAllCommunity = (TextView) findViewById(R.id.tv_read_all_community);
        mTvReadAllNotice = (TextView) findViewById(R.id.tv_read_all_notice);
        mMarqueeView = (ImageTextMarqueeView) findViewById(R.id.tv_text_marquee);

        mListCommunity = (RecyclerView) findViewById(R.id.list_community);
        mGoodListRecycler = (RecyclerView) findViewById(R.id.list_good_article);
        mFBLKnowledgeLabel = (FlexboxLayout) findViewById(R.id.fbl_knowledge_label);
        mLlRefresh = (LinearLayout) findViewById(R.id.ll_refresh);
        mLlGoodRefresh = (LinearLayout) findViewById(R.id.ll_good_refresh);
        mTvRefresh = (TextView) findViewById(R.id.tv_refresh);
        mTvGoodRefresh = (TextView) findViewById(R.id.tv_good_refresh);
        mIvShare = (ImageView) findViewById(R.id.right_img);
        mIvShare.setImageResource(R.mipmap.icon_group_share);

        mTvReadAllTopic = (TextView) findViewById(R.id.tv_read_all_topic);
        mTopicRecycle = (RecyclerView) findViewById(R.id.topic_recycle);
        mIvTestPaperIng = (ImageView) findViewById(R.id.iv_test_paper_ing);
        mIvVoteIng = (ImageView) findViewById(R.id.iv_vote_ing);
        mLlSeting = (LinearLayout) findViewById(R.id.ll_setting);
        mLlPunchTheClock = (LinearLayout) findViewById(R.id.ll_punch_the_clock);
        mLlTestPaper = (LinearLayout) findViewById(R.id.ll_test_paper);
        mLlVote = (LinearLayout) findViewById(R.id.ll_vote);
        mLlList = (LinearLayout) findViewById(R.id.ll_list);

        mListCommunity.setLayoutManager(new FullyLinearLayoutManager(this));
        // Adds an 8dp gap below each course row; AppTools.dipToPx converts the dp value to pixels
        // for this context.
        mListCommunity.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = AppTools.dipToPx(CommunityDetailNewActivity.this, 8);
            }
        });
        mGoodListRecycler.setLayoutManager(new FullyLinearLayoutManager(this));
        mGoodListRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = AppTools.dipToPx(CommunityDetailNewActivity.this, 8);
            }
        });

        // The topic row scrolls horizontally, and each card gets 15dp of space on its right and
        // 10dp below.
        mTopicRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTopicRecycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = AppTools.dipToPx(CommunityDetailNewActivity.this, 15);
                outRect.bottom = AppTools.dipToPx(CommunityDetailNewActivity.this, 10);
            }
        });

        // Tapping the loading, error or empty view of the page container retries the whole load.
        container.setOnMBaseLayoutClick((view, viewType, mBaseLayout) -> initData());
        setListener();
        mListCommunity.setFocusableInTouchMode(false);
        mGoodListRecycler.setFocusableInTouchMode(false);
        mTopicRecycle.setFocusableInTouchMode(false);
    }

    private void setListener() {
        mIvShare.setOnClickListener(v -> {
            // Taps are ignored until a load succeeds, because every share callback reads
            // data.shareUrl or data.group.
            if (data == null) {
                return;
            }
            // The dialog and its callback are built once and reused on later taps; the callbacks
            // read the data field when the user picks an option, not when they were built.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this);
                shareDialog.setCallBack(new ShareDialog.CallBack() {
                    @Override
                    public void callBackSelectType(SHARE_MEDIA shareType) {
                        Logger.e("shareType=", shareType);
                        // Passes the share URL, the chosen platform, the group name, the share
                        // message and the group avatar from the latest payload.
                        ShareHelper.share(CommunityDetailNewActivity.this, data.shareUrl,
                                shareType, data.group.groupName,
                                data.shareMessage, data.group.groupAvater);

                    }

                    @Override
                    public void sharePic() {

                    }

                    @Override
                    public void copyLink() {
                        // Puts the share URL on the system clipboard and confirms with a toast.
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(data.shareUrl);
                        ToastUtils.showShortSafe("已复制链接");
                    }

                    @Override
                    public void exitGroup() {
                        // The confirmation dialog is also created once; its OK handler sends the
                        // exit request and its cancel handler does nothing.
                        if (tipdialog == null) {
                            tipdialog = DialogUtil.getOkCancelTipDialog(CommunityDetailNewActivity.this, "温馨提示", "退出社群，社群年费不退回，请谨慎操作。", "确定", "取消", v -> {
                                showWaitDialog();
                                CommunityApi.exitGroup(groupId, new BaseCallback<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse responseData) {
                                        // After leaving, it shows the server message, posts true
                                        // under "join_group" so other subscribers can react to the
                                        // membership change, and closes this page.
                                        hideWaitDialog();
                                        ToastUtils.showShortSafe(responseData.msg);
                                        EventBus.getDefault().post(true, "join_group");
                                        finish();
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        hideWaitDialog();
                                        ToastUtils.showShortSafe(msg);
                                    }
                                });
                            }, v -> {

                            }, true);
                        }
                        tipdialog.show();
                    }
                });
            }
            // Set on every show: the link row is visible, the share-image row hidden, and for
            // group owners the exit row is hidden.
            shareDialog.mLlLink.setVisibility(View.VISIBLE);
            shareDialog.mLlShareImage.setVisibility(View.GONE);
            if (isGroupOwner) {
                shareDialog.mLlExit.setVisibility(View.GONE);
            }
            shareDialog.show();
        });
        // Each refresh link reloads only its own list and leaves the rest of the page alone.
        mTvRefresh.setOnClickListener(v -> refreshCourse());
        mTvGoodRefresh.setOnClickListener(v -> refreshGood());
        mTvReadAll.setOnClickListener(v -> {
            // Only checks that the good list is non-null; the intent passes type 1 here and type 4
            // for notices below.
            if (data != null && data.good != null) {
                startActivity(new Intent(CommunityDetailNewActivity.this, AllArticleListActivity.class).putExtra("group_id", groupId).putExtra("type", 1));
            } else {
                ToastUtils.showShortSafe("暂无好文好物");
            }
        });
        mTvReadAllNotice.setOnClickListener(v -> {
            if (data != null && data.notice != null) {
                startActivity(new Intent(CommunityDetailNewActivity.this, AllArticleListActivity.class).putExtra("group_id", groupId).putExtra("type", 4));
            } else {
                ToastUtils.showShortSafe("暂无公告");
            }
        });
        mTvReadAllTopic.setOnClickListener(v -> {
            // The topic, course and knowledge links need a non-empty list; otherwise they show a
            // toast and stay on this page.
            if (data == null || data.topic == null || data.topic.size() <= 0) {
                ToastUtils.showShortSafe("暂无讨论组");
                return;
            }
            startActivity(new Intent(CommunityDetailNewActivity.this, AllTopicListActivity.class).putExtra("group_id", groupId));
        });
        mTvReadAllCommunity.setOnClickListener(view -> {
            if (data == null || data.course == null || data.course.size() <= 0) {
                ToastUtils.showShortSafe("暂无课程");
                return;
            }
            startActivity(new Intent(CommunityDetailNewActivity.this, AllCourseListNewActivity.class).putExtra("group_id", groupId));
        });
        mTvReadAllKnowledge.setOnClickListener(v -> {
            if (data == null || data.knowLabel == null || data.knowLabel.size() <= 0) {
                ToastUtils.showShortSafe("暂无知识");
                return;
            }
            // Passes the same "setting" value of "2" that the label chips pass.
            startActivity(new Intent(CommunityDetailNewActivity.this, KnowledgeLibraryActivity.class).putExtra("group_id", groupId).putExtra("setting", "2"));
        });
        mMarqueeView.setOnItemClickListener((position, textView) -> {
            //gar_type  1 公告 2 好文
            if (data == null || data.notice == null) {
                // position indexes data.notice, the same list handed to startWithList; when there
                // are no notices the marquee shows placeholder text instead.
                return;
            }
            // garType 2 opens the article screen and any other value opens the notice screen, the
            // same rule the good adapter uses.
            if (data.notice.get(position).garType == 2) {
                startActivity(new Intent(CommunityDetailNewActivity.this, ArticleDetailActivity.class).putExtra("gar_id", data.notice.get(position).garId));
            } else {
                startActivity(new Intent(CommunityDetailNewActivity.this, NoticeDetailActivity.class).putExtra("gar_id", data.notice.get(position).garId));
            }
        });
        // Passes the group's groupType as "type"; the row is only visible to roles that initData
        // kept.
        mLlSeting.setOnClickListener(v -> startActivity(new Intent(CommunityDetailNewActivity.this, CommunityManagerToolBoxActivity.class).putExtra("group_id", groupId).putExtra("type", data.group.groupType)));
        mLlPunchTheClock.setOnClickListener(v -> {
            startActivity(new Intent(CommunityDetailNewActivity.this, PunchDataActivity.class).putExtra("group_id", groupId));
        });
        mLlTestPaper.setOnClickListener(v -> {
            // The red badge is hidden at once, the server is told it was seen, and then the list
            // opens; the next initData shows it again only if hasNewAnswer is 1. The vote entry
            // below follows the same steps with hasNewVote.
            mIvTestPaperIng.setVisibility(View.GONE);
            changeMarkStatus("answer");
            startActivity(new Intent(CommunityDetailNewActivity.this, TestPaperListActivity.class).putExtra("group_id", groupId).putExtra("is_show_all", 0));
        });
        mLlVote.setOnClickListener(v -> {
            mIvVoteIng.setVisibility(View.GONE);
            changeMarkStatus("vote");
            startActivity(new Intent(CommunityDetailNewActivity.this, VoteActivity.class).putExtra("group_id", groupId).putExtra("is_group_owner", isGroupOwner));
        });
        mLlList.setOnClickListener(v -> {
            startActivity(new Intent(CommunityDetailNewActivity.this, GroupRankingListActivity.class).putExtra("group_id", groupId));
        });
    }


    //更改培训作业或投票的变红状态
    public void changeMarkStatus(String type) {
        // The success body is empty because the caller has already hidden the badge; only failures
        // reach the user, as a toast.
        CommunityApi.changeMarkStatus(groupId, type, new BaseCallback<TestOptionCountResponse>() {
            @Override
            public void onSuccess(TestOptionCountResponse responseData) {

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }


    private void initAdapter() {
        //课程适配器
        adapter = new CommonAdapter<CourseInfoBean>(this, R.layout.community_detail_list_item, courseLists) {
            @Override
            protected void convert(ViewHolder holder, CourseInfoBean item, int position) {
                GlideImageHelper.loadRoundImage(CommunityDetailNewActivity.this, item.courseCover, (ImageView) holder.getView(R.id.iv_course_logo));
                holder.setText(R.id.tv_course_name, item.courseName);
                holder.setText(R.id.tv_lecturer, "讲师：" + item.lecturerNickname);
                // A price of 0 shows the free label; any other price shows "¥" plus
                // StringUtil.moneyFormat of the price.
                holder.setText(R.id.tv_price, item.coursePrice == 0 ? "免费" : "¥" + StringUtil.moneyFormat(item.coursePrice));
                holder.getView(R.id.bt_buy).setVisibility(View.VISIBLE);
                // The badge goes by priority: purchased, then in an assistance activity, then
                // discounted. An item that is both purchased and discounted shows only the
                // purchased badge. With none of the three it becomes INVISIBLE, which keeps its
                // space in the row.
                if (item.isCourseUser == 1) {
                    holder.setText(R.id.bt_buy, "已购");
                    holder.setBackgroundRes(R.id.bt_buy, R.drawable.shape_upper_right_corner_red);
                    holder.setTextColor(R.id.bt_buy, Color.parseColor("#e63030"));
                } else if (item.isInActivity == 1) {
                    holder.setText(R.id.bt_buy, "助力中");
                    holder.setBackgroundRes(R.id.bt_buy, R.drawable.shape_upper_right_corner_orange);
                    holder.setTextColor(R.id.bt_buy, Color.parseColor("#FFE8541E"));
                } else if (item.haveDiscount == 1) {
                    holder.setText(R.id.bt_buy, "折扣中");
                    holder.setBackgroundRes(R.id.bt_buy, R.drawable.shape_upper_right_corner_orange);
                    holder.setTextColor(R.id.bt_buy, Color.parseColor("#FFE8541E"));
                } else {
                    holder.getView(R.id.bt_buy).setVisibility(View.INVISIBLE);
                }
                // The whole row opens the course detail with both courseId and the group id.
                holder.setOnClickListener(R.id.ll_item_view, view -> {
                    CommunityDetailNewActivity.this.startActivity(new Intent(CommunityDetailNewActivity.this, CourseDetailActivity.class).putExtra("courseId", item.courseId).putExtra("group_id", groupId));
                });
            }
        };
        mListCommunity.setAdapter(adapter);
        //好文好物适配器
        goodAdapter = new CommonAdapter<GoodBean>(this, R.layout.good_list_item, goodList) {
            @Override
            protected void convert(ViewHolder holder, GoodBean item, int position) {
                GlideImageHelper.loadRoundImage(CommunityDetailNewActivity.this, item.garUrl, (ImageView) holder.getView(R.id.iv_good_logo));
                holder.setText(R.id.tv_good_name, item.garTitle);
                holder.setText(R.id.tv_good_introduction, item.garContent);
                holder.setOnClickListener(R.id.ll_item_view, view -> {
                    //gar_type 1公告 2好文好物
                    if (item.garType == 2) {
                        CommunityDetailNewActivity.this.startActivity(new Intent(CommunityDetailNewActivity.this, ArticleDetailActivity.class).putExtra("gar_id", item.garId));
                    } else {
                        CommunityDetailNewActivity.this.startActivity(new Intent(CommunityDetailNewActivity.this, NoticeDetailActivity.class).putExtra("gar_id", item.garId));
                    }
                });
            }
        };
        mGoodListRecycler.setAdapter(goodAdapter);
        //讨论组适配器
        topicAdapter = new CommonAdapter<TopicBean>(this, R.layout.topic_list_item, topicList) {
            @Override
            protected void convert(ViewHolder holder, TopicBean item, int position) {
                GlideImageHelper.loadRoundImage(CommunityDetailNewActivity.this, item.topicImg, (ImageView) holder.getView(R.id.iv_topic_img));
                holder.setText(R.id.tv_topic_title, item.topicTitle);
                holder.itemView.setOnClickListener(v -> {
                    //is_member	0 不是讨论组成员 1是
                    if (item.isMember == 1) {
                        if (RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                            SealAppContext.getInstance().connect(getApplicationContext(), AsteroidApplication.getRongToken());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("topic_id", item.topicId);
                        bundle.putString("group_path", item.topicImg);
                        RongIM.getInstance().startConversation(CommunityDetailNewActivity.this, Conversation.ConversationType.GROUP, item.topicId, item.topicTitle, bundle);
                    } else {
                        //跳转到详情页面
                        startActivity(new Intent(CommunityDetailNewActivity.this, TopicDetailActivity.class).putExtra("topic_id", item.topicId));
                    }
                });
            }
        };
        mTopicRecycle.setAdapter(topicAdapter);
    }

    private void initData() {
        // Covers the whole page with the loading view until the callback chooses the next state.
        container.showLoadingViewProgress();
        CommunityApi.getGroupDetail(groupId, new BaseCallback<GroupDetailResponse>() {
            @Override
            public void onSuccess(GroupDetailResponse responseData) {
                data = responseData.data;
                if (data != null) {
                    // In groups of type 1 the settings entry stays for a roleType from 1 up to but
                    // not including 2; in other groups it stays only for roleType 3. Any other
                    // role hides it and marks the user as not the owner, and no later load shows
                    // it again.
                    if (data.group != null && data.group.groupType == 1) {
                        if (data.roleType >= 1 && data.roleType < 2) {
                            //保留设置入口
                        } else {
                            mLlSeting.setVisibility(View.GONE);
                            isGroupOwner = false;
                        }
                    } else {
                        if (data.roleType == 3) {
                            //保留设置入口
                        } else {
                            mLlSeting.setVisibility(View.GONE);
                            isGroupOwner = false;
                        }
                    }
                    // setBaseInfo reads the payload lists directly, so it can run before the
                    // backing lists are filled.
                    setBaseInfo();
                    if (isRefresh) {
                        topicList.clear();
                        courseLists.clear();
                        goodList.clear();
                        knowledgeLabelList.clear();
                    }
                    // The whole topic section rl_topic is hidden when there are no topics, not
                    // just its list.
                    if (data.topic != null && data.topic.size() > 0) {
                        topicList.addAll(data.topic);
                        findViewById(R.id.rl_topic).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.rl_topic).setVisibility(View.GONE);
                    }

                    if (data.good != null) {
                        goodList.addAll(data.good);
                    }
                    if (data.course != null) {
                        courseLists.addAll(data.course);
                    }
                    if (data.knowLabel != null) {
                        knowledgeLabelList.addAll(data.knowLabel);
                        // The chips are rebuilt from scratch, one per entry in knowledgeLabelList;
                        // on the first load that list holds only the new labels.
                        mFBLKnowledgeLabel.removeAllViews();
                        for (int i = 0; i < knowledgeLabelList.size(); i++) {
                            mFBLKnowledgeLabel.addView(createNewFlexItemTextView(knowledgeLabelList.get(i).labelName));
                        }
                    }
                }
                // All three adapters are notified even when the payload was null, so they redraw
                // whatever the lists hold.
                adapter.notifyDataSetChanged();
                topicAdapter.notifyDataSetChanged();
                goodAdapter.notifyDataSetChanged();
                // A missing group keeps the empty view that setBaseInfo showed.
                if (data == null || data.group != null) {
                    container.showContentView();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Any failure replaces the page with the network-error view, and tapping it
                // retries through the listener set in initView.
                container.showInternetExceptionView();
            }
        });
    }

    private TextView createNewFlexItemTextView(String text) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextSize(12);
        textView.setLines(1);
        textView.setTextColor(getResources().getColor(R.color.black));
        Random r = new Random();
        // nextInt(3) gives 0 to 2, % 3 leaves that unchanged and + 1 maps it to 1 to 3, so each
        // background can be picked; for example 1 becomes case 2. Colours can change on every
        // rebuild.
        switch (r.nextInt(3) % 3 + 1) {
            case 1:
                textView.setBackgroundResource(R.drawable.btn_1_shape);
                break;
            case 2:
                textView.setBackgroundResource(R.drawable.btn_2_shape);
                break;
            case 3:
                textView.setBackgroundResource(R.drawable.btn_3_shape);
                break;
        }
        textView.setTag(text);
        // The label is read back from the clicked view's text and passed as "name", along with the
        // group id and setting "2".
        textView.setOnClickListener(v -> startActivity(new Intent(CommunityDetailNewActivity.this, KnowledgeLabelActivity.class).putExtra("group_id", groupId).putExtra("name", ((TextView) v).getText().toString()).putExtra("setting", "2")));
        // Padding is 8dp left and right and 4dp top and bottom; the margins below are 6dp left and
        // right, 10dp on top and 0 below, so wrapped rows are spaced only by the top margin.
        int spaceFourDp = SizeUtils.dp2px(4);
        int spaceEightDp = SizeUtils.dp2px(8);
        ViewCompat.setPaddingRelative(textView, spaceEightDp, spaceFourDp, spaceEightDp, spaceFourDp);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int spaceSixDp = SizeUtils.dp2px(6);
        int spaceTenDp = SizeUtils.dp2px(10);
        layoutParams.setMargins(spaceSixDp, spaceTenDp, spaceSixDp, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }


    /**
     * Fills the header, badges, marquee, "view all" counts and section visibility from data, which
     * initData has already checked for null.
     */
    private void setBaseInfo() {
        //1有新  0没有
        if (data.hasNewAnswer == 1) {
            mIvTestPaperIng.setVisibility(View.VISIBLE);
        } else {
            mIvTestPaperIng.setVisibility(View.GONE);
        }
        if (data.hasNewVote == 1) {
            mIvVoteIng.setVisibility(View.VISIBLE);
        } else {
            mIvVoteIng.setVisibility(View.GONE);
        }
        // The content area shows its empty view only when good, course and topic are all null;
        // empty but non-null lists do not trigger it.
        if (data.good == null && data.course == null && data.topic == null) {
            contentContainer.showEmptyView();
        }
        if (data.group != null) {
            GlideImageHelper.loadRoundImage(this, data.group.groupAvater, mIvCommLogo);
            mVipNumber.setText(data.group.groupPeople);
            mTvGroupName.setText(data.group.groupName);
        } else {
            // A missing group replaces the whole page with the empty view, though data.group is
            // still dereferenced unguarded in the settings click.
            container.showEmptyView();
        }
        if (data.notice != null && data.notice.size() > 0) {
            mMarqueeView.startWithList(data.notice);
        } else {
            mMarqueeView.startWithText("暂无公告");
        }
        // The count comes from the payload's total, not from the list size. With 3 good items and
        // goodCount 12 the label reads "查看全部(12)"; with a null or empty list it reads just "查看全部".
        mTvReadAll.setText("查看全部" + (data.good == null || data.good.size() == 0 ? "" : "(" + data.goodCount + ")"));
        mTvReadAllTopic.setText("查看全部" + (data.topic == null || data.topic.size() == 0 ? "" : "(" + data.topicCount + ")"));
        mTvReadAllCommunity.setText("查看全部" + (data.course == null || data.course.size() == 0 ? "" : "(" + data.courseCount + ")"));

        // Empty sections use INVISIBLE for their lists and links, which keeps their space, while
        // the good refresh bar uses GONE and collapses.
        mTopicRecycle.setVisibility(data.topic == null || data.topic.size() == 0 ? View.INVISIBLE : View.VISIBLE);
        mTvReadAllTopic.setVisibility(data.topic == null || data.topic.size() == 0 ? View.INVISIBLE : View.VISIBLE);
        mTvReadAllNotice.setVisibility(data.notice == null || data.notice.size() == 0 ? View.INVISIBLE : View.VISIBLE);
        mListCommunity.setVisibility(data.course == null || data.course.size() == 0 ? View.INVISIBLE : View.VISIBLE);
        mTvReadAllCommunity.setVisibility(data.course == null || data.course.size() == 0 ? View.INVISIBLE : View.VISIBLE);
        mGoodListRecycler.setVisibility(data.good == null || data.good.size() == 0 ? View.INVISIBLE : View.VISIBLE);
        mTvReadAll.setVisibility(data.good == null || data.good.size() == 0 ? View.INVISIBLE : View.VISIBLE);
        mLlGoodRefresh.setVisibility(data.good == null || data.good.size() == 0 ? View.GONE : View.VISIBLE);

        // The course refresh bar depends on courseCount, not on the list size used for the course
        // list itself.
        mLlRefresh.setVisibility(data.courseCount > 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onDestroy() {
        // Adds nothing beyond the superclass.
        super.onDestroy();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_community_detail_new;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        // Supplies the custom title-bar layout; initView looks up right_img in it and uses it as
        // the share icon.
        return R.layout.title_bar_right_img;
    }


    /**
     * Replaces the course list with a fresh server list; null data leaves the current list as it
     * is, and the wait dialog is closed on both success and failure.
     */
    private void refreshCourse() {
        showWaitDialog();
        CommunityApi.getCourseList(groupId, new BaseCallback<CourseListResponse>() {
            @Override
            public void onSuccess(CourseListResponse responseData) {
                hideWaitDialog();
                if (responseData.data != null) {
                    courseLists.clear();
                    courseLists.addAll(responseData.data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    /**
     * Works like refreshCourse but fetches good items through updateGoodData and redraws
     * goodAdapter.
     */
    private void refreshGood() {
        showWaitDialog();
        CommunityApi.updateGoodData(groupId, new BaseCallback<GoodListResponse>() {
            @Override
            public void onSuccess(GoodListResponse responseData) {
                hideWaitDialog();
                if (responseData.data != null) {
                    goodList.clear();
                    goodList.addAll(responseData.data);
                }
                goodAdapter.notifyDataSetChanged();
            }


            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so that share flows started through the Umeng
        // SDK receive the platform's result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A payment success reloads the whole page with clearing, so purchase badges and counts come
     * from fresh data.
     */
    @Subscriber(tag = "tags_pay_success")
    public void courseUpadte(boolean success) {
        isRefresh = true;
        initData();
    }

    @Subscriber(tag = "group_setting_success")
    public void regetData(boolean isRefresh) {
        // The parameter shadows the field: the field is set to true either way, but the page
        // reloads only when the event carries true.
        this.isRefresh = true;
        if (isRefresh) {
            initData();
        }
    }

    @Subscriber(tag = "delete_good_notice_success")
    public void deleteGood(int type) {
        isRefresh = true;
        initData();
    }

    @Subscriber(tag = "tags_record_course_success")
    public void recordComplete(boolean success) {
        //课程录制完成
        EventBus.getDefault().post(2, "tags_record_course_success_switch_index");
        finish();
    }

    @Subscriber(tag = "tags_record_course_to_draft")
    public void toDraft(boolean toDraft) {
        EventBus.getDefault().post(3, "tags_record_course_success_switch_index");
        finish();
    }

    @Subscriber(tag = "operation_know_label_update_group")
    public void update(boolean success) {
        isRefresh = true;
        initData();
    }
}
