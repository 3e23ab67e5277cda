/*
 * Withdrawal form. The balance comes from the "money" extra. The user picks a card through
 * BankCardListActivity, and the choice returns on the tag_select_bank_card event, which sets
 * cardID and type. A tag_delete_bank_card event clears the selection when the current card is
 * removed. Withdraw validates the entry and forwards card, amount and type to
 * AddCardVerifyActivity with activity_type 1, and tag_withdraw_success closes the screen.
 */
package com.study.ansteroid.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.entitylibrary.mine.BankCardListResponse;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;

import org.simple.eventbus.Subscriber;

public class WithdrawalActivity extends TitleBarActivity {

    private RelativeLayout mRlAddCard;
    private TextView mBankName;
    private TextView mTvCardInfo;
    private EditText mEditMoney;
    private TextView mTvBalance;//余额
    private TextView mTvWithdrawalAll;//全部提现
    private TextView mTvWithdrawal;//提现按键
    private ImageView mIconBank;

    /**
     * Available balance; it defaults to 0 when the extra is missing.
     */
    private double money;
    /**
     * A null or empty value means no account is chosen, and withdraw is then blocked.
     */
    private String cardID;
    private String type;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("提现");
        money = getIntent().getDoubleExtra("money", 0);
        initView();
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    private void initView() {
        mRlAddCard = findViewById(R.id.rl_add_card);
        mBankName = findViewById(R.id.bank_name);
        mTvCardInfo = findViewById(R.id.tv_card_info);

        mEditMoney = findViewById(R.id.edit_money);
        mTvBalance = findViewById(R.id.tv_balance);
        mTvWithdrawalAll = findViewById(R.id.tv_withdrawal_all);
        mTvWithdrawal = findViewById(R.id.tv_withdrawal);
        mIconBank = findViewById(R.id.icon_bank);
        mTvBalance.setText(StringUtil.moneyFormat(money));
        mRlAddCard.setOnClickListener(view ->
                startActivity(new Intent(this, BankCardListActivity.class))
        );
        // Fills the amount with the whole balance, formatted the same way as the balance label.
        mTvWithdrawalAll.setOnClickListener(view ->

                mEditMoney.setText(StringUtil.moneyFormat(money))
        );
        // Starts disabled; afterTextChanged enables it whenever the field holds any text and
        // disables it when the field is cleared.
        mTvWithdrawal.setEnabled(false);
        mEditMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvWithdrawal.setEnabled(s.toString().length() > 0);

            }
        });
        mTvWithdrawal.setOnClickListener(view -> {
            if (StringUtil.isEmpty(cardID)) {
                ToastUtils.showShortSafe("请添加提现的银行卡");
                return;
            }
            String price = mEditMoney.getText().toString().trim();
            if (StringUtil.isEmpty(price)) {
                ToastUtils.showShortSafe("请输入要提现的金额");
                return;
            }
            // The parsed amount must lie between 1 and the balance. With a balance of 100, the
            // entry "0.5" is rejected as too small and "150" as too large.
            if (StringUtil.parseDoubleValue(price) < 1) {
                ToastUtils.showShortSafe("提现的金额必须不小于1");
                return;
            }
            if (StringUtil.parseDoubleValue(price) > money) {
                ToastUtils.showShortSafe("提现金额不能大于余额");
                return;
            }
            // The amount is forwarded as the trimmed string, not the parsed double.
            startActivity(new Intent(this, AddCardVerifyActivity.class).putExtra("cardId", cardID).putExtra("money", price).putExtra("activity_type", 1).putExtra("type",type));
        });


        AppTools.setPricePoint(mEditMoney, money);
    }
 /**
     * 选择银行卡
     */
    @Subscriber(tag = "tag_select_bank_card")
    public void selectCard(BankCardListResponse.DataBean bean){
        mBankName.setText(bean.title);
        mTvCardInfo.setText(bean.number);
        mTvCardInfo.setVisibility(View.VISIBLE);
        cardID = bean.cardId;
        type = bean.type;
        // Type "2" shows the WeChat icon; any other value shows the UnionPay icon.
        if (type.equals("2")){
            //微信
            mIconBank.setImageResource(R.mipmap.icon_weixin);
        }else {
            //银联
            mIconBank.setImageResource(R.mipmap.icon_yinlian);
        }
    }

    /**
     * 删除银行卡
     */
    @Subscriber(tag = "tag_delete_bank_card")
    public void deleteCard(BankCardListResponse.DataBean bean){
        // Resets only when the deleted card is the selected one; deleting other cards leaves the
        // form unchanged.
        if (!StringUtil.isEmpty(cardID) && cardID.equals(bean.cardId)){
            mBankName.setText("添加提现账户信息");
            mTvCardInfo.setText(bean.number);
            mTvCardInfo.setVisibility(View.GONE);
            // Set to the empty string so the withdraw check asks for a card again.
            cardID = "";
            type = "";

            mIconBank.setImageResource(R.mipmap.icon_ka_23);
        }

    }

    /**
     * Closes on the event whatever value b carries.
     */
    @Subscriber(tag = "tag_withdraw_success")
    public void withdrawSuccess(boolean b){
        finish();
    }
}
