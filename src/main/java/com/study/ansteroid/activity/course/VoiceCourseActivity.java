/*
 * Shows a voice course screen and keeps it in step with the audio player through tagged EventBus
 * events. init starts and binds FloatMonkService; once it is bound, the course id is posted under
 * "init_voice_play", and the course detail comes back under "init_voice_course_activity" to fill
 * the seek bar, chapter list, PPT banner and speed icon and to attach the listeners. Later events
 * update progress, the play icon, the PPT page and the end of preparing, while seeks, 15-second
 * skips, play/pause and speed changes are posted out. Leaving mid-course sends message 8 to the
 * service over a Messenger and finishes; otherwise the service is stopped first. Share,
 * introduction, question, collection and gift actions open dialogs or screens or call CourseApi.
 */
package com.study.ansteroid.activity.course;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.study.ansteroid.R;
import com.study.ansteroid.adapter.VoiceCourseBannerAdapter;
import com.study.ansteroid.floatWindonsService.permission.FloatPermissionManager;
import com.study.ansteroid.floatWindonsService.service.FloatMonkService;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.ui.CourseIntroductionDialog;
import com.study.ansteroid.ui.ReadCourseGiftDialog;
import com.study.ansteroid.ui.RecordBackTipsDialog;
import com.study.ansteroid.ui.ShareDialog;
import com.study.ansteroid.ui.ShareHelper;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.course.Chapter;
import com.study.entitylibrary.course.GiftListResponse;
import com.study.entitylibrary.course.GivingGiftResponse;
import com.study.entitylibrary.course.VoiceCourseDetailResponse;
import com.study.entitylibrary.course.VoiceCoursePpt;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.TimeUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.dialog.DialogUtil;
import com.study.viewlibrary.dialog.AnsteroidOkCancelTipDialog;
import com.study.viewlibrary.picturebrowsing.ImagePreview;
import com.study.viewlibrary.picturebrowsing.OperationViewPage;
import com.study.viewlibrary.picturebrowsing.bean.ImageInfo;
import com.study.viewlibrary.viewpager.MZBannerView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 语音课程
 */
public class VoiceCourseActivity extends TitleBarActivity {
    //课程id
    String courseId;

    //课程封面
    private ImageView mIvCourseLogo;
    //进度
    private SeekBar mSbProgress;
    //播放
    private ImageView mTvPlay;
    //播放时间
    private TextView mPlayTime;
    //时长
    private TextView mTvVoiceLength;
    //ppt
    MZBannerView mBannerVoices;

    /**
     * Only onKeyDown reads this, and nothing in this class sets it to false, so the back key
     * always goes to showDialog.
     */
    private boolean isMain = true;

    //课推选项
    private ImageView mIvBackOff;
    private ImageView mIvForward;
    private RecyclerView mRvChapter;
    private ImageView mIvSpeed;
    private LinearLayout mLlShare;
    private LinearLayout mLlIntroduction;
    private LinearLayout mLlSpeed;
    private LinearLayout mLlAsk;
    private LinearLayout mLlCollection;
    private LinearLayout mLlGift;
    private ImageView mImgCollection;

    /**
     * Full-size image entries built from each PPT page's bimg in the same order as data.list, so a
     * banner position is also the index of the matching preview image.
     */
    final List<ImageInfo> imageInfoList = new ArrayList<>();
    /**
     * Course detail from the init event; it is null until that event arrives, and the share
     * callbacks read shareUrl, courseName, shareMessage and courseCover from it at click time.
     */
    VoiceCourseDetailResponse.DataBean data;
    //礼物列表
    private List<GiftListResponse.DataBean> giftData = new ArrayList<>();
    /**
     * Set to true only when getContentViewResId switched the window to transparent system bars
     * drawn behind the content (API 21 and up).
     */
    private boolean isTranslucentStatus;
    /**
     * Created on the first share click and reused afterwards, so its callbacks are set up only
     * once.
     */
    private ShareDialog shareDialog;

