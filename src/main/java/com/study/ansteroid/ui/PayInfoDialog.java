/*
 * Shows an order summary and lets the user choose a payment way through PayDialog and apply a
 * discount card before paying. setData stores the original total in ordeMoney and the amount to
 * charge in money. updataUI then lowers money by the card's quota, or to zero for a free card.
 * Pressing pay either reports a free order straight to the PayCallBack, or sends both amounts, the
 * payway code and the optional card id through MineApi.gotoPay, then reports the server's data on
 * success.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.mine.MyStudyCardActivity;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.mine.MyStudyListResponse;
import com.study.entitylibrary.mine.PayInfoResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.dialog.AnsteroidOkCancelTipDialog;
import com.study.viewlibrary.dialog.DialogUtil;

import java.util.HashMap;

public class PayInfoDialog extends Dialog {
    private LinearLayout mLlPayWay;
    private TextView mTvPayName, mTvPayMoney;
    private String info, groupId, cdcId;
    /**
     * ordeMoney stays the undiscounted total and is sent as amount. money is what is actually
     * charged and is sent as real_amount.
     */
    private double money, ordeMoney;
    private TextView mTvPay, mOrderInfo, mTvActivity;
    private LinearLayout mLlDiscount;
    private PayCallBack callBack;
    private MyStudyListResponse.DataBean.ListBean mData;
    /**
     * Holds the PayDialog code (1, 2 or 3), or 0 for a free order. At -1, paying is blocked.
     */
    private int selectPayWay = -1;
    private Context mContext;
    private AnsteroidOkCancelTipDialog tipdialog;

    public PayInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected PayInfoDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * mContext is set only here; with the two-argument constructor it stays null.
     */
    public PayInfoDialog(@NonNull Context context) {
        this(context, R.style.mbasebottomdialog_style);
        mContext = context;
    }

    /**
     * Call this before updataUI, because the discount is subtracted from the ordeMoney stored
     * here.
     */
    public void setData(String info, double data, String groupId) {
        this.info = info;
        this.money = data;
        ordeMoney = data;
        this.groupId = groupId;
        if (mTvPayMoney != null) {
            mTvPayMoney.setText(String.valueOf(data));
        }
        if (mOrderInfo != null) {
            mOrderInfo.setText(info);
        }
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_pay_info);
        mTvPayMoney = findViewById(R.id.tv_pay_money);
        mOrderInfo = findViewById(R.id.orderInfo);
        mLlPayWay = findViewById(R.id.ll_pay_way);
        mTvPayName = findViewById(R.id.tv_pay_name);
        mTvPay = findViewById(R.id.tv_pay);
        mLlDiscount = findViewById(R.id.ll_discount);
        mTvActivity = findViewById(R.id.tv_activity_money);
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        // A new PayDialog is built on every tap, so it opens with nothing selected. The chosen
        // code is copied into selectPayWay, and the matching label is shown.
        mLlPayWay.setOnClickListener(v -> {
            PayDialog mPayDialog = new PayDialog(context);
            mPayDialog.setCallBack(payWay -> {
                selectPayWay = payWay;
                if (payWay == 1) {
                    mTvPayName.setText("微信支付");
                } else if (payWay == 2) {
                    mTvPayName.setText("支付宝支付");
                } else if (payWay == 3) {
                    mTvPayName.setText("行星币支付");
                }
            });
            mPayDialog.show();
        });
        // Opens the card list with type 2 and this order's group id. No result is read here; a
        // chosen card is applied through updataUI.
        mLlDiscount.setOnClickListener(v -> {
            context.startActivity(new Intent(context, MyStudyCardActivity.class)
                    .putExtra("group_id", groupId)
                    .putExtra("type", 2));
        });
        mTvPay.setOnClickListener(v -> {
            if (selectPayWay < 0) {
                ToastUtils.showShortSafe("请先选择支付方式");
                return;
            }
            // A free card skips the server: payway 0 and the card id go straight to the callback
            // with no payment data. updataUI has already set selectPayWay to 0, so the check above
            // passes without picking a way.
            if (mData != null && mData.isFree == 1) {
                selectPayWay = 0;
                callBack.payBack(selectPayWay, null, mData.cdcId);
            } else {
                // Paying with code 3 needs confirmation. The tip dialog is built once and reused,
                // and only its confirm button requests payment.
                if (selectPayWay == 3) {
                    if (tipdialog == null) {
                        tipdialog = DialogUtil.getAnsteroidOkCancelTipNoTipCenterDialog(context,
                                "确定要用行星币支付吗?", "确定", "取消",
                                (View v2) -> {
                                    getPrePayId();
                                },
                                (View v1) -> {

                                },
                                true);
                    }
                    tipdialog.show();
                } else {
                    getPrePayId();
                }
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(wl);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Applies the discount to the original total, so a later call replaces the earlier discount
     * instead of adding to it.
     */
    public void updataUI(MyStudyListResponse.DataBean.ListBean listBean) {
        // A null card leaves the amounts and the selection unchanged.
        if (listBean != null) {
            mData = listBean;
            cdcId = mData.cdcId;
            // A free card shows the whole total as the discount and sets selectPayWay to 0, so pay
            // works without choosing a way.
            if (mData.isFree == 1) {
                mTvActivity.setText("-" + ordeMoney);
                money = 0;
                if (mTvPayMoney != null) {
                    mTvPayMoney.setText(StringUtil.moneyFormat(money));
                }
                selectPayWay = 0;
            } else {
                mTvActivity.setText("-" + StringUtil.moneyFormat(listBean.cheapQuota));
                // For example, ordeMoney 100 with cheapQuota 30 gives money 70.
                money = ordeMoney - listBean.cheapQuota;
                if (mTvPayMoney != null) {
                    mTvPayMoney.setText(StringUtil.moneyFormat(money));
                }
            }
        }
    }

    /**
     * Both amounts pass through StringUtil.moneyFormat before sending. After the example above,
     * amount carries 100 and real_amount carries 70.
     */
    private void getPrePayId() {
        HashMap<String, String> map = new HashMap<>();
        //总金额
        map.put("amount", String.valueOf(StringUtil.moneyFormat(ordeMoney)));
        //真实金额
        map.put("real_amount", String.valueOf(StringUtil.moneyFormat(money)));
        map.put("type", "1");
        map.put("payway", String.valueOf(selectPayWay));
        //其他信息
        map.put("extinfo", groupId);
        //行星卡id
        if (!StringUtil.isEmpty(cdcId)) {
            map.put("m_coupon_id", cdcId);
        }
        MineApi.gotoPay(map, new BaseCallback<PayInfoResponse>() {
            @Override
            public void onSuccess(PayInfoResponse response) {
                // The server's payment data goes to the callback with an empty card id. On error
                // the dialog stays open and the message is shown as a toast.
                if (callBack != null) {
                    callBack.payBack(selectPayWay, response.data, "");
                }
                dismiss();
            }

            @Override
            public void onError(int errorCode, String error) {
                ToastUtils.showShortSafe(error);
            }
        });
    }


    public void setCallBack(PayCallBack callBack) {
        this.callBack = callBack;
    }

    public interface PayCallBack {
        void payBack(int payway, PayInfoResponse.DataBean data, String cdcId);
    }
}
