/*
 * Lets the user edit their nickname, prefilled from the name intent extra, and saves the trimmed
 * text through MineApi.updateBaseInfo. The save button is enabled only while the field is
 * non-empty. On success the name is stored in AsteroidApplication and posted under the
 * key_edit_nickname EventBus tag before finishAfterOneSecond.
 */
package com.study.ansteroid.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.BaseResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.view.FilterEmojiEditText;

import org.simple.eventbus.EventBus;

/**
 * 编辑昵称
 */
public class EditNicknameActivity extends TitleBarActivity {
    private FilterEmojiEditText mEtNickname;
    private TextView mTvEdit;
    private String nickName;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("昵称");
        if (getIntent() != null) {
            // nickName stays null when there is no intent.
            nickName = getIntent().getStringExtra("name");
        }
        initView();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    private void initView() {
        mEtNickname = findViewById(R.id.et_nickname);
        mTvEdit = findViewById(R.id.tv_edit);
        mTvEdit.setOnClickListener(view -> {
            // Trimming means input made only of spaces enables the button but is rejected here
            // with a toast.
            String s = mEtNickname.getText().toString().trim();
            if (StringUtil.isEmpty(s)) {
                ToastUtils.showShortSafe("昵称不能为空");
                return;
            }
            updateNickName(s);
        });
        // The button is disabled before the prefilled name is set, and the watcher is added after
        // it, so only a user edit enables the button.
        mTvEdit.setEnabled(false);
        mEtNickname.setText(nickName);
        mEtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvEdit.setEnabled(s.toString().length() > 0);
            }
        });
    }

    private void updateNickName(String name) {
        showWaitDialog();
        // The nickname goes in the first argument; the other two fields are sent empty.
        MineApi.updateBaseInfo(name, "", "", new BaseCallback<BaseResponse>() {
          @Override
          public void onSuccess(BaseResponse response) {
            ToastUtils.showShortSafe(response.msg);
            // The app-wide nickname is updated only after the server accepts the change.
            AsteroidApplication.setNickName(name);
            EventBus.getDefault().post(name, "key_edit_nickname");
            hideWaitDialog();
            finishAfterOneSecond();
          }

          @Override
          public void onError(int code, String errorInfo) {
            ToastUtils.showShortSafe(errorInfo);
            // Each branch hides the wait dialog itself, so a new branch must do the same.
            hideWaitDialog();
          }
        });
    }
}
