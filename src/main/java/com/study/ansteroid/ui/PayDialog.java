/*
 * Shows a bottom dialog that lets the user pick one of three payment ways and reports the choice.
 * Tapping a row stores its code in payWay: 1 for mLlWechat, 2 for mLlAlipay, 3 for mLlBalance. The
 * tap also checks only that row's radio button. The tv_close button hands the code to the
 * registered PayWayCallBack and dismisses, but only after a row has been picked.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.utilslibrary.ToastUtils;

public class PayDialog extends Dialog {
    private TextView mTvClose;
    private LinearLayout mLlAlipay,mLlWechat,mLlBalance;
    private RadioButton mCheckAliPay,mCheckWeChat,mCheckBalance;
    private PayWayCallBack callBack;
    /**
     * Only this constructor path binds the views and listeners. The protected constructor leaves
     * every view field unset.
     */
    public PayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * -1 means nothing has been picked yet. Once set, the value keeps the last pick for the life
     * of this instance.
     */
    private int payWay = -1;

    protected PayDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PayDialog(@NonNull Context context) {
        this(context, R.style.mbasebottomdialog_style);
    }

    /**
     * Shows or hides the balance row, taking a View visibility constant such as View.GONE.
     */
    public void updataUi(int visibility){
        mLlBalance.setVisibility(visibility);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_select_pay);
        mCheckAliPay = findViewById(R.id.check_alipay);
        mCheckWeChat = findViewById(R.id.check_wechat);
        mCheckBalance = findViewById(R.id.check_balance_pay);
        mLlAlipay = findViewById(R.id.ll_alipay);
        mLlWechat = findViewById(R.id.ll_wechat);
        mLlBalance = findViewById(R.id.ll_balance);
        mTvClose = findViewById(R.id.tv_close);
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        mTvClose.setOnClickListener(v -> {
            // Blocks confirmation until a row has set payWay, and shows a toast instead.
            if (payWay == -1) {
                ToastUtils.showShortSafe("请选择支付方式");
                return;
            }
            // The callback is optional; without one the choice is dropped when the dialog
            // dismisses.
            if (callBack != null) {
                callBack.selectPayWay(payWay);
            }
            dismiss();
        });
        mLlAlipay.setOnClickListener(v -> {
            // Tapping the row that is already chosen returns early and leaves the radio states as
            // they are.
            if (payWay == 2) {
                return;
            }
            payWay = 2;
            mCheckWeChat.setChecked(false);
            mCheckAliPay.setChecked(true);
            mCheckBalance.setChecked(false);
        });
        mLlWechat.setOnClickListener(v -> {
            if (payWay == 1) {
                return;
            }
            payWay = 1;
            mCheckWeChat.setChecked(true);
            mCheckAliPay.setChecked(false);
            mCheckBalance.setChecked(false);
        });
        mLlBalance.setOnClickListener(v -> {
            if (payWay == 3) {
                return;
            }
            payWay = 3;
            mCheckBalance.setChecked(true);
            mCheckWeChat.setChecked(false);
            mCheckAliPay.setChecked(false);
        });
        // Anchors the window to the screen bottom at full width and content height. The edited
        // params take effect through onWindowAttributesChanged.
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

    public void setCallBack(PayWayCallBack callBack) {
        this.callBack = callBack;
    }

    public interface PayWayCallBack {
        void selectPayWay(int payWay);
    }

}
