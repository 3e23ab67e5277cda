/*
 * Runs the SMS-verified second step for two flows, chosen by the "activity_type" extra: binding a
 * new card with the name and number from the first step, or submitting a withdrawal with a card
 * id, amount and type. The send button requests a code for the mobile number from
 * AsteroidApplication.getMobile(). On success it restarts a CountDownTimerTask on that button. The
 * complete button is enabled only for a 6-character code, shows a wait dialog and calls the flow's
 * MineApi request. Each callback hides the dialog, and on success it posts an EventBus event for
 * earlier screens before finishing.
 */
package com.study.ansteroid.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.CountDownTimerTask;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.login.SendCodeResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;

import org.simple.eventbus.EventBus;

/**
 * 添加银行卡第二步
 */
public class AddCardVerifyActivity extends TitleBarActivity {


    private String phone;
    private TextView mTvPhone;
    private EditText mEtVerifyCode;
    TextView mTvSendCode;
    private TextView mTvAgreement;
    private TextView mTvComplete;
    private int activityType = 0;//0代表添加银行卡 1代表提现
    private String cardID;
    private String withdrawMoney;
    private String cardNumber;
    private String name;
    private String type;


    @Override
    public void init(Bundle savedInstanceState) {

        // Only the extras of the selected flow are read, so the other flow's fields stay null.
        // When no extras are present, activityType stays 0 and both card fields are null.
        if (getIntent() != null){
            activityType = getIntent().getIntExtra("activity_type", 0);
            if (activityType == 1){
                cardID = getIntent().getStringExtra("cardId");
                withdrawMoney = getIntent().getStringExtra("money");
                type = getIntent().getStringExtra("type");
            }else{
                cardNumber = getIntent().getStringExtra("cardNumber");
                name = getIntent().getStringExtra("name");
            }
        }

        setAppTitlebarTitle("安全验证");
        // The same number is shown in mTvPhone and passed to sendVerifyCode.
        phone = AsteroidApplication.getMobile();
        initView();
    }

    private void initView() {
        mTvPhone = findViewById(R.id.tv_phone);
        mEtVerifyCode = findViewById(R.id.et_verify_code);
        mTvSendCode = findViewById(R.id.tv_send_code);
        mTvAgreement = findViewById(R.id.tv_agreement);
        mTvComplete = findViewById(R.id.tv_complete);

        mTvPhone.setText(phone);
        mTvComplete.setText((activityType == 0)?"同意协议并绑卡":"确定");
        // Starts disabled; only the verify-code watcher turns it on.
        mTvComplete.setEnabled(false);
        mTvSendCode.setOnClickListener(v -> MineApi.sendVerifyCode(phone, new BaseCallback<SendCodeResponse>() {
            @Override
            public void onSuccess(SendCodeResponse res) {
                ToastUtils.showShortSafe(res.msg);
                // Any running countdown is cancelled before it is replaced, so two timers never
                // drive mTvSendCode at once when the code is resent.
                if (countDownTimerTask != null) {
                    countDownTimerTask.cancel();
                }
                countDownTimerTask = new CountDownTimerTask(AddCardVerifyActivity.this, mTvSendCode);
                countDownTimerTask.start();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showShortSafe(errorMsg);
            }

        }));

        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Requires exactly 6 characters, so 5 or 7 characters both disable the button.
                mTvComplete.setEnabled(editable.toString().length() == 6);
            }
        });

        mTvComplete.setOnClickListener(view -> {
            // The dialog is shown before either request, and every success and error callback
            // hides it again.
            showWaitDialog();
            if (activityType == 0){
                addCard();
            }else{
                withdraw();
            }
        });

    }
    //提现
    private void withdraw() {
        MineApi.withdrawMoney(cardID, withdrawMoney, mEtVerifyCode.getText().toString().trim(), type ,new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res) {
                hideWaitDialog();
                // After a successful withdrawal this opens WithdrawRemindActivity, broadcasts true
                // under "tag_withdraw_success" and closes this screen immediately.
                startActivity(new Intent(AddCardVerifyActivity.this, WithdrawRemindActivity.class));
                EventBus.getDefault().post(true, "tag_withdraw_success");
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(errorMsg);
            }

        });
    }

    //添加银行卡
    private void addCard() {
        MineApi.addBankCard(cardNumber, name, mEtVerifyCode.getText().toString().trim(), new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res) {
                hideWaitDialog();
                ToastUtils.showShortSafe(res.msg);
                // AddCardInfoActivity.addSuccess subscribes to this tag, so the first step closes
                // as well. The empty payload is ignored there.
                EventBus.getDefault().post("", "tag_add_bank_card");

                // Closes through the base class's delayed finish with 500, unlike the withdrawal
                // path, which finishes at once.
                finishDelay(500);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(errorMsg);
            }

        });
    }

    /**
     * Null until the first successful send. It is replaced on each resend and cleared in
     * onDestroy.
     */
    CountDownTimerTask countDownTimerTask;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the countdown from updating mTvSendCode after the activity is
        // destroyed.
        if (countDownTimerTask != null) {
            countDownTimerTask.cancel();
            countDownTimerTask = null;
        }
    }
    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_card_verify;
    }

}
