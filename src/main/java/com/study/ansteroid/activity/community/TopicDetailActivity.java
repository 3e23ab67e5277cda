/*
 * Shows a discussion group's picture, title, member count and description, loaded by topic_id, and
 * lets the user join it. After the server accepts the join, the activity posts true under the
 * "group_setting_success" tag, opens the RongIM group chat whose target id is the topic id, and
 * closes itself. The loaded detail supplies the chat's title and image when present; otherwise
 * both are passed as null.
 */
package com.study.ansteroid.activity.community;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CourseApi;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.TopicDetailResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;

import org.simple.eventbus.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * @desc 讨论组详情: a discussion group the user has not joined yet; joining opens its chat.
 */
public class TopicDetailActivity extends TitleBarActivity {
    private String topicId;
    /**
     * Stays null until the detail request succeeds, which is why joinTopic checks it before
     * reading the title and image.
     */
    private TopicDetailResponse.DataBean data;
    private ImageView mIvTopicImg;
    private TextView mTvTopicTitle;
    private TextView mTvTopicPeople;
    private TextView mTvTopicContent;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("讨论组详情");
        topicId = getIntent().getStringExtra("topic_id");
        mIvTopicImg = findViewById(R.id.iv_topic_img);
        mTvTopicTitle = findViewById(R.id.tv_topic_title);
        mTvTopicPeople = findViewById(R.id.tv_topic_people);
        mTvTopicContent = findViewById(R.id.tv_topic_content);
        findViewById(R.id.tv_join).setOnClickListener(v -> joinTopic());
        initData();
    }

    private void initData() {
        showWaitDialog();
        CourseApi.getTopicDetail(topicId, new BaseCallback<TopicDetailResponse>() {
            @Override
            public void onSuccess(TopicDetailResponse response) {
                hideWaitDialog();
                // Expects response.data to be present in a successful response.
                data = response.data;
                GlideImageHelper.loadImage(TopicDetailActivity.this, data.topicImg, mIvTopicImg);
                mTvTopicTitle.setText(data.topicTitle);
                // Shows the member count followed by the unit 人, so 12 becomes "12人".
                mTvTopicPeople.setText(data.topicPeople + "人");
                mTvTopicContent.setText(data.topicContent);
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    private void joinTopic() {
        showWaitDialog();
        MineApi.joinInToTopic(topicId, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                ToastUtils.showShortSafe(response.msg);
                EventBus.getDefault().post(true, "group_setting_success");
                // The bundle passes topic_id, and the image path as group_path, to the
                // conversation screen.
                Bundle bundle = new Bundle();
                bundle.putString("topic_id", topicId);
                bundle.putString("group_path", data == null ? null : data.topicImg);
                RongIM.getInstance().startConversation(TopicDetailActivity.this, Conversation.ConversationType.GROUP,
                        topicId, data == null ? null : data.topicTitle, bundle);
                // Finishing removes this join page, so going back from the chat does not return to
                // it.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }
}
