/*
 * Lets the user edit their profile introduction, prefilled from the introduce intent extra, and
 * saves it with MineApi.updateBaseInfo. The save button starts disabled and is enabled while the
 * text is non-empty. A successful save posts the new text under the key_edit_introduction EventBus
 * tag, then calls finishAfterOneSecond.
 */
package com.study.ansteroid.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
 * 编辑简介
 */
public class EditIntroductionActivity extends TitleBarActivity {
    /**
     * Both views are assigned by EditIntroductionActivity_ViewBinding, which also routes tv_edit
     * clicks to onViewClicked.
     */
    @BindView(R.id.et_introduction)
    FilterEmojiEditText mEtIntroduction;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;

    private String introduction;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("个人简介");

        introduction = getIntent().getStringExtra("introduce");
        // The button is disabled before setText and the watcher is added after it, so the
        // prefilled text does not enable the button; only a user edit does.
        mTvEdit.setEnabled(false);
        mEtIntroduction.setText(introduction);
        mEtIntroduction.addTextChangedListener(new TextWatcher() {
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

    @Override
    public int getContentViewResId() {
        return R.layout.activity_edit_introduction;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }


    @OnClick(R.id.tv_edit)
    public void onViewClicked() {
        // Rejects an empty field with a toast before any request is sent.
        if (StringUtil.isEmpty(mEtIntroduction.getText().toString())) {
            ToastUtils.showShortSafe("请输入简介");
            return;
        }
        String introduction = mEtIntroduction.getText().toString();
        updateIntroduction(introduction);
    }

    private void updateIntroduction(String introduction) {
        showWaitDialog();
        // The introduction goes in the third argument and the first two are sent empty;
        // EditNicknameActivity sends its nickname in the first.
        MineApi.updateBaseInfo("", "", introduction, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShortSafe(response.msg);
                EventBus.getDefault().post(introduction, "key_edit_introduction");
                finishAfterOneSecond();
            }

            @Override
            public void onError(int code, String errorInfo) {
                ToastUtils.showShortSafe(errorInfo);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The wait dialog is hidden here rather than in onSuccess or onError, so both
                // outcomes share the same cleanup.
                hideWaitDialog();
            }
        });
    }
}
