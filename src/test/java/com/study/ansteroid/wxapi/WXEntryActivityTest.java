package com.study.ansteroid.wxapi;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.mine.BankCardListActivity;
import com.study.ansteroid.activity.mine.WithdrawalActivity;
import com.study.backend.Backend;
import com.study.networklirary.host.UrlContainer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Job 70: binding my WeChat account as a withdrawal account; WeChat's auth answer lands in WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private static final String LIST = "/api/profit/unpay_list_v2";
    private Backend backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        UrlContainer.ServiceUrl = backend.url();
        AsteroidApplication.setToken("t");
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        backend.close();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @Test
    public void weChatsAuthCodeBindsTheAccountAndTheListReloads() throws Exception {
        backend.answerData(LIST, "[]");
        WithdrawalActivity withdrawal = start(WithdrawalActivity.class, new Intent().putExtra("money", 120.5));
        tap(withdrawal.findViewById(R.id.rl_add_card));
        BankCardListActivity cards = start(BankCardListActivity.class, shadowOf(withdrawal).getNextStartedActivity());
        RecyclerView list = cards.findViewById(R.id.card_recycler);
        waitFor(() -> backend.requests(LIST).size() == 1 && list.getChildCount() == 1);
        tap(list.getChildAt(0)); // the unbound WeChat row asks WeChat to log in; WeChat answers below

        backend.answer("/api/profit/binding_wechat", "{\"code\":1,\"msg\":\"绑定成功\"}");
        backend.answerData(LIST, "[{\"unp_id\":\"3\",\"type\":\"2\",\"title\":\"微信\",\"number\":\"wx_li\"}]");
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wxcode7";
        auth.state = "wechat_sdk";
        Intent answer = WeChat.answer(WXEntryActivity.class, auth);
        assertTrue(WeChat.exported(answer));
        assertTrue(start(WXEntryActivity.class, answer).isFinishing());

        waitFor(() -> "wx_li".equals(((TextView) list.getChildAt(0).findViewById(R.id.wx_name)).getText().toString()));
        String body = backend.requests("/api/profit/binding_wechat").get(0).getBody().readUtf8();
        assertTrue(body, body.contains("code=wxcode7"));
        assertEquals(1, list.getChildCount());
    }
}
