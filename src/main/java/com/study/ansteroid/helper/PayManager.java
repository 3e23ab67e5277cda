package com.study.ansteroid.helper;

import android.app.Activity;

import com.study.entitylibrary.mine.PayInfoResponse;
import com.study.utilslibrary.Constants;
import com.study.utilslibrary.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat Pay or Alipay payment for an order the server has created. The WeChat result
 * comes back to the paying screen through WXPayEntryActivity; the Alipay result through
 * AliPayListener.
 */
public class PayManager {
    private final Activity activity;
    private final IWXAPI wxApi;
    private AliPayListener aliPayListener;

    public interface AliPayListener {
        void aliPaySuccess(String msg);

        void aliPayFaile();
    }

    public PayManager(Activity activity) {
        this.activity = activity;
        // The app is registered under Constants.WXAPI once per PayManager, before any request is
        // sent.
        wxApi = WXAPIFactory.createWXAPI(activity, Constants.WXAPI, false);
        wxApi.registerApp(Constants.WXAPI);
    }

    public void setAliPayListener(AliPayListener aliPayListener) {
        this.aliPayListener = aliPayListener;
    }

    public void sendWxPay(PayInfoResponse.DataBean data) {
        // Without the WeChat app installed nothing is sent; the user only sees a toast.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShortSafe("请先安装微信");
            return;
        }
        PayReq req = new PayReq();
        // Every field comes from the server's signed order. packageX carries the "package" value,
        // which is a Java keyword.
        req.appId = data.appid;
        req.partnerId = data.partnerid;
        req.prepayId = data.prepayid;
        req.nonceStr = data.noncestr;
        req.timeStamp = data.timestamp;
        req.packageValue = data.packageX;
        req.sign = data.sign;
        // false means WeChat was not opened. true does not mean paid: the result arrives later
        // through WXPayEntryActivity.
        if (!wxApi.sendReq(req)) {
            ToastUtils.showShortSafe("微信支付调起失败");
        }
    }

    /**
     * Alipay order string. Stand-in for the Alipay SDK, which is not served: the order cannot be
     * paid, and the listener hears the failure.
     */
    public void paySign(String payData) {
        // The toast and the listener run on the UI thread, whatever thread paySign is called from.
        activity.runOnUiThread(() -> {
            ToastUtils.showShortSafe("请先安装支付宝");
            if (aliPayListener != null) {
                aliPayListener.aliPayFaile();
            }
        });
    }
}