    /**
     * Before returning the layout on API 21+, clears the translucent bar flags, lays the content
     * out behind the status and navigation bars and makes both bars transparent.
     */
    @Override
    public int getContentViewResId() {
        isTranslucentStatus = false;
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            //取消状态栏和导航栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //添加Flag把状态栏设为可绘制模式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Needed for setStatusBarColor and setNavigationBarColor to take effect; without it
            // the transparent colours would not be applied.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);

            //设置导航栏颜色
            window.setNavigationBarColor(Color.TRANSPARENT);
            isTranslucentStatus = true;
        }
        return R.layout.activity_voice_course;
    }

    private AnsteroidOkCancelTipDialog tipDialog;


    /**
     * Order matters: views and the chapter adapter must exist before the detail event fills them,
     * and the wait dialog shown here is hidden only when that detail arrives.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        courseId = getIntent().getStringExtra("courseId");
        initView();
        showWaitDialog();
        //开启服务
        Intent intent = new Intent(this, FloatMonkService.class);
        // Starting the service as well as binding it keeps it alive after unbindService in
        // onDestroy, which lets it go on running once the activity finishes mid-course; showDialog
        // stops it explicitly when nothing is playing.
        startService(intent);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    //接收服务回复的Messenger
    private Messenger mMessenger;
    //给悬浮窗发送消息的Messenger
    private Messenger mServiceMessenger;
    //接收Message的Handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };
    /**
     * On connect, wraps the binder in mServiceMessenger for sending and mHandler in mMessenger for
     * replies, then triggers course loading, so no detail is requested before the service is
     * bound.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mServiceMessenger = new Messenger(service);
            mMessenger = new Messenger(mHandler);
            initMessage();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Requires a bound service, because mServiceMessenger is null until onServiceConnected runs; a
     * RemoteException from a dead service is printed and ignored.
     */
    public void sendServiceMessage(Message msg) {
        msg.replyTo = mMessenger;
        try {
            mServiceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The detail is expected back under "init_voice_course_activity", which is handled by
     * init(VoiceCourseDetailResponse.DataBean) below.
     */
    private void initMessage() {
        EventBus.getDefault().post(courseId, "init_voice_play");
    }

    /**
     * Runs on the main thread. voiceLength is a seconds string while the seek bar works in
     * milliseconds: "125.5" gives a length label built from 125 seconds and a max of 125500.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "init_voice_course_activity")
    private void init(VoiceCourseDetailResponse.DataBean data) {
        setAppTitlebarTitle(data.courseName);
        this.data = data;
        // Copied so the play button's toggle starts from the player's current state rather than
        // the field default.
        this.isPlay = data.isPlay;
        //初始化界面
        //时长
        mTvVoiceLength.setText(TimeUtil.getHMSDataFromsecondFull((long) Double.parseDouble(data.voiceLength)));
        //收藏
        mImgCollection.setSelected(data.isCollection == 1 ? true : false);
        //进度
        mSbProgress.setMax((int) (Double.parseDouble(data.voiceLength) * 1000));
        // The seek bar listener is attached later in this method, so this first position does not
        // update the play-time label or the chapter highlight.
        mSbProgress.setProgress(data.seekPosition);
        if (data.listChapter != null && data.listChapter.size() > 0) {
            //章节
            chapterList.addAll(data.listChapter);
            adapter.notifyDataSetChanged();
        }
        if (data.isPlay) {
            mTvPlay.setImageResource(R.mipmap.icon_stop);
        }
        // With no PPT pages only the rounded course cover is shown; otherwise the cover is hidden
        // and the banner shows the pages.
        if (data.list == null || data.list.size() == 0) {
            mIvCourseLogo.setVisibility(View.VISIBLE);
            mBannerVoices.setVisibility(View.GONE);
            //放图片
            GlideImageHelper.loadRoundImage(this, data.courseCover, mIvCourseLogo);

        } else {
            mIvCourseLogo.setVisibility(View.GONE);
            mBannerVoices.setVisibility(View.VISIBLE);
            for (VoiceCoursePpt ppt : data.list) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setOriginUrl(ppt.bimg);
                imageInfoList.add(imageInfo);
            }
            final VoiceCourseActivity activity = this;
            // Clicking a banner page opens the full-screen preview at that position over
            // imageInfoList; when the preview changes page, onPageChanged moves the banner to the
            // same page so the two stay together.
            mBannerVoices.setPages(data.list, () -> new VoiceCourseBannerAdapter((position, view) -> ImagePreview.getInstance().setIndex(position).setContext(activity).setImageInfoList(imageInfoList)
                    //是否显示下载按钮
                    .setShowDownButton(true)
                    //图片加载策略
                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                    //设置文件夹名称
                    .setFolderName("asteroid/photo") //保存图片的文件夹名称
                    //设置放大动画的放大倍数
                    .setScaleLevel(1, 3, 8)
                    //动画过渡时间
                    .setZoomTransitionDuration(300)
                    //是否允许点击空白区域关闭
                    .setEnableClickClose(true)
                    //是否允许下滑关闭
                    .setEnableDragClose(true)
                    //是否显示关闭按钮
                    .setShowCloseButton(false)
                    //关闭按钮的图片id
                    .setCloseIconResId(R.drawable.ic_action_close)
                    //是否显示下载按钮
                    .setShowDownButton(true)
                    //下载按钮图标的资源id
                    .setDownIconResId(R.drawable.icon_download_new)
                    //是否显示是第几张图片
                    .setShowIndicator(true)
                    .setOperationViewPage(new OperationViewPage() {
                        @Override
                        public void onPictureLongPressListener(int position) {

                        }

                        @Override
                        public void onPageChanged(int current) {
                            mBannerVoices.setAdapterCurrent(current);
                        }
                    })
                    .start()));

            mBannerVoices.setIndicatorVisible(false);
            //开始轮播
            mBannerVoices.start();

            // Opens the banner on the PPT page the detail reports as current.
            setCurrentPptImage(data.currentPptPage);
        }
        hideWaitDialog();

        //设置监听事件
        setListener();
        // When isRepeat is false, the button shows a wait icon turning a full circle each second
        // without end and stays disabled until "finish_prepare_play_voice" arrives; the current
        // isPlay value is posted to start preparing.
        if (!data.isRepeat) {
            //正在准备播放音频
            mTvPlay.setImageResource(R.mipmap.icon_wait);
            RotateAnimation animation =
                    new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1000);
            animation.setRepeatCount(Animation.INFINITE);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            mTvPlay.startAnimation(animation);
            mTvPlay.setEnabled(false);
            //准备播放
            EventBus.getDefault().post(isPlay, "prepare_play_voice");
        }
        //倍速
        if (Build.VERSION.SDK_INT >= 23) {
            mIvSpeed.setTag(data.speed);
            if ((Float) mIvSpeed.getTag() == 1f) {
                mIvSpeed.setImageResource(R.mipmap.icon_course_speed_1x);
            } else if ((Float) mIvSpeed.getTag() == 1.25f) {
                mIvSpeed.setImageResource(R.mipmap.icon_course_speed_1_25x);
            } else if ((Float) mIvSpeed.getTag() == 1.5f) {
                mIvSpeed.setImageResource(R.mipmap.icon_course_speed_1_5x);
            } else {
                mIvSpeed.setImageResource(R.mipmap.icon_course_speed_2x);
            }
        }

    }

    /**
     * The boolean is ignored: any prepare-finished event restores the play icon, re-enables the
     * button and stops the spinning.
     */
    @Subscriber(tag = "finish_prepare_play_voice")
    public void finshPrepare(boolean finish) {
        mTvPlay.setImageResource(R.mipmap.icon_bofang);
        mTvPlay.setEnabled(true);
        mTvPlay.clearAnimation();
    }

    /**
     * Also called directly from init. The preview is moved as well only when
     * ImagePreview.getIsCloseImage() returns true.
     */
    @Subscriber(tag = "set_current_ppt")
    private void setCurrentPptImage(int position) {
        mBannerVoices.setAdapterCurrent(position);
        if (ImagePreview.getInstance().getIsCloseImage()) {
            ImagePreview.getInstance().setCurrentItem(position);
        }
    }

    /**
     * Progress is in milliseconds. The null check covers an event arriving before initView has
     * run; once the listener is attached, this call also refreshes the time label and chapter
     * highlight.
     */
    @Subscriber(tag = "set_progress_position")
    private void setProgressPosition(int progress) {
        if (mSbProgress != null) {
            mSbProgress.setProgress(progress);
        }
    }


    /**
     * true means playback finished: the play icon is shown and isPlay becomes false; false shows
     * the stop icon and marks it as playing.
     */
    @Subscriber(tag = "updata_ui")
    private void updataUI(boolean isFinish) {
        if (isFinish) {
            mTvPlay.setImageResource(R.mipmap.icon_bofang);
        } else {
            mTvPlay.setImageResource(R.mipmap.icon_stop);
        }
        isPlay = !isFinish;
    }

    /**
     * True only between the start and end of a user drag, so onStopTrackingTouch posts a seek only
     * for drags, not for programmatic progress changes.
     */
    private boolean isTouchSeeked;
    /**
     * Mirrors the player state; flipped by the play button and overwritten by init and "updata_ui"
     * events.
     */
    private boolean isPlay;
    private CourseIntroductionDialog mCourseIntroductionDialog;
    private ReadCourseGiftDialog giftDialog;


    /**
     * The chapter adapter is bound to chapterList, which stays empty until the detail arrives.
     * Below API 23 the speed row is hidden; otherwise its tag starts at 1.0f so the speed click
     * handler's Float cast has a value.
     */
    private void initView() {
        //初始化控件
        mIvCourseLogo = findViewById(R.id.iv_course_logo);
        mSbProgress = findViewById(R.id.sb_progress);
        mTvPlay = findViewById(R.id.tv_play);
        mPlayTime = findViewById(R.id.play_time);
        mTvVoiceLength = findViewById(R.id.tv_voice_length);
        mBannerVoices = findViewById(R.id.banner_voice);

        mSbProgress.setProgress(0);

        //控制 课推
        mIvBackOff = findViewById(R.id.iv_back_off);
        mIvForward = findViewById(R.id.iv_forward);
        mRvChapter = findViewById(R.id.rv_chapter);
        mIvSpeed = findViewById(R.id.iv_speed);
        mLlShare = findViewById(R.id.ll_share);
        mLlIntroduction = findViewById(R.id.ll_introduction);
        mLlSpeed = findViewById(R.id.ll_speed);
        mLlAsk = findViewById(R.id.ll_ask);
        mLlCollection = findViewById(R.id.ll_collection);
        mLlGift = findViewById(R.id.ll_gift);
        mImgCollection = findViewById(R.id.img_collection);

        adapter = new CommonAdapter<Chapter>(this, R.layout.item_course_chapter, chapterList) {
            @Override
            protected void convert(ViewHolder holder, Chapter chapter, int position) {
                // Numbered from one: position 0 shows "第1课".
                holder.setText(R.id.tv_chapter_position, "第" + (position + 1) + "课");
                holder.setText(R.id.tv_chapter_name, chapter.sectionName);

                // sectionStartime is in seconds and the formatter takes milliseconds, so a start
                // of 90 is formatted from 90000.
                holder.setText(R.id.tv_chapter_time, TimeUtil.getHMSDataFromMillisecondFull(chapter.sectionStartime * 1000));
                // The chapter marked isHear is drawn in yellow with the selected icon; every other
                // chapter is grey.
                if (chapter.isHear) {
                    holder.setTextColor(R.id.tv_chapter_position, Color.parseColor("#ffffdd00"));
                    holder.setTextColor(R.id.tv_chapter_name, Color.parseColor("#ffffdd00"));
                    holder.setTextColor(R.id.tv_chapter_time, Color.parseColor("#ffffdd00"));

                    holder.setImageResource(R.id.iv_chapter, R.mipmap.icon_chapter_sel);
                    holder.setBackgroundColor(R.id.line, Color.parseColor("#ffffdd00"));
                } else {
                    holder.setTextColor(R.id.tv_chapter_position, Color.parseColor("#ff999999"));
                    holder.setTextColor(R.id.tv_chapter_name, Color.parseColor("#ff999999"));
                    holder.setTextColor(R.id.tv_chapter_time, Color.parseColor("#ff999999"));

                    holder.setImageResource(R.id.iv_chapter, R.mipmap.icon_chapter_nor);
                    holder.setBackgroundColor(R.id.line, Color.parseColor("#ff999999"));
                }
                // Seeks the player to the chapter start in milliseconds, then marks only this
                // chapter as isHear and redraws the list.
                holder.itemView.setOnClickListener(v -> {
                    //设置当前进度
                    //切换UI
                    EventBus.getDefault().post(chapter.sectionStartime * 1000, "seek_position_voice");
                    mPosition = position;
                    for (int i = 0; i < chapterList.size(); i++) {
                        chapterList.get(i).isHear = false;
                    }
                    chapterList.get(position).isHear = true;
                    adapter.notifyDataSetChanged();
                });
            }
        };


        mRvChapter.setNestedScrollingEnabled(false);
        mRvChapter.setLayoutManager(new LinearLayoutManager(this));
        mRvChapter.setAdapter(adapter);
        if (Build.VERSION.SDK_INT < 23) {
            mLlSpeed.setVisibility(View.GONE);
        } else {
            mIvSpeed.setTag(1.0f);
        }
    }

    CommonAdapter<Chapter> adapter;
    /**
     * Shared by the adapter, the chapter click handler and the seek bar listener, which all use
     * the isHear flag on each entry to decide the highlight.
     */
    List<Chapter> chapterList = new ArrayList<>();

    int mPosition = 0;

    /**
     * Called from init after the detail is applied, so data is set before any share callback can
     * read it.
     */
    private void setListener() {
        final VoiceCourseActivity activity = this;
        mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Fires both for user drags and for setProgress calls from events and skips. The
            // highlight uses whole seconds: with chapter starts 0, 60 and 120 and progress 75000
            // (75 s), the first start above 75 is at index 2, so index 1 is marked; past 120 the
            // last chapter is marked.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //显示文字
                mPlayTime.setText(TimeUtil.getHMSDataFromMillisecondFull(progress));
                //进度更改
                mSbProgress.setProgress(progress);
                if (chapterList != null && chapterList.size() > 0) {
                    for (int i = 0; i < chapterList.size(); i++) {
                        chapterList.get(i).isHear = false;
                    }
                    if (progress / 1000 > chapterList.get(chapterList.size() - 1).sectionStartime) {
                        chapterList.get(chapterList.size() - 1).isHear = true;
                        mPosition = chapterList.size() - 1;
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    for (int i = 0; i < chapterList.size(); i++) {
                        if (progress / 1000 < chapterList.get(i).sectionStartime) {
                            chapterList.get(i == 0 ? i : i - 1).isHear = true;
                            mPosition = i;
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouchSeeked = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Posts the released position in milliseconds only if a drag began, then clears
                // the flag for the next drag.
                try {
                    if (isTouchSeeked) {
                        //通知播放器跳转进度
                        EventBus.getDefault().post(seekBar.getProgress(), "seek_position_voice");
                    }
                    isTouchSeeked = false;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });

        //播放
        mTvPlay.setOnClickListener(v -> {
            // The icon and isPlay change at once, before the player responds. When playing, false
            // is posted under "pause_play_voice"; otherwise true is posted under
            // "start_play_voice".
            if (isPlay) {
                mTvPlay.setImageResource(R.mipmap.icon_bofang);
                isPlay = !isPlay;
                EventBus.getDefault().post(isPlay, "pause_play_voice");
            } else {
                mTvPlay.setImageResource(R.mipmap.icon_stop);
                isPlay = !isPlay;
                EventBus.getDefault().post(isPlay, "start_play_voice");
            }
        });
        //快退
        mIvBackOff.setOnClickListener(v -> {
            //通知播放器跳转进度
            EventBus.getDefault().post(mSbProgress.getProgress() <= 15000 ? 0 : mSbProgress.getProgress() - 15000, "seek_position_voice");
            // The backward skip is 15 seconds clamped at zero: at 10000 both the posted seek and
            // the bar become 0, and at 40000 both become 25000.
            mSbProgress.setProgress(mSbProgress.getProgress() > 15000 ? mSbProgress.getProgress() - 15000 : 0);

        });
        //快进
        mIvForward.setOnClickListener(v -> {
            // Adds 15000 ms to the posted seek; SeekBar.setProgress itself caps the displayed
            // value at the bar's max.
            EventBus.getDefault().post(mSbProgress.getProgress() + 15000, "seek_position_voice");
            mSbProgress.setProgress(mSbProgress.getProgress() + 15000);
        });
        //分享
        mLlShare.setOnClickListener(v -> {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(activity);
                shareDialog.setCallBack(new ShareDialog.CallBack() {
                    @Override
                    public void exitGroup() {

                    }

                    @Override
                    public void callBackSelectType(SHARE_MEDIA type) {
                        // Shares the course link with its title, message and cover through the
                        // selected platform.
                        ShareHelper.share(VoiceCourseActivity.this, data.shareUrl, type, data.courseName, data.shareMessage, data.courseCover);
                    }

                    @Override
                    public void sharePic() {
                        // Picture sharing opens CourseShareActivity for the same course id.
                        startActivity(new Intent(VoiceCourseActivity.this, CourseShareActivity.class).putExtra("courseId", courseId));
                    }

                    @Override
                    public void copyLink() {
                        // Puts the course share URL on the system clipboard and confirms with a
                        // toast.
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(data.shareUrl);
                        ToastUtils.showShortSafe("已复制链接");
                    }
                });
            }
            // The dialog's mLlExit row is hidden before each show.
            shareDialog.mLlExit.setVisibility(View.INVISIBLE);
            shareDialog.show();
        });
        //简介
        mLlIntroduction.setOnClickListener(v -> {
            // The dialog is created once, but initData runs on every show, so it is reloaded for
            // courseId each time.
            if (mCourseIntroductionDialog == null) {
                mCourseIntroductionDialog = new CourseIntroductionDialog(activity);
            }
            mCourseIntroductionDialog.initData(courseId);
            mCourseIntroductionDialog.show();
        });
        //倍速
        mLlSpeed.setOnClickListener(v -> {
            // Cycles 1 → 1.25 → 1.5 → 2 → 1 and posts each new speed under "voice_speed"; a tag of
            // 1.5 becomes 2.0. Any tag outside the first three values, such as a speed taken from
            // the detail, resets to 1.0.
            if ((Float) mIvSpeed.getTag() == 1.0f) {
                mIvSpeed.setTag(1.25f);
                mIvSpeed.setImageResource(R.mipmap.icon_course_speed_1_25x);
                EventBus.getDefault().post(1.25f, "voice_speed");
            } else if ((Float) mIvSpeed.getTag() == 1.25f) {
                mIvSpeed.setTag(1.5f);
                mIvSpeed.setImageResource(R.mipmap.icon_course_speed_1_5x);
                EventBus.getDefault().post(1.5f, "voice_speed");

            } else if ((Float) mIvSpeed.getTag() == 1.5f) {
                mIvSpeed.setTag(2.0f);
                mIvSpeed.setImageResource(R.mipmap.icon_course_speed_2x);
                EventBus.getDefault().post(2f, "voice_speed");
            } else {
                mIvSpeed.setTag(1.0f);
                mIvSpeed.setImageResource(R.mipmap.icon_course_speed_1x);
                EventBus.getDefault().post(1.0f, "voice_speed");
            }
        });
        //提问
        mLlAsk.setOnClickListener(v -> startActivity(new Intent(activity, KnowledgeAnswerActivity.class).putExtra("courseId", courseId)));
        //收藏
        mLlCollection.setOnClickListener(v -> onPraiseClick(!mImgCollection.isSelected()));
        //赠送
        mLlGift.setOnClickListener(v -> onGiftClick());
    }


    /**
     * isSelect is the wanted state, the opposite of the current icon, and it picks between the
     * collect and cancel URLs. The icon changes only on success; on error the server message is
     * shown and the icon is left as it was.
     */
    public void onPraiseClick(final boolean isSelect) {
        showWaitDialog();
        String url = isSelect ? UrlContainer.courseCollection() : UrlContainer.cancleCourseCollection();
        CourseApi.coursePraise(courseId, url, new BaseCallback<BaseResponse>() {
            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                hideWaitDialog();
                if (isSelect) {
                    ToastUtils.showCenterCustomLongSafe(R.layout.collection_custom_dialog);
                } else {
                    ToastUtils.showCenterCustomLongSafe(R.layout.cancel_custom_dialog);
                }
                mImgCollection.setSelected(isSelect);
            }
        });
    }

    /**
     * The gift list is fetched once and cached in giftData. If the response data is null nothing
     * is shown, and because giftData is still empty the next click fetches again.
     */
    public void onGiftClick() {
        if (giftData.size() == 0) {
            showWaitDialog();
            //获取礼物列表
            CourseApi.getGiftList(new BaseCallback<GiftListResponse>() {
                @Override
                public void onError(int code, String msg) {
                    hideWaitDialog();
                    ToastUtils.showShortSafe("获取礼物列表失败");
                }

                @Override
                public void onSuccess(GiftListResponse giftListResponse) {
                    hideWaitDialog();
                    if (giftListResponse.data != null) {
                        giftData.addAll(giftListResponse.data);
                        showGiftDialog();
                    }
                }
            });
        } else {
            showGiftDialog();
        }
    }

    /**
     * Built once around the giftData list itself; picking a gift passes its id to givingGift.
     */
    private void showGiftDialog() {
        if (giftDialog == null) {
            giftDialog = new ReadCourseGiftDialog(this, giftData);
            giftDialog.setGivingCallBack(id -> {
                givingGift(id);
            });
        }
        giftDialog.show();
    }

    /**
     * An error with code 2 opens RecordBackTipsDialog instead of a toast; other errors show the
     * server message and success shows the response msg.
     */
    private void givingGift(String id) {
        showWaitDialog();
        CourseApi.givingGift(courseId, id, new BaseCallback<GivingGiftResponse>() {
            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                if (code == 2) {
                    RecordBackTipsDialog tipsDialog = new RecordBackTipsDialog(VoiceCourseActivity.this);
                    tipsDialog.show();
                } else {
                    ToastUtils.showShortSafe(msg);
                }
            }

            @Override
            public void onSuccess(GivingGiftResponse givingGiftResponse) {
                hideWaitDialog();
                ToastUtils.showShortSafe(givingGiftResponse.msg);
            }
        });
    }


    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    //点击标题栏返回
    @Override
    public void appTitlebarBackOnClick(View v) {
        // The title bar back button takes the same exit path as the hardware back key.
        showDialog();
    }

    //点击手机返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down is always consumed, so the default back handling never runs here; the
        // screen closes only through finish() in showDialog. Exceptions thrown from showDialog are
        // printed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                if (isMain) {
                    showDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Treats progress as mid-course when it is below the max and at least 1000 ms: 500 ms counts
     * as not started and a position at the max counts as finished. Mid-course, the screen closes
     * only when applyFloatWindow returns true; otherwise a dialog with the settings steps is shown
     * and the activity stays open.
     */
    private void showDialog() {
        Logger.e("进度" + mSbProgress.getProgress());
        if (mSbProgress.getMax() > mSbProgress.getProgress() && mSbProgress.getProgress() / 1000 != 0) {
            //判断是否打开权限
            if (FloatPermissionManager.getInstance().applyFloatWindow(VoiceCourseActivity.this)) {
                // Sent before finish() while the service is still bound, so the message goes out
                // before onDestroy unbinds.
                Message message = new Message();
                message.what = 8;
                sendServiceMessage(message);
                finish();
            } else {
                DialogUtil.getTipDialog(VoiceCourseActivity.this, "注意", "请尝试以下方式打开悬浮窗\n" + "\n" +
                        "1、系统设置 > 应用 > 小行星\n" +
                        "2、勾选允许出现在其他应用上" + "\n" + "\n" +
                        " 1、系统设置 > 应用管理 > 小行星 > 权限管理\n" +
                        "2、勾选悬浮窗权限", "我知道了", v -> {
                }, true).show();
            }
        } else {
            // The service was started with startService, so finishing alone would leave it
            // running; it is stopped here because nothing is mid-course.
            stopService(new Intent(this, FloatMonkService.class));
            finish();
        }
    }


    /**
     * Only unbinds. A service that was not stopped in showDialog keeps running, because it was
     * also started.
     */
    @Override
    protected void onDestroy() {
        unbindService(mServiceConnection);
        super.onDestroy();
    }
}
