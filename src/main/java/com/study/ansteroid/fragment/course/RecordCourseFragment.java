/*
 * Runs the editing screen for a recorded course, a list of text, voice, image and video message
 * rows that the shared `datas` list holds and RecordListAdapter displays. Bottom-menu callbacks
 * and long-press menu choices send new content to addItem and changes to updateItem. Both post to
 * the course API and then patch `datas` at currEditPosition. Three fields carry the editing state
 * between these asynchronous callbacks: currEditMessageId is the message being changed,
 * currEditPosition is its row, and cmId is the row an insert goes to. A set edit id with an empty
 * cmId means replace, and anything else means add. Videos are compressed, get a cover thumbnail
 * and are uploaded through the Qiniu UploadManager before the returned key is posted as content.
 */
package com.study.ansteroid.fragment.course;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RemoteViews;

import com.iceteck.silicompressorr.VideoCompress;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.utils.HttpUtils;
import com.noober.menu.FloatMenu;
import com.orhanobut.logger.Logger;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.RecordCourseActivity;
import com.study.ansteroid.adapter.RecordListAdapter;
import com.study.ansteroid.audio.EaseChatRowVoicePlayer;
import com.study.ansteroid.helper.CourseMessageClickUtils;
import com.study.ansteroid.helper.QiniuUpload;
import com.study.ansteroid.helper.ShowSelectPhotohelper;
import com.study.ansteroid.ui.BaseBottomMenuView;
import com.study.ansteroid.ui.EditCourseTextDialog;
import com.study.ansteroid.ui.RecordCourseBottomMenuView;
import com.study.ansteroid.ui.RecordVoiceDialog;
import com.study.apilibrary.CommunityApi;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.course.CourseContentResponse;
import com.study.entitylibrary.course.CourseMessageResponse;
import com.study.entitylibrary.course.MessageBody;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.BitmapUtil;
import com.study.utilslibrary.KeyBoardUtils;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.view.PullToRefreshView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 录制课程 正文部分
 */

