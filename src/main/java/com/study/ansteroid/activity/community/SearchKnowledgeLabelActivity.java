/*
 * Lets the user search knowledge labels by typing a query or by tapping a past one, and keeps past
 * queries in the "cache_historical" preference store. init reads the group id and setting from the
 * launching intent, wires the views, then builds one chip per stored query inside the flexbox.
 * Each search, typed or tapped, opens KnowledgeLabelActivity with the same three extras: group_id,
 * name and setting.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.study.ansteroid.R;
import com.study.networklirary.base.activity.MBaseActivity;
import com.study.utilslibrary.PreferenceUtils;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.viewlibrary.dialog.AnsteroidOkCancelTipDialog;
import com.study.viewlibrary.dialog.DialogUtil;

public class SearchKnowledgeLabelActivity extends MBaseActivity {
    private AnsteroidOkCancelTipDialog tipdialog;
    private EditText mEtSearch;
    private TextView mTvCancel;
    private ImageView mImgDelete;
    private FlexboxLayout mFblHistoricalItem;
    private String setting="2";
    private String groupId;//组Id


    @Override
    public int getContentViewResId() {
        return R.layout.activity_search_knowledge_label;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("group_id");
        // Replaces the field's initial value with whatever the intent carries under "setting".
        // Both values are passed on unchanged to each launched search.
        setting = getIntent().getStringExtra("setting");
        initView();
        initData();
    }

    private void initView() {
        mEtSearch = (EditText) findViewById(R.id.et_search);//搜索框
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);//取消按钮
        mImgDelete = (ImageView) findViewById(R.id.img_delete);//清空按钮
        mFblHistoricalItem = (FlexboxLayout) findViewById(R.id.fxl_historical_records);//历史记录列表

        // Reacts to the keyboard's search action or to an Enter key event and ignores empty input.
        // It returns false in every case, so the event is never marked as consumed.
        mEtSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (!StringUtil.isEmpty(mEtSearch.getText().toString())) {
                    // The key is the current time in milliseconds, so repeating the same query
                    // stores a new entry and a duplicate chip appears.
                    PreferenceUtils.getInstance("cache_historical").put(System.currentTimeMillis() + "", mEtSearch.getText().toString());
                    startActivity(new Intent(this, KnowledgeLabelActivity.class).putExtra("group_id",groupId).putExtra("name", mEtSearch.getText().toString()).putExtra("setting",setting));
                    // Rebuilds the chips so the query just saved is shown when the user comes
                    // back.
                    initData();
                }
                return false;
            }
            return false;
        });

        mImgDelete.setOnClickListener(view -> {//清空按钮
            // The dialog is built on the first tap only and reused afterwards.
            if (tipdialog == null)
                tipdialog = DialogUtil.getAnsteroidOkCancelTipNoTipCenterDialog(this, "确定要删除历史记录吗?", "确定", "取消", view1 -> {
                   // Confirming wipes both the stored queries and the chips on screen; the cancel
                   // callback does nothing.
                   PreferenceUtils.getInstance("cache_historical").clear();
                    mFblHistoricalItem.removeAllViews();
                }, view1 -> {

                }, true);
            tipdialog.show();
        });
        mTvCancel.setOnClickListener(view -> finish());//取消按钮
    }

    /* 历史记录列表*/
    private void initData() {
        // Cleared first so repeated calls do not stack duplicate chips.
        mFblHistoricalItem.removeAllViews();
        for (Object o : PreferenceUtils.getInstance("cache_historical").getAll().values()) {
            // Each stored value is cast to String; the search listener only ever writes strings
            // into this store.
            mFblHistoricalItem.addView(createNewFlexItemTextView((String) o));
        }
    }


    /**
     * Builds one clickable chip for a stored query. When tapped, the chip's displayed text is used
     * as the search name.
     */
    private TextView createNewFlexItemTextView(final String text) {
        final TextView textView = new TextView(this);
        //设置文字的属性
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setBackgroundResource(R.drawable.btn_gray_shape);
        textView.setTag(text);

        // 点击历史记录列表直接跳转
        textView.setOnClickListener(view -> {
            startActivity(new Intent(SearchKnowledgeLabelActivity.this, KnowledgeLabelActivity.class).putExtra("group_id",groupId).putExtra("name", ((TextView)view).getText().toString()).putExtra("setting",setting));
        });

        //设置文字边距
        int verticalPaddingDp = 4;
        int horizontalPaddingDp = 8;
        int verticalPadding = SizeUtils.dp2px(verticalPaddingDp);
        int horizontalPadding = SizeUtils.dp2px(horizontalPaddingDp);
        // The dp values are converted to pixels, giving 8dp padding at start and end and 4dp at
        // top and bottom.
        ViewCompat.setPaddingRelative(textView, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        FlexboxLayout.LayoutParams flp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int sideMargin = SizeUtils.dp2px(6);
        int topMargin = SizeUtils.dp2px(10);
        // Sets 6dp on each side and 10dp above with no bottom margin, so wrapped rows are spaced
        // only by the next row's top margin.
        flp.setMargins(sideMargin, topMargin, sideMargin, 0);
        textView.setLayoutParams(flp);
        return textView;
    }


}
