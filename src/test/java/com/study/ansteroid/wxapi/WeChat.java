package com.study.ansteroid.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.RuntimeEnvironment;

/** The intent the WeChat app sends back to an entry: the answer's own bundle, signed as the SDK checks it. */
final class WeChat {
    private WeChat() {}

    /**
     * Builds the answer from the response's own bundle plus the extras the SDK checks before it
     * accepts an answer.
     */
    static Intent answer(Class<? extends Activity> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The checksum covers the content, the SDK version and the sender's package, so changing
        // any of these extras breaks it.
        String content = "weixin://sendresp";
        String weChat = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        return new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(bundle)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, weChat)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.CHECK_SUM, a.a(content, Build.SDK_INT, weChat))
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Whether another app (WeChat) may start the entry, as the manifest declares it. */
    static boolean exported(Intent answer) {
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(answer, 0);
        // This is null when no activity in the manifest matches the intent.
        return entry != null && entry.activityInfo.exported;
    }
}