public class RecordCourseFragment extends BaseFragment implements BaseBottomMenuView.RecordBottomMenuListener, PullToRefreshView.OnHeaderRefreshListener, RecordListAdapter.OnItemClickListener {
    private RecordListAdapter adapter;
    private RecyclerView mRvCourseContent;
    /**
     * Rows in display order. The adapter was built on this same list, so every insert, remove or
     * swap here has to be followed by a notify call on adapter.
     */
    private List<MessageBody> datas = new ArrayList<>();
    private RecordCourseBottomMenuView mBottomMenuView;
    private PullToRefreshView mRefreshView;
    /**
     * Screen position taken from the host activity in onViewCreated and used as the anchor for the
     * long-press FloatMenu. The cast means this fragment only works inside RecordCourseActivity.
     */
    private Point point;
    /**
     * Id of the message picked in the long-press menu. When it is set and cmId is empty, voice,
     * image and video results replace this message instead of adding a new one. It goes back to ""
     * once an update, delete or move finishes.
     */
    private String currEditMessageId;
    /**
     * Row index that belongs to currEditMessageId. It is -1 once an operation is done, and the
     * success handlers check for >= 0 before they touch datas.
     */
    private int currEditPosition;
    private EaseChatRowVoicePlayer voicePlayer;
    private PowerManager.WakeLock wakeLock;
    private PopupWindow popupWindow;
    /**
     * Move direction sent to updateSole, 1 for up and 2 for down. It also selects which neighbour
     * gets swapped after success.
     */
    private int sole;
    private String courseId;
    private UploadManager uploadManager;
    /**
     * Length of the last recorded voice clip. It is sent with the next add or update of any type
     * and reset to 0 after that request succeeds.
     */
    private long currVoiceTime;
    /**
     * Id of the row an inserted item goes before. It is set when the insert placeholder is added
     * and cleared when the insert succeeds or the placeholder is tapped. While it is set, every
     * new result is added rather than used as an update.
     */
    private String cmId;
    /**
     * Recording notification, rebuilt each time the voice dialog opens and posted under id 1111.
     */
    private static Notification notification;
    private NotificationManager notificationManager;
    /**
     * File path of the video cover thumbnail, written by a background thread in onActivityResult.
     * An empty value makes uploadVideo refuse to post the video. It is cleared after any
     * successful add or update and after a failed update.
     */
    private String coverPath;
    private CourseMessageClickUtils clickUtils;
    /**
     * Course mode read from setData's bundle, 2 when the key is missing. The value 1 turns on
     * pull-to-refresh and an initial load, and the value is also passed to getCourseContent.
     */
    private int type;

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        setContentView(R.layout.fragment_record_course);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The cast means this fragment only works inside RecordCourseActivity.
        point = ((RecordCourseActivity) getActivity()).getPoint();
    }

    /**
     * Must run after onViewCreated, because it uses mRefreshView from initView. With a null bundle
     * the previous courseId and type stay in place, and on first use type is still 0, so refresh
     * stays off. Type 1 turns on header pull and loads the first page at once. Any other type
     * turns off both pull directions.
     */
    public void setData(Bundle bundle) {
        if (bundle != null) {
            courseId = bundle.getString("courseId");
            type = bundle.getInt("type", 2);
        }
        if (type == 1) {
            mRefreshView.setOnHeaderRefreshListener(this);
            mRefreshView.setEnablePullTorefresh(true);
            mRefreshView.setEnablePullLoadMoreDataStatus(false);
            initData();
        } else {
            mRefreshView.setEnablePullTorefresh(false);
            mRefreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    @Override
    protected void onMBaseFragmentStart() {
        super.onMBaseFragmentStart();
    }

    /**
     * Page requested by initData. onHeaderRefresh increments it and a failed load moves it back.
     */
    private int page = 1;

    /**
     * Shows the wait dialog, fetches one page and puts it at the front with addAll(0, ...), so
     * each later page appears above the rows already shown. For example, rows [a,b] with a
     * returned page [x,y] become [x,y,a,b]. If the response has a null data or list, the rows stay
     * unchanged, but the refresh header still closes.
     */
    private void initData() {
        showWaitDialog();
        CourseApi.getCourseContent(courseId, page, type, new BaseCallback<CourseContentResponse>() {
            @Override
            public void onSuccess(CourseContentResponse data) {
                mRefreshView.onHeaderRefreshComplete();
                hideWaitDialog();
                if (data.data != null && data.data.list != null) {
                    datas.addAll(0, data.data.list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                hideWaitDialog();
                mRefreshView.onHeaderRefreshComplete();
                // The counter never goes below 1. If a pull for page 3 fails, page returns to 2,
                // and the next pull asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(error);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @SuppressLint("InvalidWakeLockTag")
    private void initView() {
        mRvCourseContent = findViewById(R.id.rv_course_content);
        mRefreshView = findViewById(R.id.refreshView);
        mBottomMenuView = findViewById(R.id.bottom_menu_view);
        mBottomMenuView.setMenuListener(RecordCourseFragment.this);

        //获取PowerManager对象
        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        //通过PowerManager的newWakeLock方法来获取WakeLock对象
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        mRvCourseContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecordListAdapter(getActivity(), mRvCourseContent, datas, this);
        mRvCourseContent.setAdapter(adapter);
        initQiniuUploadManager();
        // Player from a getInstance call. pause, stop and the voice dialog stop it and reset
        // clickUtils' voice state.
        voicePlayer = EaseChatRowVoicePlayer.getInstance(getActivity(), adapter);
        clickUtils = new CourseMessageClickUtils(getActivity(), adapter, voicePlayer);
    }

    /**
     * Files larger than the 1 MB threshold are sent in 512 KB chunks. A 3 MB compressed video
     * therefore goes up as 6 chunks, while a smaller file goes in one request.
     */
    private void initQiniuUploadManager() {
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时，单位秒
                .useHttps(QiniuUpload.useHttps) // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时，单位秒
                .zone(QiniuUpload.zone)       // 设置七牛云上传地址
                .build();
        uploadManager = new UploadManager(config);
    }

    @Override
    public void onTextInputClick() {
        // Hides the normal menu panel before it focuses the text field. The keyboard call is
        // skipped when the fragment has no activity.
        mBottomMenuView.onNormalMenuContainerHide();
        mBottomMenuView.getEditText().requestFocus();
        if (getActivity() != null) {
            KeyBoardUtils.openKeybord(mBottomMenuView.getEditText(), getActivity());
        }
    }

    //点击事件
    @Override
    public void onClick(int position, View view) {
        // Every row except the insert placeholder (msgType 5) is handed to clickUtils unchanged.
        final MessageBody data = datas.get(position);
        if (data == null) {
            return;
        }
        // Tapping the insert placeholder cancels insert mode: the row is dropped and cmId and the
        // edit id are cleared, so later content is appended at the end again.
        if (data.msgType == 5) { // 插入条目，编辑部分
            cmId = "";
            currEditMessageId = "";
            datas.remove(position);
            adapter.notifyDataSetChanged();
            return;
        }
        clickUtils.onClick(data);
    }

    //长按事件
    @Override
    public boolean onLongClick(final int position, View view) {
        // The chosen index p follows the item order: 0 edit, 1 delete, 2 move up, 3 move down, 4
        // insert. Every choice first stores this row's id and position in currEditMessageId and
        // currEditPosition, and the asynchronous handlers read those fields later.
        final MessageBody data = datas.get(position);
        FloatMenu floatMenu = new FloatMenu(getActivity(), view);
        floatMenu.items("编辑", "删除", "上移条目", "下移条目", "插入条目");
        floatMenu.setOnItemClickListener((v, p) -> {
            currEditMessageId = data.msgId;
            currEditPosition = position;
            switch (p) {
                // Edit opens the editor that matches msgType: 1 opens the text dialog, 2 the voice
                // recorder, 3 the photo picker, and any other type the video recorder. A voice,
                // photo or video result then replaces this message only if no insert is pending,
                // meaning cmId is empty.
                case 0: //编辑
                    // 文本 图片 录音 视频
                    if (data.msgType == 1) {
                        // 文本
                        showEditDialog(data);
                    } else if (data.msgType == 2) {
                        // 录音
                        showRecordVoiceDialog();
                    } else if (data.msgType == 3) {
                        // 图片
                        onPhotoClick();
                    } else {
                        // 视频
                        onRecordVideoClick();
                    }
                    break;
                // Deletes on the server by the stored id. The row is removed locally only after
                // success.
                case 1:// 删除条目
                    deleteMessage();
                    break;
                // Move up is refused on row 0 and move down on the last row. With 4 rows, position
                // 3 cannot move down, and position 0 cannot move up.
                case 2:// 上移条目
                    if (currEditPosition > 0) {
                        sole = 1;
                        updateSole();
                    } else {
                        ToastUtils.showShortSafe("当前条目无法上移");
                    }
                    break;
                case 3: // 下移条目
                    if (currEditPosition != datas.size() - 1) {
                        sole = 2;
                        updateSole();
                    } else {
                        ToastUtils.showShortSafe("当前条目无法下移");
                    }
                    break;
                // Puts a type-5 placeholder at the pressed row and copies that row's headUrl,
                // userName and memberShenfen into it. The pressed row moves down one place. The
                // next added content replaces the placeholder at currEditPosition in addItem.
                case 4: // 插入条目
                    MessageBody messageBody = new MessageBody();
                    messageBody.msgType = 5;
                    messageBody.headUrl = data.headUrl;
                    messageBody.userName = data.userName;
                    messageBody.memberShenfen = data.memberShenfen;
                    datas.add(currEditPosition, messageBody);
                    adapter.notifyDataSetChanged();
                    //记录插入位置所在条目的id
                    cmId = data.msgId;
                    break;
            }
        });
        // The menu opens at the activity-supplied point, not at the touched row.
        floatMenu.show(point);
        return false;
    }

    @Override
    public void setSpeedProgress(int progress) {
        clickUtils.setSpeedProgress(progress);
    }

    /**
     * Sends the move first and swaps rows only after success. With currEditPosition 2 and sole 1,
     * rows 2 and 1 change places and only those two are redrawn. onFinish hides the dialog and
     * clears the edit state.
     */
    private void updateSole() {
        showWaitDialog();
        CourseApi.updateSole(courseId, currEditMessageId, sole, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if (currEditPosition >= 0) {
                    if (sole == 1) {// 上移
                        Collections.swap(datas, currEditPosition, currEditPosition - 1);
                    } else {// 下移
                        Collections.swap(datas, currEditPosition, currEditPosition + 1);
                    }
                    //notify only two rows instead of whole dataset
                    adapter.notifyItemChanged(currEditPosition);
                    adapter.notifyItemChanged(sole == 1 ? currEditPosition - 1 : currEditPosition + 1);
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                ToastUtils.showShortSafe(error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
                currEditMessageId = "";
                currEditPosition = -1;
            }
        });
    }

    /**
     * Deletes the message with the stored id. On success it removes that one row with a removal
     * notification.
     */
    private void deleteMessage() {
        showWaitDialog();
        CourseApi.deleteMessage(currEditMessageId, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // Both fields are reset only on success. An error leaves them as the long-press
                // set them.
                hideWaitDialog();
                if (currEditPosition >= 0) {
                    datas.remove(currEditPosition);
                    adapter.notifyItemRemoved(currEditPosition);
                }
                currEditPosition = -1;
                currEditMessageId = "";
            }

            @Override
            public void onError(int errorCode, String error) {
                hideWaitDialog();
                ToastUtils.showShortSafe(error);
            }
        });
    }

    /**
     * The dialog opens with the current text filled in. Its result p becomes the new content, sent
     * as type 1 through updateItem with the id stored by the long-press.
     */
    private void showEditDialog(MessageBody data) {
        EditCourseTextDialog textDialog = new EditCourseTextDialog(getActivity());
        textDialog.setData("修改课程", data.msgContent, false, p -> {
            // 调用修改
            updateItem(currEditMessageId, p, 1);
        });
        textDialog.show();
    }

    @Override
    protected void onMBasePause() {
        // Stops a playing voice clip and resets clickUtils' voice state before the base pause, so
        // audio does not keep playing while the screen is paused.
        if (voicePlayer.isPlaying()) {
            voicePlayer.stop();
            clickUtils.closeVoice();
        }
        super.onMBasePause();
    }

    @Override
    protected void onMBaseFragmentStop() {
        // Runs the same voice stop when the fragment stops.
        if (voicePlayer.isPlaying()) {
            voicePlayer.stop();
            clickUtils.closeVoice();
        }
        super.onMBaseFragmentStop();
    }

    @Override
    public void onRecordClick() {
        // On API 23 and higher the recorder opens only from requestPermissionSucceed with code
        // 200. Older versions open it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission(200, Manifest.permission.RECORD_AUDIO);
        } else {
            showRecordVoiceDialog();
        }
    }

    @Override
    public void onRecordVideoClick() {
        // selectType has to be 4 before the recorder starts, because onActivityResult uses it to
        // read the result as a video.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission(400,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            selectType = 4;
            ShowSelectPhotohelper.recordVideo(this, 1, 1);
        }
    }

    @Override
    public void requestPermissionSucceed(int requestCode, @NonNull List<String> permissions) {
        super.requestPermissionSucceed(requestCode, permissions);
        if (requestCode == 200) {
            showRecordVoiceDialog();
        } else if (requestCode == 300) {// 选择图片
            selectType = 3;
            ShowSelectPhotohelper.showSelectPhotoDialog(this, 1, 1, false);
        } else if (requestCode == 400) {// 录制视频
            selectType = 4;
            ShowSelectPhotohelper.recordVideo(this, 1, 1);
        }
    }

    @Override
    public void requestPermissionFailed(int requestCode, @NonNull List<String> permissions) {
        super.requestPermissionFailed(requestCode, permissions);
        ToastUtils.showShortSafe("权限申请失败");
    }

    /**
     * Returns the live list, not a copy, so callers read and can change the adapter's own data.
     */
    public List<MessageBody> getDatas() {
        return datas;
    }

    //显示录音对话框
    private void showRecordVoiceDialog() {
        RecordVoiceDialog voiceDialog = new RecordVoiceDialog(getActivity());
        voiceDialog.setCallBack(wakeLock, (uri, voiceTime) -> {
            currVoiceTime = voiceTime;
            Logger.e("录制完成的音频路径=" + uri);
            if (!StringUtil.isEmpty(uri)) {
                getActivity().runOnUiThread(() -> {
                    if (!StringUtil.isEmpty(currEditMessageId) && StringUtil.isEmpty(cmId)) {
                        // 音频修改
                        updateItem(currEditMessageId, uri, 2);
                    } else {
                        // 添加
                        addItem(uri, 2);
                    }
                });
            }
        });
        // Removes the recording notification that initNotification posted under id 1111 when the
        // dialog closes.
        voiceDialog.setOnDismissListener(dialog -> {
            if (notificationManager != null)
                notificationManager.cancel(1111);
        });
        //发送notification
        initNotification();
        voiceDialog.show();
        // A voice clip that is already playing is stopped after the dialog opens. Any exception is
        // only printed.
        try {
            if (voicePlayer.isPlaying()) {
                voicePlayer.stop();
                clickUtils.closeVoice();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 26 and higher the channel "1111" is created first, because notifications posted
     * without a channel are not shown there. The posted notification uses the recording layout and
     * carries FLAG_NO_CLEAR, so the user cannot clear it and it stays until the dialog's dismiss
     * listener cancels id 1111.
     */
    private void initNotification() {
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //创建通知渠道
            String id = "1111";
            String name = "channel_name1";
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getActivity(), "1111");
        notification = new Notification();
        notification.icon = R.mipmap.logo;
        RemoteViews rv = new RemoteViews(getActivity().getPackageName(), R.layout.notification_recording);
        notification.contentView = rv;
        notificationBuilder.setContent(rv).setSmallIcon(R.mipmap.logo);
        notification = notificationBuilder.build();
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(1111, notification);
    }

    @Override
    public void onPhotoClick() {
        // The photo picker opens only after permission code 300 is granted. Both paths set
        // selectType to 3 first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission(300,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        } else {
            selectType = 3;
            ShowSelectPhotohelper.showSelectPhotoDialog(this, 1, 1, false);
        }
    }

    @Override
    public void onExpendClick(View view) {
        // 显示扩展menu
        if (mBottomMenuView.getmTvExpand().isSelected() && popupWindow != null) {
            mBottomMenuView.getmTvExpand().setSelected(false);
            popupWindow.dismiss();
        } else {
            mBottomMenuView.getmTvExpand().setSelected(true);
            showExpendPopupWindow(view);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showExpendPopupWindow(View view) {
        if (popupWindow == null) {
            View contentView = View.inflate(getActivity(), R.layout.dialog_bottom_record_expand, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(115));
            //PopupWindow可获取焦点
            popupWindow.setFocusable(true);
            // 保存成功
            contentView.findViewById(R.id.ll_save).setOnClickListener(p -> {
                ToastUtils.showShortSafe("保存成功");
                popupWindow.dismiss();
            });
            // 录制完成
            contentView.findViewById(R.id.ll_complete).setOnClickListener(p -> {
                recordComplete();
                popupWindow.dismiss();
            });

            popupWindow.setOnDismissListener(() -> mBottomMenuView.getmTvExpand().setSelected(false));
        }
        popupWindow.showAsDropDown(view, 0, -4, Gravity.TOP);
    }

    /**
     * Marks the course as saved on the server. On success it posts true under the tag
     * "tags_record_course_success" on the default EventBus and then closes the host activity. On
     * error the screen stays open.
     */
    private void recordComplete() {
        showWaitDialog();
        CourseApi.saveCourse(courseId, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                hideWaitDialog();
                EventBus.getDefault().post(true, "tags_record_course_success");
                getActivity().finish();
            }

            @Override
            public void onError(int errorCode, String error) {
                hideWaitDialog();
                ToastUtils.showShortSafe(error);
            }
        });
    }

    /**
     * 发送文本
     */
    @Override
    public void onSendClick(String content) {
        // The input panel hides even when empty content returns early. Text is never used as an
        // update: it is appended, or inserted at the placeholder while cmId is set.
        mBottomMenuView.onInputMenuContainerHide();
        if (StringUtil.isEmpty(content)) {
            return;
        }
        addItem(content, 1);
    }

    /**
     * When cmId is set, the returned message replaces the placeholder at currEditPosition and the
     * insert state is cleared. For example, a long-press on c in [a,b,c] gives [a,b,P,c], and then
     * [a,b,N,c]. Otherwise the message is appended and the list scrolls to the new last row.
     * currVoiceTime and coverPath are sent with every type.
     */
    private void addItem(String content, int type) {
        CommunityApi.postCourseContent(courseId, content, type, cmId, currVoiceTime, coverPath, new BaseCallback<CourseMessageResponse>() {
            @Override
            public void onSuccess(CourseMessageResponse data) {
                currVoiceTime = 0;
                coverPath = "";
                // 新增或者插入条目
                if (!StringUtil.isEmpty(cmId)) {
                    if (currEditPosition >= 0) {
                        datas.remove(currEditPosition);
                        datas.add(currEditPosition, data.data);
                        adapter.notifyItemChanged(currEditPosition);
                    }
                    cmId = "";
                    currEditMessageId = "";
                    currEditPosition = -1;
                } else {
                    datas.add(data.data);
                    adapter.notifyDataSetChanged();
                    mRvCourseContent.scrollToPosition(datas.size() - 1);
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                ToastUtils.showShortSafe(error);
            }
        });
    }

    /**
     * The currEditMessageId parameter hides the field of the same name, so the field is reset
     * through RecordCourseFragment.this. The row is replaced only if currEditPosition is still
     * inside the list.
     */
    private void updateItem(String currEditMessageId, String content, int type) {
        showWaitDialog();
        CourseApi.updateMessage(currEditMessageId, content, type, currVoiceTime, coverPath, new BaseCallback<CourseMessageResponse>() {
            @Override
            public void onSuccess(CourseMessageResponse data) {
                hideWaitDialog();
                currVoiceTime = 0;
                coverPath = "";
                if (datas.size() > currEditPosition && currEditPosition >= 0) {
                    datas.remove(currEditPosition);
                    datas.add(currEditPosition, data.data);
                    adapter.notifyItemChanged(currEditPosition);
                }
                RecordCourseFragment.this.currEditMessageId = "";
                currEditPosition = -1;
            }

            @Override
            public void onError(int errorCode, String error) {
                hideWaitDialog();
                ToastUtils.showShortSafe(error);
                RecordCourseFragment.this.currEditMessageId = "";
                currEditPosition = -1;
                // The error path clears coverPath and the edit state but keeps currVoiceTime.
                coverPath = "";
            }
        });
    }

    /**
     * Both picker kinds return under PictureConfig.CHOOSE_REQUEST, so this field, set just before
     * launch, tells onActivityResult how to read the result.
     */
    private int selectType = 3; // 3图片 4视频

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {// 图片选择
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectType == 3) {// 图片
                        if (selectList == null || selectList.size() <= 0) {
                            ToastUtils.showShortSafe("获取图片失败");
                            return;
                        }
                        if (!StringUtil.isEmpty(currEditMessageId) && StringUtil.isEmpty(cmId)) {
                            // 图片修改
                            updateItem(currEditMessageId, selectList.get(0).getCompressPath(), 3);
                        } else {
                            // 添加
                            addItem(selectList.get(0).getCompressPath(), 3);
                        }
                    } else {// 视频
                        if (selectList == null || selectList.size() <= 0 || StringUtil.isEmpty(selectList.get(0).getPath())) {
                            ToastUtils.showShortSafe("获取视频文件失败");
                            return;
                        }
                        // The cover is written on its own thread while compression starts at once.
                        // coverPath gets a new file name at the start of the thread and goes back
                        // to "" if saving fails, and uploadVideo reads it later.
                        new Thread(() -> {
                            coverPath = AppTools.buildFileName(null);
                            // 生成封面文件
                            boolean isSave = BitmapUtil.saveBitmapToFile(BitmapUtil.getVideoThumbnail(selectList.get(0).getPath(), 3), coverPath);
                            if (!isSave) {
                                coverPath = "";
                            }
                        }).start();
                        // 压缩后上传
                        compressVideo(selectList.get(0).getPath());
                    }
                }
            }
        }
    }

    /**
     * The file is uploaded under its own file name with the application's token. The "key" from
     * the response, not the local path, is what gets posted as type 4 content. If no cover path is
     * present, the video is not posted and a toast is shown.
     */
    final void uploadVideo(String path) {
        UpCompletionHandler upCompletionHandler = (key, info, response) -> {
            if (info.isOK()) {
                Logger.e("info=" + info.path + "\n" + info.host + "\n" + info.response.toString());
                // 上传成功 发送视频
                String value = response.optString("key");
                hideWaitDialog();
                if (!StringUtil.isEmpty(coverPath)) {
                    if (!StringUtil.isEmpty(currEditMessageId) && StringUtil.isEmpty(cmId)) {
                        // 视频修改
                        updateItem(currEditMessageId, value, 4);
                    } else {
                        // 发送视频
                        addItem(value, 4);
                    }
                } else {
                    ToastUtils.showShortSafe("视频封面获取失败");
                }
            } else {
                hideWaitDialog();
                ToastUtils.showShortSafe("视频上传失败");
            }
        };
        showWaitDialog("0%");
        // Upload progress arrives as a fraction, so a value of 0.42 is multiplied to 42 before it
        // is formatted into the dialog text.
        uploadManager.put(path, AppTools.getFileName(path), AsteroidApplication.getQiNiuToken(), upCompletionHandler, new UploadOptions(null, null, false,
                (key, percent) -> getDialog().updateText("视频上传:" + StringUtil.moneyFormat(percent * 100) + "%"), null));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the screen-dim wake lock if the voice dialog left it held, so it does not
        // outlive the fragment.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The page starts at 1 and is bumped before every header pull, so the first pull asks for
        // page 2. The counter is stepped back if the request fails.
        page++;
        initData();
    }

    /*视频压缩输出目录*/
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    // 视频压缩
    private void compressVideo(String sourcePath) {
        // The output name is "VID_" followed by the current time in yyyyMMdd_HHmmss form and
        // ".mp4", formatted with the app's locale.
        String destPath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", AppTools.getLocale(getActivity())).format(new Date()) + ".mp4";
        VideoCompress.compressVideoLow(sourcePath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                showWaitDialog("正在视频压缩");
            }

            @Override
            public void onSuccess() {
                hideWaitDialog();
                // Upload starts only after compression succeeds, and it uses the compressed file,
                // not the original.
                uploadVideo(destPath);
            }

            @Override
            public void onFail() {
                hideWaitDialog();
                ToastUtils.showShortSafe("视频压缩失败");
            }

            @Override
            public void onProgress(float percent) {
                // Compression progress already arrives as a percentage, so unlike the upload
                // progress it is formatted without scaling. It is sent to the UI thread before the
                // dialog text is changed.
                HttpUtils.runOnUiThread(() -> getDialog().updateText("视频压缩:" + StringUtil.moneyFormat(percent) + "%"));
            }
        });
    }
}
