/*
 * Lets a user edit either the name or the content of a discussion group; the "type" intent extra
 * chooses which, with 1 for the name and any other value for the content. init reads the extras
 * and then initview shows and prefills only the matching field and wires the title bar confirm
 * button. Without the "isOperation" extra the button is hidden and both fields are made
 * unfocusable, so the screen is read-only. On confirm the text is trimmed and empty input is
 * rejected with a toast; otherwise updata sends the single changed field, and on success it posts
 * the new value on the event bus and closes the screen.
 */
package com.study.ansteroid.activity.community;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.view.FilterEmojiEditText;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

/**
 * @Description: 编辑讨论组名称或内容
 */
public class TopicNameActivity extends TitleBarActivity {
    /**
     * 名称
     */
    private FilterEmojiEditText mEtName;
    /**
     * 内容
     */
    private FilterEmojiEditText mEtContent;
    /**
     * 标题栏右侧确定按钮
     */
    private TextView rightText;
    /**
     * 群名称
     */
    private String mGroupName;
    /**
     * 群简介
     */
    private String mGroupContent;
    /**
     * 群名称layout
     */
    private LinearLayout mLLName;
    /**
     * Trimmed values captured on confirm; only the one matching type is ever set, and the other
     * stays null, which updata's success branch relies on to pick the event tag.
     */
    private String topicName;
    private String topicContent;
    /**
     * 讨论组ID
     */
    private String topicId;
    /**
     * 1:讨论组名称2：讨论组内容
     */
    private int type;
    /**
     * 我是否是有权限操作
     */
    private boolean isOperation = false;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_topic_name;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A missing "type" extra defaults to 1, so the screen then edits the name.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            mGroupName = getIntent().getStringExtra("mGroupName");
        } else {
            mGroupContent = getIntent().getStringExtra("mGroupContent");
        }
        isOperation = getIntent().getBooleanExtra("isOperation", false);
        setAppTitlebarTitle(type == 1 ? "编辑讨论组名称" : "编辑讨论组内容");
        topicId = getIntent().getStringExtra("topic_id");
        initview();
    }

    private void initview() {
        mLLName = (LinearLayout) findViewById(R.id.ll_name);
        mEtName = (FilterEmojiEditText) findViewById(R.id.et_community_name);
        mEtContent = (FilterEmojiEditText) findViewById(R.id.et_topic_content);
        if (type == 1) {
            mLLName.setVisibility(View.VISIBLE);
            mEtContent.setVisibility(View.GONE);
            mEtName.setText(mGroupName);
        } else {
            mLLName.setVisibility(View.GONE);
            mEtContent.setVisibility(View.VISIBLE);
            mEtContent.setText(mGroupContent);
        }
        rightText = (TextView) getAppTitleView().findViewById(R.id.right_text);
        rightText.setText("确定");
        rightText.setGravity(Gravity.CENTER);
        rightText.setBackgroundResource(R.drawable.yellow_sure_bg_shape);
        // Confirm reads only the field that is visible for the current type, so the hidden field's
        // text is never sent.
        rightText.setOnClickListener((e) -> {
            if (type == 1) {
                topicName = mEtName.getText().toString().trim();
            } else {
                topicContent = mEtContent.getText().toString().trim();
            }
            if (type == 1 && StringUtil.isEmpty(topicName)) {
                ToastUtils.showShortSafe("请输入讨论组名称");
            } else if (type == 2 && StringUtil.isEmpty(topicContent)) {
                ToastUtils.showShortSafe("请输入请输入内容");
            } else {
                updata();
            }
        });
        // Read-only mode: with no confirm button, updata cannot be reached from this screen.
        if (!isOperation) {
            rightText.setVisibility(View.GONE);
            mEtContent.setFocusable(false);
            mEtName.setFocusable(false);
        }
    }

    /**
     * 更新讨论组名称或内容接口
     */
    private void updata() {
        showWaitDialog();
        HashMap<String, String> maps = new HashMap<>();
        // Only the edited field goes into the request, under topic_title for the name or
        // topic_announcement for the content.
        if (type == 1) {
            maps.put("topic_title", topicName);
        } else {
            maps.put("topic_announcement", topicContent);
        }
        CourseApi.updataTopicNameOrAnnouncement(topicId, maps, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShortSafe("更新成功");
                // Because only one of the two values is filled per screen, a non-empty name
                // selects the name tag. For example, type 2 with "hello" leaves topicName null, so
                // "hello" is posted under update_group_content.
                if (!StringUtil.isEmpty(topicName)) {
                    EventBus.getDefault().post(topicName, "update_group_name");
                } else {
                    EventBus.getDefault().post(topicContent, "update_group_content");
                }
                finish();
                hideWaitDialog();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortSafe(message);
                hideWaitDialog();
            }
        });
    }
}
