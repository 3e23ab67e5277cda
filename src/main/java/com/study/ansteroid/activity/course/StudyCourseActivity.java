/*
 * Shows one course as a scrolling list of messages, paged in both directions from a saved message
 * id, and drives voice playback through a bound StudyCourseService. init starts and binds the
 * service, restores msgId from preferences and calls initData. The pull-to-refresh header and
 * footer, and the adapter's GetDataListener, each set type, isLoadFront and msgId before calling
 * initData again, which appends or prepends the page to datas. Taps, long-press note actions and
 * the back key reach the service as Messenger messages or patch the note fields of the chosen row.
 * Leaving with no voice playing saves the last message id, stops the service and finishes.
 */
package com.study.ansteroid.activity.course;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;
import com.orhanobut.logger.Logger;
import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.adapter.RecordListAdapter;
import com.study.ansteroid.floatWindonsService.permission.FloatPermissionManager;
import com.study.ansteroid.floatWindonsService.service.StudyCourseService;
import com.study.ansteroid.helper.CourseMessageClickUtils;
import com.study.ansteroid.ui.CourseIntroductionDialog;
import com.study.ansteroid.ui.EditCourseNoteDialog;
import com.study.ansteroid.ui.PopupList;
import com.study.ansteroid.ui.ReadCourseGiftDialog;
import com.study.ansteroid.ui.RecordBackTipsDialog;
import com.study.ansteroid.ui.ShareDialog;
import com.study.ansteroid.ui.ShareHelper;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.course.CourseDetailResponse;
import com.study.entitylibrary.course.EditNoteResponse;
import com.study.entitylibrary.course.GiftListResponse;
import com.study.entitylibrary.course.GivingGiftResponse;
import com.study.entitylibrary.course.MessageBody;
import com.study.entitylibrary.course.NewCourseContentResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.MBaseActivity;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.PreferenceUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.dialog.DialogUtil;
import com.study.viewlibrary.dialog.AnsteroidOkCancelTipDialog;
import com.study.viewlibrary.view.PullToRefreshView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class StudyCourseActivity extends MBaseActivity implements PullToRefreshView.OnFooterRefreshListener,
        RecordListAdapter.OnItemClickListener,
        PullToRefreshView.OnHeaderRefreshListener {
    private TextView mTvCourseTitle;
    private ImageView mIvClose;
    PullToRefreshView mRefreshView;
    RecyclerView mCourseList;
    private LinearLayout mLlShare;
    private LinearLayout mLlIntroduction;
    private LinearLayout mLlSpeed;
    private LinearLayout mLlAsk;
    private LinearLayout mLlCollection;
    private LinearLayout mLlGift;
    ImageView mImgCollection;

    /**
     * Backing list of this screen's adapter. It holds the loaded page window, and index 0 is the
     * oldest loaded message.
     */
    List<MessageBody> datas = new ArrayList<>();
    private RecordListAdapter adapter;
    private CourseMessageClickUtils clickUtils;

    /**
     * Load direction: 1 loads messages after msgId, 2 loads messages before it.
     */
    private int type = 1;
    String courseId;
    // true when the loaded messages are inserted in front of the list
    boolean isLoadFront;
    // message the next load starts from
    private int msgId = 0;

    CourseDetailResponse.DataBean data;
    private CourseIntroductionDialog mCourseIntroductionDialog;

    private int maxPage;
    private int voiceId = 0;

    private List<String> popupMenuItemList = new ArrayList<>();
    private int editPosition;
    private AnsteroidOkCancelTipDialog tipdialog;
    private List<GiftListResponse.DataBean> giftData = new ArrayList<>();
    private ReadCourseGiftDialog giftDialog;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_study_course;
    }


    int first = 1;// 1 until a load returns messages, then 2

    private String courseName;
    private ShareDialog shareDialog;


    /**
     * Receives the service's replies, since sendServiceMessage sets replyTo to a Messenger
     * wrapping this handler; no case does any work beyond passing the message on to
     * super.handleMessage.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Set only in onServiceConnected, so it stays null until binding completes, and
     * sendServiceMessage relies on it being set.
     */
    private Messenger mServiceMessenger;
    private Messenger mMessenger;
    /**
     * The connection's only work is introducing this course to the service; a disconnect leaves
     * both messengers as they were.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            mServiceMessenger = new Messenger(binder);
            mMessenger = new Messenger(mHandler);
            // tells the service which course is open: "<courseId>@#<courseName>"
            Message message = new Message();
            message.what = 10;
            message.obj = courseId + "@#" + courseName;
            sendServiceMessage(message);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
        }

    };

    /**
     * Stamps every outgoing message with mMessenger as replyTo and hands it to the service; a
     * RemoteException is printed and that message is lost. A call made before onServiceConnected
     * runs meets a null mServiceMessenger.
     */
    public void sendServiceMessage(Message msg) {
        msg.replyTo = mMessenger;
        try {
            mServiceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Starting the service as well as binding it keeps it running after onDestroy unbinds, so
        // playback can go on in the float window; showDialog is where it is stopped.
        startService(new Intent(StudyCourseActivity.this, StudyCourseService.class));
        bindService(new Intent(StudyCourseActivity.this, StudyCourseService.class), mServiceConnection, BIND_AUTO_CREATE);

        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
        initView();
        mTvCourseTitle.setText(courseName);
        // The saved voice position takes precedence over the last-read position that showDialog
        // stores under the key without the _voiceId suffix; for example a stored voiceId of 0
        // falls through to that second key, and if neither is set msgId stays 0.
        voiceId = PreferenceUtils.getInstance("cache_config").getInt(AsteroidApplication.getMobile() + "_" + courseId + "_voiceId", 0);
        if (voiceId > 0) {
            msgId = voiceId;
        } else {
            msgId = PreferenceUtils.getInstance("cache_config").getInt(AsteroidApplication.getMobile() + "_" + courseId, 0);
        }
        // Hidden by either callback of initShare, or by initData on error; a successful initData
        // does not hide it.
        showWaitDialog();
        initData();

        initShare();
    }

    private void initView() {
        mTvCourseTitle = (TextView) findViewById(R.id.tv_course_title);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        mRefreshView.setOnHeaderRefreshListener(this);
        mRefreshView.setOnFooterRefreshListener(this);
        mCourseList = (RecyclerView) findViewById(R.id.course_list);
        mLlShare = (LinearLayout) findViewById(R.id.ll_share);
        mLlIntroduction = (LinearLayout) findViewById(R.id.ll_introduction);
        mLlSpeed = (LinearLayout) findViewById(R.id.ll_speed);
        mLlAsk = (LinearLayout) findViewById(R.id.ll_ask);
        mLlCollection = (LinearLayout) findViewById(R.id.ll_collection);
        mLlGift = (LinearLayout) findViewById(R.id.ll_gift);
        mImgCollection = (ImageView) findViewById(R.id.img_collection);

        mCourseList.setLayoutManager(new LinearLayoutManager(this));
        // Each screen keeps its own adapter over its own datas list and uses only that one. The
        // service keeps playing through the adapter it found when it started.
        adapter = new RecordListAdapter(StudyCourseActivity.this, mCourseList, datas, this);
        // Writes this adapter into a static field of the service class, replacing whatever adapter
        // was stored there before.
        StudyCourseService.adapter = adapter;
        // The adapter calls this to fetch the page after the newest loaded message; it reads the
        // last item with no size check, so it relies on datas already holding messages.
        adapter.setGetDataListener(new RecordListAdapter.GetDataListener() {
            @Override
            public void getData() {
                type = 1;
                isLoadFront = false;
                msgId = Integer.parseInt(datas.get(datas.size() - 1).msgId);
                initData();
            }
        });
        mCourseList.setAdapter(adapter);

        mIvClose.setOnClickListener(view -> showDialog());
        // The share dialog is built once and reused, and its exit entry is hidden on every show.
        mLlShare.setOnClickListener(view -> {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(StudyCourseActivity.this);
                shareDialog.setCallBack(new ShareDialog.CallBack() {
                    @Override
                    public void callBackSelectType(SHARE_MEDIA media) {
                        // data is filled in asynchronously by initShare. Until that call succeeds
                        // it is null and sharing is skipped.
                        if (data == null) return;
                        ShareHelper.share(StudyCourseActivity.this, data.shareUrl, media, data.courseName,
                                data.shareMessage, data.courseCover);
                    }

                    @Override
                    public void sharePic() {
                        startActivity(new Intent(StudyCourseActivity.this, CourseShareActivity.class)
                                .putExtra("courseId", courseId));
                    }

                    @Override
                    public void copyLink() {
                        if (data == null) return;
                        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(data.shareUrl);
                        ToastUtils.showShortSafe("\u5df2\u590d\u5236\u94fe\u63a5");
                    }

                    @Override
                    public void exitGroup() {
                    }
                });
            }
            shareDialog.mLlExit.setVisibility(View.INVISIBLE);
            shareDialog.show();
        });
        mLlIntroduction.setOnClickListener(view -> {
            if (mCourseIntroductionDialog == null) {
                mCourseIntroductionDialog = new CourseIntroductionDialog(StudyCourseActivity.this);
            }
            mCourseIntroductionDialog.initData(courseId);
            mCourseIntroductionDialog.show();
        });
        mLlSpeed.setOnClickListener(view -> {
        });
        mLlAsk.setOnClickListener(view -> startActivity(new Intent(StudyCourseActivity.this, KnowledgeAnswerActivity.class)
                .putExtra("courseId", courseId)));
        // Passes the opposite of the current icon state; the icon itself only changes once the
        // request succeeds.
        mLlCollection.setOnClickListener(view -> onPraiseClick(!mImgCollection.isSelected()));
        mLlGift.setOnClickListener(view -> onGiftClick());

        ((SimpleItemAnimator) mCourseList.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Forward paging: the request starts from the last, newest loaded message and its result
        // is appended.
        type = 1;
        isLoadFront = false;
        // With an empty list msgId keeps its previous value, as in onHeaderRefresh.
        if (datas.size() > 0) {
            msgId = Integer.parseInt(datas.get(datas.size() - 1).msgId);
        }
        initData();
    }

    @Override
    public void onClick(int position, View tempView) {

        // An out-of-range position throws here; a null entry is ignored.
        MessageBody bean = datas.get(position);
        if (bean == null) return;

        // Hands the tapped message to the service as what 1, with the MessageBody as obj.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = bean;
        sendServiceMessage(msg);
    }

    @Override
    public boolean onLongClick(int position, View tempView) {
        showPop(tempView, position);
        return false;
    }

    @Override
    public void setSpeedProgress(int progress) {
        // Broadcasts the progress value on EventBus under the tag seek_position_voice, reaching
        // any subscriber registered for that tag.
        EventBus.getDefault().post(progress, "seek_position_voice");
    }

    /**
     * Menu order matters: item 0 is always the write-or-edit entry and item 1, the delete entry,
     * exists only when the row already has a note, so the click handler maps index 0 to
     * showEditDialog and 1 to delete. editPosition is kept in a field because dialog and network
     * callbacks read it later, so a newer long press changes which row they update.
     */
    private void showPop(View view, int position) {
        popupMenuItemList.clear();
        editPosition = position;
        Logger.d("\u5f53\u524d\u7f16\u8f91\u7684\u4f4d\u7f6e=" + position);
        popupMenuItemList.add(StringUtil.isEmpty(datas.get(position).noteMessage) ? "\u8bb0\u7b14\u8bb0" : "\u4fee\u6539\u7b14\u8bb0");
        if (!StringUtil.isEmpty(datas.get(position).noteMessage)) {
            popupMenuItemList.add("\u5220\u9664\u7b14\u8bb0");
        }
        PopupList popupList = new PopupList(StudyCourseActivity.this);
        popupList.bind(view, popupMenuItemList, new PopupList.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {

                switch (position) {
                    case 0:
                        showEditDialog(editPosition);
                        break;
                    case 1:
                        delete(editPosition);
                        break;
                }
            }
        });
    }

    private void showEditDialog(int position) {
        MessageBody bean = datas.get(position);
        EditCourseNoteDialog editCourseNoteDialog = new EditCourseNoteDialog(StudyCourseActivity.this);
        // The callback uses editPosition as it stands when it fires, not the position passed in.
        editCourseNoteDialog.setData(courseId, bean.msgId, bean.noteId, bean.noteMessage, new EditCourseNoteDialog.EditCallBack() {
            @Override
            public void onEditCallBack(EditNoteResponse.DataBean bean) {
                // A null result clears the note on the row.
                if (bean == null) {
                    datas.get(editPosition).noteId = "";
                    datas.get(editPosition).noteMessage = "";
                } else {
                    // The note is copied only when the returned cdcId matches the row's msgId, so
                    // a row whose index now holds another message, for example after a header
                    // refresh prepended a page, is not given the wrong note.
                    if (datas.get(editPosition).msgId.equals(bean.cdcId)) {
                        datas.get(editPosition).noteId = bean.cnId;
                        datas.get(editPosition).noteMessage = bean.cnMessage;
                    }
                }
                adapter.notifyItemChanged(editPosition);
            }
        });
        editCourseNoteDialog.show();
    }


    private void delete(int position) {

        // Deleting is sent as an add call with empty text and the existing noteId. The local note
        // is cleared only when the response carries no data, the row is refreshed either way, and
        // the callback uses editPosition rather than position.
        CourseApi.addMessageNotes(courseId, datas.get(position).msgId, "", datas.get(position).noteId, new BaseCallback<EditNoteResponse>() {
            @Override
            public void onSuccess(EditNoteResponse response) {
                ToastUtils.showShortSafe(response.msg);
                if (response.data == null) {
                    datas.get(editPosition).noteId = "";
                    datas.get(editPosition).noteMessage = "";
                }
                adapter.notifyItemChanged(editPosition);

            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);

            }
        });
    }

    private void initData() {
        // Fetches one page from msgId in the direction set by type; first goes out as 1 until some
        // page has returned messages. Callers set type, isLoadFront and msgId beforehand.
        CourseApi.getNewCourseContent(courseId, msgId, type, first, new BaseCallback<NewCourseContentResponse>() {
            @Override
            public void onSuccess(NewCourseContentResponse response) {
                if (response.data.list != null && response.data.list.size() > 0) {
                    first = 2;
                    if (isLoadFront) {
                        // Prepending at index 0 keeps index 0 the oldest loaded message.
                        datas.addAll(0, response.data.list);
                        adapter.notifyItemRangeInserted(0, response.data.list.size());
                    } else {
                        datas.addAll(response.data.list);
                        // The inserted range starts at the old size; for example with 10 rows and
                        // a page of 5, size becomes 15 and rows 10 to 14 are announced.
                        adapter.notifyItemRangeInserted(datas.size() > 0 ? datas.size() - response.data.list.size() : 0, response.data.list.size());
                    }


                    Logger.e("\u5468\u671f\uff1aactivity  initdata");
                    if (mCourseList.getChildCount() > 0) {
                        // highlight the first message for the note guide, by message type
                        mCourseList.post(() -> {
                            View target = null;
                            switch (datas.get(0).msgType) {
                                case 1:
                                    target = mCourseList.getChildAt(0).findViewById(R.id.rl_content);
                                    break;

                                case 2:
                                    target = mCourseList.getChildAt(0).findViewById(R.id.ll_voice);
                                    break;
                                case 3:
                                    target = mCourseList.getChildAt(0).findViewById(R.id.iv_photo);
                                    break;
                                case 4:
                                    target = mCourseList.getChildAt(0).findViewById(R.id.iv_photo);
                                    break;
                            }
                            NewbieGuide.with(StudyCourseActivity.this)
                                    .setLabel("grid_view_guide")
                                    .alwaysShow(false)
                                    .addGuidePage(GuidePage.newInstance()
                                            .addHighLight(target == null ? mCourseList.getChildAt(0) : target, new RelativeGuide(R.layout.guide_study_note, Gravity.BOTTOM))
                                            .setLayoutRes(R.layout.guide_know, R.id.know)
                                            .setEverywhereCancelable(false)
                                    )
                                    .show();
                        });

                    }
                } else {
                    // An empty page ends paging in that direction: the adapter is no longer asked
                    // for more, and only the pull gesture matching this load is disabled.
                    ToastUtils.showShortSafe("\u6ca1\u6709\u66f4\u591a\u4e86~~");
                    adapter.setGetDataListener(null);
                    if (isLoadFront) {
                        mRefreshView.setEnablePullTorefresh(false);
                    } else {
                        mRefreshView.setEnablePullLoadMoreDataStatus(false);
                    }
                }

                // Every successful load refreshes the collection icon, so response.data is
                // dereferenced even for an empty page.
                mImgCollection.setSelected(response.data.isCollection == 1 ? true : false);

            }

            @Override
            public void onError(int errorCode, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                // Both indicators are completed whichever one started the load.
                mRefreshView.onHeaderRefreshComplete();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    public void initShare() {
        // Runs once from init; a failure leaves data null for the life of the screen, and either
        // outcome hides the wait dialog shown in init.
        CourseApi.getCourseDetail(courseId, new BaseCallback<CourseDetailResponse>() {
            @Override
            public void onSuccess(CourseDetailResponse response) {
                hideWaitDialog();
                data = response.data;
            }

            @Override
            public void onError(int errorCode, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Only unbinds; the service started in init keeps running until showDialog stops it.
        unbindService(mServiceConnection);
        super.onDestroy();
        Logger.e("\u5468\u671f\uff1aactivity  onDestroy");
    }

    public void onPraiseClick(boolean isSelected) {
        showWaitDialog();
        // isSelected picks the collect or the cancel URL, and on success the same flag picks the
        // toast layout and the icon state.
        final String value = isSelected ? UrlContainer.courseCollection() : UrlContainer.cancleCourseCollection();
        CourseApi.coursePraise(courseId, value, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                if (isSelected) {
                    ToastUtils.showCenterCustomLongSafe(R.layout.collection_custom_dialog);
                } else {
                    ToastUtils.showCenterCustomLongSafe(R.layout.cancel_custom_dialog);
                }
                mImgCollection.setSelected(isSelected);
            }

            @Override
            public void onError(int errorCode, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    public void onGiftClick() {
        // The gift list is fetched once and cached in giftData; a response with null data leaves
        // it empty, so the next tap fetches again.
        if (giftData.size() == 0) {
            showWaitDialog();
            CourseApi.getGiftList(new BaseCallback<GiftListResponse>() {
                @Override
                public void onSuccess(GiftListResponse response) {
                    hideWaitDialog();
                    if (response.data != null) {
                        giftData.addAll(response.data);
                        showGiftDialog();
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    hideWaitDialog();
                    ToastUtils.showShortSafe("\u83b7\u53d6\u793c\u7269\u5217\u8868\u5931\u8d25");
                }
            });
        } else {
            showGiftDialog();
        }
    }

    private void showGiftDialog() {
        // Created once around the giftData list and reused on later taps.
        if (giftDialog == null) {
            giftDialog = new ReadCourseGiftDialog(StudyCourseActivity.this, giftData);
            giftDialog.setGivingCallBack(integralType -> {
                givingGift(integralType);
            });
        }
        giftDialog.show();
    }

    private void givingGift(String integralType) {
        showWaitDialog();
        CourseApi.givingGift(courseId, integralType, new BaseCallback<GivingGiftResponse>() {
            @Override
            public void onSuccess(GivingGiftResponse response) {
                hideWaitDialog();
                ToastUtils.showShortSafe(response.msg);
            }

            @Override
            public void onError(int errorCode, String msg) {
                hideWaitDialog();
                // Error code 2 opens RecordBackTipsDialog instead of the toast shown for other
                // codes.
                if (errorCode == 2) {
                    new RecordBackTipsDialog(StudyCourseActivity.this).show();
                } else {
                    ToastUtils.showShortSafe(msg);
                }
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Backward paging: starts from the first, oldest loaded message and inserts the result in
        // front; an empty list keeps the previous msgId.
        type = 2;
        if (datas != null && datas.size() > 0) {
            msgId = Integer.parseInt(datas.get(0).msgId);
        }
        isLoadFront = true;
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so the screen closes only through showDialog; an
        // exception from it is printed and ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                showDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    // keeps playing in a float window while a voice message plays, otherwise saves the position and closes
    private void showDialog() {
        // While a voice message plays, the screen is moved to the back after sending what 8 to the
        // service; without float-window permission a tip dialog is shown and the screen stays.
        if (adapter.getPlayVoiceMessage() != null) {
            if (FloatPermissionManager.getInstance().applyFloatWindow(this)) {
                Message msg = new Message();
                msg.what = 8;
                sendServiceMessage(msg);
                moveTaskToBack(true);
            } else {
                DialogUtil.getTipDialog(StudyCourseActivity.this, "\u6ce8\u610f", "\u8bf7\u5c1d\u8bd5\u4ee5\u4e0b\u65b9\u5f0f\u6253\u5f00\u60ac\u6d6e\u7a97\n\n1\u3001\u7cfb\u7edf\u8bbe\u7f6e > \u5e94\u7528 > \u5c0f\u884c\u661f\n2\u3001\u52fe\u9009\u5141\u8bb8\u51fa\u73b0\u5728\u5176\u4ed6\u5e94\u7528\u4e0a\n\n 1\u3001\u7cfb\u7edf\u8bbe\u7f6e > \u5e94\u7528\u7ba1\u7406 > \u5c0f\u884c\u661f > \u6743\u9650\u7ba1\u7406\n2\u3001\u52fe\u9009\u60ac\u6d6e\u7a97\u6743\u9650", "\u6211\u77e5\u9053\u4e86", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, true).show();
            }
        } else {
            // Saves the newest loaded message id under the key init reads when no voice id is
            // stored; the _voiceId key is not written here.
            if (datas.size() > 0) {
                PreferenceUtils.getInstance("cache_config").put(AsteroidApplication.getMobile()
                        + "_" + courseId, Integer.parseInt(datas.get(datas.size() - 1).msgId));
            }
            datas.clear();
            adapter.notifyDataSetChanged();
            Logger.e("\u5468\u671f\uff1aactivity  StudyCourseService");
            stopService(new Intent(StudyCourseActivity.this, StudyCourseService.class));
            finish();
        }

    }
}
