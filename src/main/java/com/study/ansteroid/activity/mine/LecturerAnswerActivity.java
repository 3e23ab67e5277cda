/*
 * Lets a lecturer write or edit an answer to a course question, made of text, up to maxNum
 * pictures and one recorded voice clip, and submits it through CourseApi. init reads the comment
 * id and an optional existing reply from the intent, builds the views and adapters, and then
 * initData loads the question and pre-fills any old reply. Pictures upload one at a time as the
 * answer grid binds them, and their server keys are joined into imgIds later. The voice clip
 * uploads right after recording, and its id is kept in voiceId. The publish handler checks that
 * every picture has finished uploading before answer() sends everything and posts refresh events.
 */
package com.study.ansteroid.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Progress;
import com.orhanobut.logger.Logger;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.helper.ImageBrowse;
import com.study.ansteroid.helper.PlayVoice;
import com.study.ansteroid.helper.ShowSelectPhotohelper;
import com.study.ansteroid.ui.RecordVoiceDialog;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.UploadImageBean;
import com.study.entitylibrary.course.CourseAskListResponse;
import com.study.entitylibrary.course.LecturerAnswerBeforeResponse;
import com.study.entitylibrary.course.UploadCourseAnswerImageResponse;
import com.study.entitylibrary.course.UploadCourseAnswerVoiceResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.listview.CommonAdapter;
import com.study.viewlibrary.apdapter.listview.ViewHolder;
import com.study.viewlibrary.picturebrowsing.bean.ImageInfo;
import com.study.viewlibrary.view.GridViewInScrollView;
import com.study.viewlibrary.view.ProcessImageView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class LecturerAnswerActivity extends TitleBarActivity {
    private ImageView mImgUser;
    private TextView mTvUserName, mTvProblem, mTvVoice, mTvTime, mTvRight;
    private EditText mEtAnswer;
    private LinearLayout mLlVoice, mLlVoicePlay;
    private ImageView mImgVoice, mImgDelVoice;
    private GridViewInScrollView mGvAsk, mGvAnswer;
    /**
     * commentId is passed to every server call here. voiceId and voicePath describe the uploaded
     * or pre-existing clip and are cleared together when the clip is deleted, so an empty
     * voicePath means the answer has no voice.
     */
    private String commentId, voiceId, voicePath;
    /**
     * Recording length reported by the dialog, sent with the voice upload and shown in the
     * duration label.
     */
    private long currVoiceTime;
    private CommonAdapter<LecturerAnswerBeforeResponse.DataBean.ImgListBean> askAdapter;
    private PlayVoice playVoice;
    List<LecturerAnswerBeforeResponse.DataBean.ImgListBean> askImageList = new ArrayList<>();
    CommonAdapter<UploadImageBean> answerAdapter;
    /**
     * Answer pictures backing the grid. Index 0 holds the add tile until maxNum real pictures are
     * present, so most size checks subtract one for it.
     */
    List<UploadImageBean> imageList = new ArrayList<>();
    /**
     * Comma-joined upload keys built on publish. It is a field so that onError can reset it before
     * the next attempt.
     */
    private StringBuffer imgIds = new StringBuffer();
    int maxNum = 5;
    private CourseAskListResponse.DataBean.ListBean.ReplyListBean replyBean;
    /**
     * Position passed by the caller. It is read only when a reply is being edited and is posted
     * back after a successful answer.
     */
    private int position;
    /**
     * Dim-screen lock created in initView and handed to the record dialog, then released in
     * onDestroy.
     */
    private PowerManager.WakeLock wakeLock;//电源管理

    @Override
    public int getContentViewResId() {
        return R.layout.activity_lecturer_answer;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        commentId = getIntent().getStringExtra("comment_id");
        replyBean = (CourseAskListResponse.DataBean.ListBean.ReplyListBean) getIntent().getSerializableExtra("reply");
        // A non-null reply switches initData into edit mode, and the caller's position matters
        // only then.
        if (replyBean != null)
            position = getIntent().getIntExtra("pos", 0);
        // Views and adapters must exist before initData, because its callback fills them and
        // notifies both adapters.
        initView();
        initData();
    }

    private void initView() {
        mImgUser = findViewById(R.id.img_user);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvProblem = findViewById(R.id.tv_ask_or_answer_text);
        mGvAsk = findViewById(R.id.gv_ask_picture);
        mEtAnswer = findViewById(R.id.et_answer);
        mTvVoice = findViewById(R.id.tv_voice);
        mGvAnswer = findViewById(R.id.gv_answer_picture);
        mLlVoice = findViewById(R.id.fl_voice);
        mLlVoicePlay = findViewById(R.id.ll_voice);
        mImgVoice = findViewById(R.id.iv_voice);
        mImgDelVoice = findViewById(R.id.del_voice);
        mTvTime = findViewById(R.id.tv_time);
        mTvRight = findViewById(R.id.right_text);
        mTvRight.setText("发布");
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.color_999));

        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");

        // The callback given to PlayVoice swaps the animated icon back to a still frame.
        playVoice = PlayVoice.getInstance(this, () -> mImgVoice.setImageResource(R.mipmap.chat_animation3));
        setListener();
        //图片适配器
        initAdapter();
    }

    private void setListener() {
        //录制语音
        mTvVoice.setOnClickListener(v -> {
            // From API 23 on, the microphone permission is requested at runtime. Request code 200
            // routes the grant through requestPermissionSucceed to the recording dialog.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermission(200, Manifest.permission.RECORD_AUDIO);
            } else {
                showRecordVoiceDialog();
            }
        });

        //删除语音
        mImgDelVoice.setOnClickListener(v -> deleteCourseAskPicture(null));

        //播放回复的语音
        mLlVoicePlay.setOnClickListener(v -> {
            // voicePath is the server URL once a new clip is uploaded, or the old reply's clip
            // when editing.
            playVoice.play(voicePath);
            mImgVoice.setImageResource(R.drawable.chat_said_animation);
            // The drawable is the animation list just set above, so the cast holds.
            AnimationDrawable animationDrawable = (AnimationDrawable) mImgVoice.getDrawable();
            animationDrawable.start();
        });

        //回答提问
        mTvRight.setOnClickListener(v -> {
            // Disabled immediately to block repeat taps while validating or sending. Every early
            // return, and answer's onError, turns it back on.
            mTvRight.setEnabled(false);

            //首先判断 回答的问题
            if (StringUtil.isEmpty(mEtAnswer.getText().toString())
                    && imageList.size() <= 1
                    && StringUtil.isEmpty(voicePath)) {
                // Reached when the text is empty, no voice exists and the grid holds at most one
                // entry, for example only the add tile.
                ToastUtils.showShortSafe("请回答问题");
                mTvRight.setEnabled(true);
                return;
            }

            int k = 0;
            // A size above one means at least one picture is present. With five pictures and no
            // add tile, the check still holds.
            if (imageList.size() > 1) {
                k = imageList.get(0).isAddPic ? 1 : 0;//如果当前下标为0的位置为加号，那么就从1开始，否则从0开始
                for (int i = k; i < imageList.size(); i++) {
                    // 3 表示上传成功
                    if (imageList.get(i).status != UploadImageBean.STATUS_SUCCESS) {
                        // Any picture not at STATUS_SUCCESS blocks publishing, whether it is
                        // waiting, still uploading or failed.
                        ToastUtils.showShortSafe("图片上传中");
                        mTvRight.setEnabled(true);
                        return;
                    }
                }

                // Only non-empty keys are appended, so entries without a key add nothing.
                for (UploadImageBean bean : imageList) {
                    if (!StringUtil.isEmpty(bean.uploadKey))
                        imgIds.append(bean.uploadKey).append(",");
                }

                if (imgIds.length() > 0) {
                    // Drops the trailing comma, so "a,b," becomes "a,b".
                    imgIds.deleteCharAt(imgIds.length() - 1);
                }
            }
            // imgIds stays empty when no picture was added, and answer() then sends an empty
            // string.
            answer();
        });
    }

    @Override
    public void requestPermissionSucceed(int requestCode, @NonNull List<String> permissions) {
        super.requestPermissionSucceed(requestCode, permissions);
        // Request codes 200 and 300 come from the voice button and the add tile respectively.
        if (requestCode == 200) {
            showRecordVoiceDialog();
        } else if (requestCode == 300) {
            // Allows only the free slots. With the add tile plus two pictures, 5 - (3 - 1) = 3
            // more can be picked.
            ShowSelectPhotohelper.showSelectMulPhotoDialog(LecturerAnswerActivity.this, maxNum - (imageList.size() - 1), PictureConfig.MULTIPLE, null);
        }
    }

    @Override
    public void requestPermissionFailed(int requestCode, @NonNull List<String> permissions) {
        super.requestPermissionFailed(requestCode, permissions);
        ToastUtils.showShortSafe("权限申请失败");
    }

    private void initAdapter() {
        //问题图片
        askAdapter = new CommonAdapter<LecturerAnswerBeforeResponse.DataBean.ImgListBean>(LecturerAnswerActivity.this, R.layout.item_course_ask_pic, askImageList) {
            @Override
            protected void convert(ViewHolder holder, LecturerAnswerBeforeResponse.DataBean.ImgListBean item, final int position) {
                // Question pictures are read-only, so their close button is hidden.
                holder.setVisible(R.id.iv_close, false);
                Glide.with(LecturerAnswerActivity.this).load(item.imgUrl)
                        .into((ProcessImageView) holder.getView(R.id.iv_picture));

                //预览
                holder.getConvertView().setOnClickListener(v -> {
                    List<ImageInfo> imageInfoList = new ArrayList<>();
                    for (int i = 0; i < askImageList.size(); i++) {
                        ImageInfo info = new ImageInfo();
                        info.setOriginUrl(askImageList.get(i).imgUrl);
                        imageInfoList.add(info);
                    }
                    // position is the bound item's index. It matches its index in the built list,
                    // because every question picture is included.
                    ImageBrowse.seeImage(LecturerAnswerActivity.this, imageInfoList, position);
                });
            }
        };
        mGvAsk.setAdapter(askAdapter);

        //加号
        imageList.add(new UploadImageBean(R.mipmap.kc_icon_add, true));
        answerAdapter = new CommonAdapter<UploadImageBean>(LecturerAnswerActivity.this, R.layout.item_course_ask_pic, imageList) {

            @Override
            protected void convert(ViewHolder holder, UploadImageBean item, final int position) {
                // Three tiles per row. For example, a screen 1080 px wide at 3x density gives
                // (1080 - 54) / 3 = 342 px per tile.
                int itemSize = (SizeUtils.getScreenWidth(LecturerAnswerActivity.this) - SizeUtils.dp2px(18)) / 3;
                holder.getView(R.id.fl_item).getLayoutParams().height = itemSize;
                // The add tile has no image path and shows its resource icon, while pictures load
                // from their local path or URL.
                if (StringUtil.isEmpty(item.imagePath))
                    GlideImageHelper.loadRoundImage(LecturerAnswerActivity.this, item.resourceId,
                            (ProcessImageView) holder.getView(R.id.iv_picture));
                else
                    GlideImageHelper.loadRoundImage(LecturerAnswerActivity.this, item.imagePath,
                            (ProcessImageView) holder.getView(R.id.iv_picture));
                holder.setVisible(R.id.iv_close, !item.isAddPic);
                //删除
                holder.setOnClickListener(R.id.iv_close, v -> {
                    // position is the index at bind time. With five pictures and no add tile,
                    // deleting one leaves the add tile plus four pictures.
                    if (imageList.size() >= maxNum && !imageList.get(0).isAddPic) {//如果size达到上限，并且当前下标0位置不是加号，那么在开头添加一个加号
                        imageList.remove(position);
                        imageList.add(0, new UploadImageBean(R.mipmap.icon_add_ccc, true));
                    } else {
                        imageList.remove(position);
                    }
                    //接口删除图片
                    deleteCourseAskPicture(item);

                    // Notified after the list changes so the grid rebinds with fresh positions.
                    answerAdapter.notifyDataSetChanged();
                });
                //选择或者展示图片 加号无需图片上传
                holder.getConvertView().setOnClickListener(v -> {
                    if (item.isAddPic) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            // Request code 300 returns the grant to requestPermissionSucceed,
                            // which opens the same picker.
                            requestPermission(300,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        } else {
                            ShowSelectPhotohelper.showSelectMulPhotoDialog(LecturerAnswerActivity.this, maxNum - (imageList.size() - 1), PictureConfig.MULTIPLE, null);
                        }
                    } else {
                        //展示
                        List<ImageInfo> imageInfoList = new ArrayList<>();
                        for (int i = 0; i < imageList.size(); i++) {
                            // The add tile is left out of the preview list.
                            if (!imageList.get(i).isAddPic) {
                                ImageInfo info = new ImageInfo();
                                info.setOriginUrl(imageList.get(i).imagePath);
                                imageInfoList.add(info);
                            }
                        }
                        // The index shifts by one when the add tile leads, so grid position 2
                        // becomes preview index 1.
                        ImageBrowse.seeImage(LecturerAnswerActivity.this, imageInfoList, imageList.get(0).isAddPic ? position - 1 : position);

                    }
                });
                // Redraws the upload progress overlay on every bind.
                item.drawProgressImageView((ProcessImageView) holder.getView(R.id.iv_picture));
                // Binding triggers the upload. uploadCourseAnswerPicture returns at once unless
                // the item is still waiting, so the repeated binds after each notify start no
                // second upload. Pictures restored from an old reply are already marked
                // successful.
                if (!StringUtil.isEmpty(item.imagePath))
                    uploadCourseAnswerPicture(item);
            }
        };
        mGvAnswer.setAdapter(answerAdapter);
    }

    //上传图片
    final void uploadCourseAnswerPicture(UploadImageBean
                                                 item) {
        // 只上传尚未开始上传的图片
        if (item.status != UploadImageBean.STATUS_WAITING)
            return;
        //显示上传进度
        item.status = UploadImageBean.STATUS_UPLOADING;
        // Status is set to uploading before this call, so the bind-time guard skips the item while
        // the request runs.
        CourseApi.uploadCourseAnswerPic(commentId, item.imagePath, new BaseCallback<UploadCourseAnswerImageResponse>() {
            @Override
            public void onSuccess(UploadCourseAnswerImageResponse response) {
                item.status = UploadImageBean.STATUS_SUCCESS;
                item.progress = 100;
                // The returned image id becomes the key that is joined into imgIds and used to
                // delete the picture on the server.
                item.uploadKey = response.data.rimgId;
                answerAdapter.notifyDataSetChanged();
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // Float math avoids integer truncation: 512 of 2048 bytes gives 0.25 * 100 = 25.
                item.progress = (int) (1.0f * progress.currentSize / progress.totalSize * 100);
                answerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                // A failed item is not retried on rebind, because the guard accepts only waiting
                // items. The publish check then blocks until the item is deleted from the grid.
                item.status = UploadImageBean.STATUS_FAIL;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Refreshes after either outcome so the final state is drawn.
                answerAdapter.notifyDataSetChanged();
            }
        });
    }

    //删除图片
    final void deleteCourseAskPicture(UploadImageBean item) {
        // A null item means the voice clip. In that case an empty key is sent, and on success the
        // voice UI and its state are reset.
        CourseApi.delReplyFile(commentId, item != null ? item.uploadKey : "", new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (item == null) {
                    mLlVoice.setVisibility(View.GONE);
                    mTvVoice.setVisibility(View.VISIBLE);
                    // Clearing both makes the publish check treat the answer as having no voice,
                    // and answer() sends a null voice id.
                    voicePath = "";
                    voiceId = null;
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    //回答
    public void answer() {
        // Sends the text, the joined picture keys and the voice id. voiceId is null when no clip
        // was recorded or restored.
        CourseApi.replyQuestion(commentId, mEtAnswer.getText().toString(), imgIds.toString(), voiceId, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                //通知课程详情中的回复列表刷新
                EventBus.getDefault().post(true, "knowledge_answer_modify");
                // The int position is posted under the same tag as the boolean above, so receivers
                // tell the two apart by argument type. It is posted only when the caller gave one.
                if (replyBean != null && getIntent().hasExtra("pos")) {
                    EventBus.getDefault().post(position, "knowledge_answer_modify");
                }
                ToastUtils.showShortSafe("回答成功");
                // The screen closes only on success. On error it stays open so the lecturer can
                // try again.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
                // Clears the joined keys so the next tap rebuilds them rather than appending a
                // second copy.
                imgIds.setLength(0);
                mTvRight.setEnabled(true);
            }
        });
    }

    private void showRecordVoiceDialog() {
        RecordVoiceDialog recordVoiceDialog = new RecordVoiceDialog(LecturerAnswerActivity.this);
        // The dialog receives the wake lock. The callback's voicePath parameter shadows the field,
        // which is set only after the upload succeeds.
        recordVoiceDialog.setCallBack(wakeLock, (voicePath, voiceTime) -> {
            currVoiceTime = voiceTime;
            Logger.e("录制完成的音频路径=" + voicePath);
            if (!StringUtil.isEmpty(voicePath)) {
                // The views are changed and the upload is started on the UI thread.
                runOnUiThread(() -> {
                    mTvVoice.setVisibility(View.INVISIBLE);
                    mLlVoice.setVisibility(View.VISIBLE);

                    uploadCourseAnswerVoice(voicePath);
                });
            }
        });
        recordVoiceDialog.show();
    }

    private void uploadCourseAnswerVoice(String voicePath) {
        // Shown until onFinish hides it, after either success or error.
        showWaitDialog();
        CourseApi.uploadCourseAnswerVoice(commentId, voicePath, currVoiceTime, new BaseCallback<UploadCourseAnswerVoiceResponse>() {
            @Override
            public void onSuccess(UploadCourseAnswerVoiceResponse response) {
                ToastUtils.showShortSafe("上传成功");
                voiceId = response.data.audioId;
                // Stores the server URL rather than the local file, so playback and the publish
                // check use the uploaded clip. The parameter shadows the field, hence the
                // qualified name.
                LecturerAnswerActivity.this.voicePath = response.data.replyMp3;
                // Duration label; for example, a time of 12 shows as 12'.
                mTvTime.setText(currVoiceTime + "'");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    private void initData() {
        showWaitDialog();
        CourseApi.lecturerAnswer(commentId, new BaseCallback<LecturerAnswerBeforeResponse>() {
            @Override
            public void onSuccess(LecturerAnswerBeforeResponse response) {
                setAppTitlebarTitle(response.data.title);
                GlideImageHelper.loadCycleImage(LecturerAnswerActivity.this, response.data.memberAvater, mImgUser);
                mTvUserName.setText(response.data.memberNickname);
                mTvProblem.setText(response.data.commentContent);
                if (replyBean != null) {//存在回复，那么就先显示编辑旧数据的ui
                    if (!StringUtil.isEmpty(replyBean.replyContent))
                        mEtAnswer.setText(replyBean.replyContent);
                    if (!StringUtil.isEmpty(replyBean.replyMp3)) {
                        mTvVoice.setVisibility(View.INVISIBLE);
                        mLlVoice.setVisibility(View.VISIBLE);
                        // Reuses the existing clip and its id, so publishing keeps it unless the
                        // lecturer deletes it.
                        currVoiceTime = replyBean.replyMp3Length;
                        voiceId = replyBean.replyId + "";
                        voicePath = replyBean.replyMp3;
                    }
                    if (replyBean.rimgList != null && replyBean.rimgList.size() > 0) {
                        for (int i = 0; i < replyBean.rimgList.size(); i++) {
                            // Restored pictures are marked successful, with their saved id as the
                            // key, so binding never re-uploads them and publishing accepts them.
                            UploadImageBean bean = new UploadImageBean(replyBean.rimgList.get(i).rimgUrl, false);
                            bean.uploadKey = replyBean.rimgList.get(i).rimgId + "";
                            bean.imagePath = replyBean.rimgList.get(i).rimgUrl;
                            bean.status = UploadImageBean.STATUS_SUCCESS;
                            imageList.add(bean);
                        }
                        // With five restored pictures the list holds six entries, so the add tile
                        // at index 0 is dropped.
                        if (imageList.size() - 1 == maxNum) {//如果以图片size的上限的话，那么就移除掉加号
                            imageList.remove(0);
                        }
                        answerAdapter.notifyDataSetChanged();
                    }
                }
                // Fills the read-only question grid from the same response.
                askImageList.addAll(response.data.imgList);
                askAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && intent != null) {
            // Only the picker's result is handled. Each chosen picture uses its compressed file
            // path, and binding then hands it to uploadCourseAnswerPicture.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(intent);
                if (localMedia != null && localMedia.size() > 0) {
                    for (int i = 0; i < localMedia.size(); i++) {
                        imageList.add(new UploadImageBean(localMedia.get(i).getCompressPath(), false));
                    }
                    // For example, the add tile and two pictures followed by three picked images
                    // gives 6 - 1 = 5, so the add tile is removed.
                    if ((imageList.size() - 1) == maxNum) {//如果以图片size的上限的话，那么就移除掉加号
                        imageList.remove(0);
                    }
                    answerAdapter.notifyDataSetChanged();
                } else
                    ToastUtils.showShortSafe("获取图片失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isHeld guards release, which throws when called on a wake lock that is not held.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
