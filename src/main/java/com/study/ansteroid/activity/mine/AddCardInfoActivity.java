/*
 * Collects the cardholder name and card number for the first step of adding a bank card. It hands
 * them to AddCardVerifyActivity as the "name" and "cardNumber" extras. Two text watchers keep the
 * next button enabled only while the name is non-empty and the number has at least 16 characters.
 * The click handler re-checks both trimmed values before launching. The screen stays open behind
 * the verify step and finishes when an event tagged "tag_add_bank_card" is delivered, which
 * AddCardVerifyActivity posts after a successful bind.
 */
package com.study.ansteroid.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;

import org.simple.eventbus.Subscriber;

/**
 * 添加银行卡第一步
 */
public class AddCardInfoActivity extends TitleBarActivity {


    private LinearLayout mLlTips;
    private ImageView mIvClose;
    private EditText mEtCardName;
    private EditText mEtCardNumber;
    private TextView mTvNext;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("添加银行卡");
        initView();
    }

    private void initView() {
        mLlTips = findViewById(R.id.ll_tips);
        mIvClose = findViewById(R.id.iv_close);
        mEtCardName = findViewById(R.id.et_card_name);
        mEtCardNumber = findViewById(R.id.et_card_number);
        mTvNext = findViewById(R.id.tv_next);

        // The watchers measure untrimmed text, so this handler checks the trimmed values again.
        // For example, a name of two spaces enables the button (length 2 > 0) but trims to empty
        // here, so a toast is shown instead of navigating.
        mTvNext.setOnClickListener(v -> {
            String name = mEtCardName.getText().toString().trim();
            String cardNumber = mEtCardNumber.getText().toString().trim();
            if (StringUtil.isEmpty(name)) {
                ToastUtils.showShortSafe("请输入持卡人姓名");
                return;
            }
            if (StringUtil.isEmpty(cardNumber)) {
                ToastUtils.showShortSafe("请输入持卡人姓名");
                return;
            }
            // These extra keys must match the getStringExtra keys read by
            // AddCardVerifyActivity.init, or the bind request gets null fields.
            startActivity(new Intent(this, AddCardVerifyActivity.class)
                    .putExtra("name", name)
                    .putExtra("cardNumber", cardNumber));
        });

        // Hiding the tips row lasts only for this activity instance; nothing here shows it again.
        mIvClose.setOnClickListener(v -> mLlTips.setVisibility(View.GONE));


        mEtCardName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher combines its own field with the other field's current text, so the
                // button state is correct whichever field is edited last. For example, with a
                // 15-digit number, typing a name still leaves the button disabled.
                mTvNext.setEnabled(s.length() > 0 && mEtCardNumber.getText().length() >= 16);
            }
        });

        mEtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvNext.setEnabled(s.length() >= 16 && mEtCardName.getText().length() > 0);
            }
        });
    }


    /**
     * The tag must match the one posted in AddCardVerifyActivity.addCard. The string payload is
     * ignored, and finishing here keeps back navigation from returning to this step after a bind.
     */
    @Subscriber(tag = "tag_add_bank_card")
    public void addSuccess(String ignored) {
        finish();
    }


    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_card;
    }

}
