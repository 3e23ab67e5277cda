package com.study.ansteroid.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.study.ansteroid.activity.community.AssemblePayCommunityActivity;
import com.study.ansteroid.activity.course.PayCourseActivity;
import com.study.ansteroid.activity.index.JoinPayActivity;
import com.study.ansteroid.activity.mine.MyAsteroidActivity;
import com.study.networklirary.config.EventBusTags;
import com.study.utilslibrary.Constants;
import com.study.utilslibrary.PreferenceUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * WeChat hands its pay answer (to PayManager's PayReq) here; the errCode (0 paid, -1 failed, -2
 * cancelled) goes to the paying screen: PayCommunityMoneyActivity hears it on the event bus, and the
 * screen that saved its "payStatus" notice before opening WeChat gets it as a new intent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Constants.WXAPI, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Posted for every answer, whatever the notice says, so subscribers to this tag must check
        // errCode themselves.
        EventBus.getDefault().post(resp.errCode, EventBusTags.TAGS_GROUP_PAY_SUCCESS);
        // The notice the paying screen saved before opening WeChat decides which screen gets the
        // result as an intent.
        Class<?> payScreen = payScreen(PreferenceUtils.getInstance("payStatus").getString("notice"));
        if (payScreen != null) {
            // SINGLE_TOP hands the result to an instance already on top through a new intent
            // instead of starting a second copy. Receivers should branch on code: message holds
            // the cancel text for -2 and the error text for every other code.
            startActivity(new Intent(this, payScreen).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("code", resp.errCode)
                    .putExtra("message", resp.errCode == -2 ? "微信支付被取消！" : "微信支付异常！"));
        }
    }

    /**
     * Returns null when no screen should get an intent.
     */
    private static Class<?> payScreen(String notice) {
        // String.valueOf turns a missing notice into "null", so it falls to default instead of
        // throwing inside the switch.
        switch (String.valueOf(notice)) {
            case "2": return PayCourseActivity.class;
            case "4": return MyAsteroidActivity.class;
            case "5": return AssemblePayCommunityActivity.class;
            case "6": return JoinPayActivity.class;
            default: return null; // "3": PayCommunityMoneyActivity hears the event bus
        }
    }
}
