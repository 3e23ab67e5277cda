/*
 * Runs the payment screen for joining a group, or for an order when the message type is 15. init
 * reads the intent extras and picks where the name and price come from: an order-detail request, a
 * group-join-detail request, or a group bean passed in the intent. The radio-button listeners keep
 * one payment way selected and store it in payType. The pay button either joins at once for free
 * cases or creates an order through MineApi.gotoPay and hands it to PayManager. Results come back
 * through EventBus subscribers, onNewIntent or the AliPayListener callbacks; on success each
 * finishes the screen, and in the join flow also posts the finish tag.
 */
package com.study.ansteroid.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.CommunityDetailNewActivity;
import com.study.ansteroid.helper.PayManager;
import com.study.apilibrary.IndexApi;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.index.GroupDetailBeforeResponse;
import com.study.entitylibrary.mine.AddOrderDetailResponse;
import com.study.entitylibrary.mine.CheckGroupVerifyResponse;
import com.study.entitylibrary.mine.MyStudyListResponse;
import com.study.entitylibrary.mine.PayInfoResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.PreferenceUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PayCommunityMoneyActivity extends TitleBarActivity implements PayManager.AliPayListener {
    private PayManager manager;
    private TextView mTvPayMoney;

    private RadioButton mCbAlipay;
    private RadioButton mCbWechatPay;
    private RadioButton mCbBalancePay;
    private TextView mTvPay;
    /**
     * Payment way: 0 means none chosen yet, 1 is WeChat (sendWxPay), 2 is Alipay (paySign) and 3
     * is balance; the radio listeners set it and getOrderInfo branches on it.
     */
    private int payType = 0;
    /**
     * Base price before any discount; whichever loader ran in init sets it, and it stays 0 if none
     * set it.
     */
    private double money;
    private TextView mTvName;
    private TextView mTvValidityTime;
    /**
     * Promo card chosen through the tag_activity_select_promo_code subscriber; null means no
     * discount applies.
     */
    MyStudyListResponse.DataBean.ListBean item;
    /**
     * True in the join flow: it sends order type "1" instead of "3" and makes every success path
     * post tag_handle_message_finish.
     */
    private boolean isAddGroup;
    private LinearLayout mLlDiscount;
    private String groupId;
    private int messageType;
    private CheckGroupVerifyResponse.DataBean.GroupBean groupBean;
    private TextView mYear;
    private TextView mActivityMoney;
    /**
     * Card id from the chosen item, sent with addToGroup; it stays null when no card was picked.
     */
    private String cdcId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_pay_community;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("group_id");
        messageType = getIntent().getIntExtra("messageType", 0);
        groupBean = (CheckGroupVerifyResponse.DataBean.GroupBean) getIntent().getSerializableExtra("groupInfo");
        setAppTitlebarTitle("付款");

        initView();
        // With a group id, the message type picks the loader; without one, the serialized
        // groupInfo extra supplies everything, including groupId.
        if (!StringUtil.isEmpty(groupId)) {
            // Type 15 loads an existing order and hides the discount row, so the card picker
            // cannot be opened from here.
            if (messageType == 15) {
                isAddGroup = false;
                getOrderDetail();
                mLlDiscount.setVisibility(View.GONE);
            } else {
                isAddGroup = true;
                // The join flow shows no validity period or year, only the discount entry.
                mTvValidityTime.setVisibility(View.INVISIBLE);
                mYear.setVisibility(View.INVISIBLE);
                mLlDiscount.setVisibility(View.VISIBLE);
                initData();
            }
        } else {
            // If groupInfo is also missing, nothing is filled in, so money stays 0 and groupId
            // stays null.
            setData();
        }
    }

    private void setData() {
        if (groupBean != null) {
            // groupId is copied from the bean so later requests such as addToGroup and the order's
            // extinfo have it.
            groupId = groupBean.id;
            money = groupBean.money;
            mTvName.setText(groupBean.title);
            mTvPayMoney.setText(StringUtil.moneyFormat(groupBean.money));
            mTvValidityTime.setText("有效期：" + groupBean.effective_startime + "至" + groupBean.effective_endtime);
        }
    }

    private void initView() {
        mTvPayMoney = findViewById(R.id.tv_pay_money);
        mTvValidityTime = findViewById(R.id.tv_validity_time);
        mTvPay = findViewById(R.id.tv_pay);
        mCbAlipay = findViewById(R.id.cb_alipay);
        mCbWechatPay = findViewById(R.id.cb_wechat_pay);
        mCbBalancePay = findViewById(R.id.cb_balance_pay);
        mTvName = findViewById(R.id.tv_name);
        mLlDiscount = findViewById(R.id.ll_discount);

        // Registering this activity as listener makes Alipay results arrive in aliPaySuccess /
        // aliPayFaile.
        manager = new PayManager(this);
        manager.setAliPayListener(this);

        mYear = findViewById(R.id.year);
        mActivityMoney = findViewById(R.id.tv_activity_money);

        // Each listener acts only when its button becomes checked and unchecks the other two, so
        // one way stays selected; the unchecked buttons fire their own listeners with isChecked
        // false, and those do nothing.
        mCbAlipay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                payType = 2;
                mCbWechatPay.setChecked(false);
                mCbBalancePay.setChecked(false);
            }
        });
        mCbWechatPay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                payType = 1;
                mCbAlipay.setChecked(false);
                mCbBalancePay.setChecked(false);
            }
        });
        mCbBalancePay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                payType = 3;
                mCbAlipay.setChecked(false);
                mCbWechatPay.setChecked(false);
            }
        });
        mTvPay.setOnClickListener(view -> {
            // Free joins skip the payment step
            if ((isAddGroup && money == 0) || (item != null && item.isFree == 1)) {
                // This path ignores payType, so no payment way is needed; a promo item with isFree
                // 1 makes the join free at any price.
                addToGroup();
                return;
            }
            // Paid orders need a payment way; without one only a toast is shown.
            if (payType == 0) {
                ToastUtils.showShortSafe("请先选择付款方式");
                return;
            }

            getOrderInfo();
        });

        // Opens the card picker with type 3; a card picked there reaches updataUI through its
        // EventBus tag.
        mLlDiscount.setOnClickListener(view -> startActivity(new Intent(PayCommunityMoneyActivity.this, MyStudyCardActivity.class)
                .putExtra("group_id", groupId)
                .putExtra("type", 3)));
    }

    @Subscriber(tag = "tag_activity_select_promo_code")
    public void updataUI(MyStudyListResponse.DataBean.ListBean item) {
        this.item = item;
        cdcId = item.cdcId;
        if (this.item.isFree == 1) {
            mTvPayMoney.setText(String.valueOf(0));
            mActivityMoney.setText("免费");
        } else {
            mTvPayMoney.setText(StringUtil.moneyFormat(money - this.item.cheapQuota));
            mActivityMoney.setText("已优惠" + StringUtil.moneyFormat(this.item.cheapQuota));
        }
    }

    private void initData() {
        showWaitDialog();
        // Join flow: the group's entry fee becomes money, the base for any later card discount.
        IndexApi.addGroupDetail(groupId, new BaseCallback<GroupDetailBeforeResponse>() {
            @Override
            public void onSuccess(GroupDetailBeforeResponse response) {
                hideWaitDialog();
                mTvName.setText(response.data.groupName);
                money = response.data.groupIntomoney;
                mTvPayMoney.setText(String.valueOf(response.data.groupIntomoney));
            }

            @Override
            public void onError(int status, String errorMsg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(errorMsg);
            }
        });
    }

    private void getOrderDetail() {
        showWaitDialog();
        // Existing-order flow (type 3 request): fills name, validity period and the amount to pay.
        IndexApi.getOrderDetail(groupId, 3, new BaseCallback<AddOrderDetailResponse>() {
            @Override
            public void onSuccess(AddOrderDetailResponse response) {
                hideWaitDialog();
                mTvName.setText(response.data.showname);
                mTvValidityTime.setText("有效期：" + response.data.effectiveStartTime + "至" + response.data.effectiveEndTime);
                money = response.data.paymoney;
                mTvPayMoney.setText(String.valueOf(response.data.paymoney));
            }

            @Override
            public void onError(int status, String errorMsg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(errorMsg);
            }
        });
    }

    /**
     * WeChat result codes follow the SDK convention: 0 success, -1 error, -2 cancelled; other
     * codes are ignored.
     */
    @Subscriber(tag = "tags_group_pay_success")
    public void paySuccess(int errCode) {
        // Skips events that arrive after the screen is already closing, so success is not handled
        // twice.
        if (isFinishing()) {
            return;
        }
        if (errCode == 0) {
            setResult(RESULT_OK);
            if (isAddGroup) {
                EventBus.getDefault().post(true, "tag_handle_message_finish");
            }
            ToastUtils.showShortSafe("微信支付成功");
            finish();
        } else if (errCode == -1) {
            ToastUtils.showShortSafe("微信支付异常！");
        } else if (errCode == -2) {
            ToastUtils.showShortSafe("微信支付被取消！");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String message = intent.getStringExtra("message");
        // A missing code defaults to -1, so it counts as a failure and shows the message extra.
        int code = intent.getIntExtra("code", -1);
        if (code == 0) {
            ToastUtils.showShortSafe("支付成功");
            if (isAddGroup) {
                EventBus.getDefault().post(true, "tag_handle_message_finish");
            }
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showShortSafe(message);
        }
    }

    private void addToGroup() {
        showWaitDialog();
        // Free join: the server adds the user directly, passing the card id (or null) in place of
        // a payment.
        IndexApi.addToGroup(groupId, cdcId, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                // Posted for both flows, unlike the paid success paths, which post it only when
                // isAddGroup is set.
                EventBus.getDefault().post(true, "tag_handle_message_finish");
                ToastUtils.showShortSafe(response.msg);
                toNext();
            }

            @Override
            public void onError(int status, String errorMsg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(errorMsg);
            }
        });
    }

    private void toNext() {
        // Broadcasts the join, then opens the group's detail page and closes this screen.
        EventBus.getDefault().post(true, "join_group");
        startActivity(new Intent(PayCommunityMoneyActivity.this, CommunityDetailNewActivity.class)
                .putExtra("group_id", groupId)
        );
        finish();
    }

    /**
     * Builds the order: amount is the full price and real_amount the price after the card, e.g.
     * money 99 with cheapQuota 20 sends 99 and 79. extinfo carries the group id and payway the
     * payType value.
     */
    private void getOrderInfo() {
        showWaitDialog();
        Map<String, String> param = new HashMap<>();
        param.put("amount", StringUtil.moneyFormat(money));
        double price = 0;
        if (item == null) {
            price = money;
        } else {
            price = money - item.cheapQuota;
        }
        param.put("real_amount", StringUtil.moneyFormat(price));
        param.put("type", isAddGroup ? "1" : "3");
        param.put("extinfo", groupId);
        param.put("payway", String.valueOf(payType));
        if (null != item) {
            // Only cards with isFree 2 are sent as m_coupon_id; isFree 1 cards never reach here
            // because the click handler joins directly.
            if (item != null && item.isFree == 2) {
                param.put("m_coupon_id", item.cdcId);
            }
        }
        MineApi.gotoPay(param, new BaseCallback<PayInfoResponse>() {
            @Override
            public void onSuccess(PayInfoResponse response) {
                hideWaitDialog();
                if (response.data != null) {
                    if (payType == 1) {
                        // Saves notice = 3 in the payStatus preferences before handing the order
                        // to WeChat.
                        PreferenceUtils.getInstance("payStatus").put("notice", "3");
                        manager.sendWxPay(response.data);
                    } else if (payType == 2) {
                        String payData = response.data.payData;
                        // Alipay needs a signed payData string; if it is empty, nothing more
                        // happens and the wait dialog is already hidden.
                        if (!StringUtil.isEmpty(payData)) {
                            manager.paySign(payData);
                        }
                    }
                }
                // Balance payment needs no client SDK, so a successful request counts as paid;
                // this check runs even when response.data is null.
                if (payType == 3) {
                    ToastUtils.showShortSafe("支付成功");
                    toNext();
                }
            }

            @Override
            public void onError(int status, String errorMsg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(errorMsg);
            }
        });
    }

    @Override
    public void aliPaySuccess(String payResult) {
        ToastUtils.showShortSafe("支付成功");
        setResult(RESULT_OK);
        if (isAddGroup) {
            EventBus.getDefault().post(true, "tag_handle_message_finish");
        }
        finish();
    }

    @Override
    public void aliPayFaile() {

    }
}
