/*
 * An entry activity that WeChat launches. onCreate passes the launch intent to the WeChat API with
 * this activity as handler, then finishes right away, so nothing is shown. An auth response that
 * carries a code is sent to MineApi.binding. On success, an event under TAG_ADD_BANK_CARD is
 * posted for listeners to act on.
 */
package com.study.ansteroid.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.study.apilibrary.MineApi;
import com.study.entitylibrary.BaseResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.config.EventBusTags;
import com.study.utilslibrary.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * WeChat hands its login answer (to BankCardListActivity's SendAuth request) here: the code binds
 * the WeChat account, and the bank card list reloads.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish follows handleIntent at once, so all work must start inside the handler. The
        // binding request outlives the activity, and its callbacks touch none of its views.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only SendAuth responses with a non-null code go on; every other response is dropped
        // without any message.
        if (resp instanceof SendAuth.Resp && ((SendAuth.Resp) resp).code != null) {
            MineApi.binding(((SendAuth.Resp) resp).code, new BaseCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // The payload is an empty string; subscribers act on the tag alone.
                    EventBus.getDefault().post("", EventBusTags.TAG_ADD_BANK_CARD);
                }

                @Override
                public void onError(int errorCode, String message) {
                    // The server's error message is shown as it is.
                    ToastUtils.showShortSafe(message);
                }
            });
        }
    }
}
