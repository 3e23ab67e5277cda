/*
 * Creates a new discussion topic, or edits an existing one when the launching Intent carries a
 * "topic_id" extra. init reads the extras, chooses create or edit mode and, in edit mode, loads
 * the topic so setData can fill the form. The logo image and the add-tip label both open the photo
 * picker, and onActivityResult stores the picked image path and shows it. The confirm button
 * checks the inputs and calls createTopic. createTopic sends the text fields and the image path in
 * one request, then posts an EventBus event and closes the screen.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.helper.ShowSelectPhotohelper;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.TopicDetailResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.view.FilterEmojiEditText;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 创建话题
 */
public class CreateTopicActivity extends TitleBarActivity {

    private ImageView mIvCommunityLogo;
    private FilterEmojiEditText mEtCommunityName;
    private FilterEmojiEditText mEtContent;
    private TextView mTvSure;
    private String groupId;
    private String logoImgPath;
    private TextView mTvAddTips;
    /**
     * Replaced in init by the Intent extra, so it can still end up null when no "topic_id" was
     * passed.
     */
    private String topicId="";
    /**
     * Set to true in edit mode. It lets the cover-image check be skipped and adds "topic_id" to
     * the request.
     */
    private boolean isEditPic=false;

    @Override
    public void init(Bundle savedInstanceState) {
        topicId = getIntent().getStringExtra("topic_id");
        groupId = getIntent().getStringExtra("group_id");
        // The title and the later mode checks all depend on whether topicId is empty.
        setAppTitlebarTitle(StringUtil.isEmpty(topicId) ? "新建讨论组" : "讨论组编辑");
        initView();
        // Only an existing topic needs its current title, content and image fetched to pre-fill
        // the form.
        if (!StringUtil.isEmpty(topicId)){
            isEditPic=true;
            initData();
        }
    }

    private void initData(){
        showWaitDialog();
        // The wait dialog is hidden in both callbacks. On error the form just stays empty or as
        // the user left it.
        CourseApi.getTopicDetail(topicId, new BaseCallback<TopicDetailResponse>() {
            @Override
            public void onSuccess(TopicDetailResponse response) {
                hideWaitDialog();
                setData(response.data);
            }

            @Override
            public void onError(int code, String message) {
                hideWaitDialog();
                ToastUtils.showShortSafe(message);
            }
        });
    }


    private void setData(TopicDetailResponse.DataBean data){
        // The existing cover comes from the server URL, and logoImgPath stays unset. The add-tip
        // label is hidden because an image is already shown.
        GlideImageHelper.loadImage(this, data.topicImg, mIvCommunityLogo);
        mEtCommunityName.setText(data.topicTitle);
        mEtContent.setText(data.topicContent);
        mTvAddTips.setVisibility(View.GONE);
    }

    private void initView() {
        mIvCommunityLogo = (ImageView) findViewById(R.id.iv_community_logo);
        mTvAddTips = (TextView) findViewById(R.id.tv_add_tips);
        mEtCommunityName = (FilterEmojiEditText) findViewById(R.id.et_community_name);
        mEtContent = (FilterEmojiEditText) findViewById(R.id.et_content);
        mTvSure = (TextView) findViewById(R.id.tv_sure_create);
        setListener();
    }

    private void setListener() {
        // The logo and the tip label both open the same picker, and its result arrives in
        // onActivityResult as CHOOSE_REQUEST.
        mIvCommunityLogo.setOnClickListener(v -> {
            ShowSelectPhotohelper.showSelectPhotoDialog(this, 1, 1, true);
        });
        mTvAddTips.setOnClickListener(v -> {
            ShowSelectPhotohelper.showSelectPhotoDialog(this, 1, 1, true);
        });
        mTvSure.setOnClickListener(v -> {
            // The checks run in order: name, then content, then cover. Only the first failing one
            // shows a toast, and nothing is sent.
            String content = mEtCommunityName.getText().toString().trim();
            String desc = mEtContent.getText().toString().trim();
            if (StringUtil.isEmpty(content)) {
                ToastUtils.showShortSafe("请输入讨论组名称");
                return;
            }
            if (StringUtil.isEmpty(desc)) {
                ToastUtils.showShortSafe("请输入讨论的内容");
                return;
            }
            // A cover is required only when creating. When editing, the server-side image may be
            // kept.
            if (!isEditPic&&StringUtil.isEmpty(logoImgPath)) {
                ToastUtils.showShortSafe("请添加讨论组封面图片");
                return;
            }
            createTopic(content, desc);
        });
    }

    private void createTopic(String content, String desc) {
        showWaitDialog();
        // Disabling the button stops a second submit while the request is in flight. It is enabled
        // again only on error, because success finishes the activity.
        mTvSure.setEnabled(false);
        HashMap<String, String> param = new HashMap<>();
        // Adding topic_id is what makes the same endpoint update a topic instead of creating one.
        if (isEditPic)param.put("topic_id", String.valueOf(topicId));
        param.put("group_id", String.valueOf(groupId));
        param.put("topic_title", content);
        param.put("topic_content", desc);
        // In edit mode without a newly picked image, logoImgPath is still null when passed here.
        CourseApi.createTopic(logoImgPath, param, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                ToastUtils.showShortSafe("新建讨论组成功");
                // This notifies listeners tagged "group_setting_success" that the topic was saved.
                EventBus.getDefault().post(true, "group_setting_success");
                finish();
            }

            @Override
            public void onError(int code, String message) {
                hideWaitDialog();
                mTvSure.setEnabled(true);
                ToastUtils.showShortSafe(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing Intent is ignored, so the previous image stays.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // Only the first selected item is used, through its compressed file path.
                        // That same path is both uploaded and shown.
                        logoImgPath = selectList.get(0).getCompressPath();
                        Glide.with(this).load(selectList.get(0).getCompressPath()).into(mIvCommunityLogo);
                        mTvAddTips.setVisibility(View.GONE);
                    } else {
                        ToastUtils.showShortSafe("获取图片失败");
                    }
                    break;
            }
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_create_topic;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }
}
