/*
 * Shows the interest tags from the server as checkable chips, preselecting those whose tid is in
 * the passed hobbies list. It saves the checked tids as one comma-separated string. The tag beans
 * themselves hold the selection in isSelect, which chip clicks flip and saveInterest reads. After
 * a save, edit mode posts the checked names under key_edit_hobbies and closes; otherwise the
 * screen posts isCompleteBaseInfo, opens the main screen and closes.
 */
package com.study.ansteroid.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.study.ansteroid.MainActivity;
import com.study.ansteroid.R;
import com.study.apilibrary.LoginApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.login.SelectInterestResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.flowlayout.FlowLayout;
import com.study.viewlibrary.flowlayout.TagAdapter;
import com.study.viewlibrary.flowlayout.TagFlowLayout;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 选择兴趣: the last step of sign-up (then the main screen), or editing the hobbies from the
 * profile (editType 1, with the current "hobbiesList").
 */
public class SelectInterestingActivity extends TitleBarActivity {
    private TagFlowLayout mFlTags;
    private TagAdapter<SelectInterestResponse.DataBean> adapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private final List<SelectInterestResponse.DataBean> datas = new ArrayList<>();
    /**
     * Tids already chosen. It is null when the intent has no such extra, in which case nothing
     * starts checked.
     */
    private ArrayList<String> hobbiesList;
    /**
     * 1 means editing from the profile; the default 0 means sign-up.
     */
    private int editType;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_select_interesting;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("选择兴趣");
        editType = getIntent().getIntExtra("editType", 0);
        hobbiesList = getIntent().getStringArrayListExtra("hobbiesList");
        mFlTags = findViewById(R.id.fl_tags);
        adapter = new TagAdapter<SelectInterestResponse.DataBean>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, SelectInterestResponse.DataBean o) {
                CheckBox mCheckBox = (CheckBox) LayoutInflater.from(SelectInterestingActivity.this).inflate(R.layout.tag_textview_sel_layout, mFlTags, false);
                mCheckBox.setText(o.tname);
                // Each chip is drawn from the bean's current isSelect.
                mCheckBox.setChecked(o.isSelect);
                mCheckBox.setOnClickListener(view -> {
                    // The bean holds the checked state and notifyDataChanged redraws the chips
                    // from the beans, so the chip and the bean stay in step.
                    o.isSelect = !o.isSelect;
                    adapter.notifyDataChanged();
                });
                return mCheckBox;
            }
        };
        mFlTags.setAdapter(adapter);
        findViewById(R.id.tv_complete).setOnClickListener(v -> saveInterest());
        initData();
    }

    private void initData() {
        // The wait dialog is hidden again on both success and error.
        showWaitDialog();
        LoginApi.getShowList(new BaseCallback<SelectInterestResponse>() {
            @Override
            public void onSuccess(SelectInterestResponse response) {
                hideWaitDialog();
                datas.clear();
                datas.addAll(response.data);
                for (SelectInterestResponse.DataBean bean : datas) {
                    // Matches by tid. A bean is checked only when its tid is in hobbiesList, so a
                    // null list leaves every tag unchecked.
                    bean.isSelect = hobbiesList != null && hobbiesList.contains(bean.tid);
                }
                adapter.notifyDataChanged();
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    private void saveInterest() {
        StringBuilder tagIds = new StringBuilder();
        StringBuilder tagNames = new StringBuilder();
        for (SelectInterestResponse.DataBean bean : datas) {
            if (bean.isSelect) {
                // A comma goes in only once the builder has content: picking tids 3 and 7 gives
                // "3,7" with no leading comma, and the names follow in the same order.
                tagIds.append(tagIds.length() > 0 ? "," : "").append(bean.tid);
                tagNames.append(tagNames.length() > 0 ? "," : "").append(bean.tname);
            }
        }
        // At least one tag must be checked; with none, the request is not sent.
        if (tagIds.length() == 0) {
            ToastUtils.showShortSafe("请选择兴趣");
            return;
        }
        showWaitDialog();
        LoginApi.addInterest(tagIds.toString(), new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                if (editType == 1) {
                    // Edit mode hands the names, not the ids, back under key_edit_hobbies.
                    EventBus.getDefault().post(tagNames.toString(), "key_edit_hobbies");
                } else {
                    // Sign-up mode marks the base info as complete and goes on to MainActivity.
                    EventBus.getDefault().post(true, "isCompleteBaseInfo");
                    startActivity(new Intent(SelectInterestingActivity.this, MainActivity.class));
                }
                // The screen closes only on success; on error it stays open for another try.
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
