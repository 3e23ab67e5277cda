/*
 * Creates, renames or deletes a knowledge label within a group. init reads the mode and group id
 * from the intent, and in edit mode also the label's name and id, then initView binds the views
 * and listeners. The "完成" button checks that the trimmed name is non-empty and calls either
 * addLabelName or editLabel; the delete button calls delete. When a server call succeeds, it posts
 * three EventBus events and closes the screen. When it fails, the server message is shown as a
 * toast.
 */
package com.study.ansteroid.activity.community;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.KnowledgeListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.view.FilterEmojiEditText;

import org.simple.eventbus.EventBus;

/**
 * Description: 创建或编辑知识标签的Activity
 */
public class AddOrEditKnowLabelActivity extends TitleBarActivity {

    /**
     * Mode flag: 0 means add, and any other value switches the title to editing and loads the
     * label extras, but only 1 prefills the field and shows the delete button.
     */
    private int type;
    private FilterEmojiEditText mEtKnow;
    private TextView mTvNameNum;
    private TextView mTvRightText;
    private TextView mTvDelete;
    private String labelName;
    private String labelId;
    private String groupId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_or_edit_know_label;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is absent, so a caller that passes no type gets add mode.
        type = getIntent().getIntExtra("type", 0);
        groupId = getIntent().getStringExtra("group_id");
        if (type == 0) {
            setAppTitlebarTitle("新增标签");
        } else {
            setAppTitlebarTitle("编辑标签");
            labelName = getIntent().getStringExtra("labelName");
            labelId = getIntent().getStringExtra("labelId");
        }
        initView();
    }

    private void initView() {
        mEtKnow = findViewById(R.id.et_knowledge_name);
        mTvNameNum = findViewById(R.id.tv_name_num);
        mTvRightText = findViewById(R.id.right_text);
        mTvDelete = findViewById(R.id.tv_delete);
        if(type == 1){
            mEtKnow.setText(labelName);
            // The counter shows the current length over a fixed 6, so "AB" shows "2/6". The 6 is
            // only displayed here, not enforced.
            mTvNameNum.setText(labelName.length() + "/6");
            mTvDelete.setVisibility(View.VISIBLE);
        }
        mTvRightText.setText("完成");
        mTvRightText.setOnClickListener(v -> {
            // Trimming means input made only of spaces, such as "   ", counts as empty and stops
            // with a toast.
            String labelName = mEtKnow.getText().toString().trim();
            if(StringUtil.isEmpty(labelName)) {
                ToastUtils.showShortSafe("请输入名称");
                return;
            }
            if(type == 0) addLabelName();
            else editLabel();
        });
        mTvDelete.setOnClickListener(v -> delete());
        mEtKnow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit and counts the raw length, spaces included, so "a b" shows
                // "3/6".
                mTvNameNum.setText(s.length() + "/6");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void delete(){
        CommunityApi.deleteKnowledgeLabel(groupId, labelId, new BaseCallback<KnowledgeListResponse>() {
            @Override
            public void onSuccess(KnowledgeListResponse response) {
                // Integer.valueOf throws NumberFormatException if labelId is not a decimal number.
                // The event carries the removed id with an empty name, followed by two boolean
                // signals on the other tags.
                EventBus.getDefault().post(new SelectKnowledgeLabelActivity.BeanUpdate(Integer.valueOf(labelId), ""), "operation_know_label");
                EventBus.getDefault().post(true, "operation_know_label_update_know");
                EventBus.getDefault().post(true, "operation_know_label_update_group");
                finish();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortSafe(message);
            }
        });
    }

    private void addLabelName() {
        CommunityApi.addKnowLabel(groupId, mEtKnow.getText().toString().trim(), new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A new label has no id known on this screen, so -1 is posted with an empty name.
                EventBus.getDefault().post(new SelectKnowledgeLabelActivity.BeanUpdate(-1, ""), "operation_know_label");
                EventBus.getDefault().post(true, "operation_know_label_update_know");
                EventBus.getDefault().post(true, "operation_know_label_update_group");
                finish();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortSafe(message);
            }
        });
    }

    public void editLabel() {
        // Sends the text as typed, without trimming, even though the click handler only checked
        // that the trimmed text was non-empty.
        CommunityApi.editKnowLabel(groupId, mEtKnow.getText().toString(), labelId, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The field is read again when the response arrives, so text changed while the
                // request was pending is what gets posted as the new name.
                EventBus.getDefault().post(new SelectKnowledgeLabelActivity.BeanUpdate(Integer.valueOf(labelId), mEtKnow.getText().toString()), "operation_know_label");
                EventBus.getDefault().post(true, "operation_know_label_update_know");
                EventBus.getDefault().post(true, "operation_know_label_update_group");
                finish();
            }
            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortSafe(message);
            }
        });
    }
}
