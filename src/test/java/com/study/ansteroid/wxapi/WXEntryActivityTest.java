/*
 * Drives the withdrawal flow in Robolectric. It opens WithdrawalActivity, follows its add-card tap
 * into BankCardListActivity, taps the unbound WeChat row, then delivers a WeChat auth answer built
 * by WeChat.answer to WXEntryActivity. The Session rule's Backend answers and records every
 * request. The answers for the bind path and for the list's second load are set before the entry
 * starts, because the test then waits for the row to show the bound account and reads the bind
 * request.
 */
package com.study.ansteroid.wxapi;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.mine.BankCardListActivity;
import com.study.ansteroid.activity.mine.WithdrawalActivity;
import com.study.ansteroid.Session;
import com.study.backend.Backend;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding my WeChat account as a withdrawal account; WeChat's auth answer lands in WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private static final String LIST = "/api/profit/unpay_list_v2";
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // Set before any screen starts, so every screen in the test runs with a token in place.
        AsteroidApplication.setToken("t");
    }

    @Test
    public void weChatsAuthCodeBindsTheAccountAndTheListReloads() throws Exception {
        // The first list load returns an empty array, yet two rows still appear, so the WeChat and
        // bank card rows do not depend on list data.
        backend.answerData(LIST, "[]");
        WithdrawalActivity withdrawal = session.start(WithdrawalActivity.class, new Intent().putExtra("money", 120.5));
        tap(withdrawal.findViewById(R.id.rl_add_card));
        // Robolectric only records the intent, so the test takes it from the shadow and starts the
        // next screen itself through the session.
        BankCardListActivity cards = session.start(BankCardListActivity.class, shadowOf(withdrawal).getNextStartedActivity());
        RecyclerView list = cards.findViewById(R.id.card_recycler);
        // Waits for both the single list request and the two laid-out rows, so the tap below lands
        // on a real row.
        waitFor(() -> backend.requests(LIST).size() == 1 && list.getChildCount() == 2); // the WeChat and bank card entries
        tap(list.getChildAt(0)); // the unbound WeChat row asks WeChat to log in; WeChat answers below

        backend.answer("/api/profit/binding_wechat", "{\"code\":1,\"msg\":\"绑定成功\"}");
        // Replaces the list answer so the reload after binding returns a WeChat entry numbered
        // wx_li, which row 0's wx_name is expected to show.
        backend.answerData(LIST, "[{\"unp_id\":\"3\",\"type\":\"2\",\"title\":\"微信\",\"number\":\"wx_li\"}]");
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wxcode7";
        auth.state = "wechat_sdk";
        Intent answer = WeChat.answer(WXEntryActivity.class, auth);
        // WeChat can only deliver the answer if the manifest exports the entry.
        assertTrue(WeChat.exported(answer));
        // The entry is expected to finish at once after handing the answer on.
        assertTrue(session.start(WXEntryActivity.class, answer).isFinishing());

        waitFor(() -> "wx_li".equals(((TextView) list.getChildAt(0).findViewById(R.id.wx_name)).getText().toString()));
        // The form body must carry the auth code from the answer (wxcode7) to the bind call.
        String body = backend.requests("/api/profit/binding_wechat").get(0).getBody().readUtf8();
        assertTrue(body, body.contains("code=wxcode7"));
        // Still two rows after the reload, so the bound account fills the WeChat row instead of
        // adding one.
        assertEquals(2, list.getChildCount());
    }
}
