/*
 * Covers two ways a WeChat Pay answer delivered to WXPayEntryActivity reaches the screen that
 * paid. In the first, PayCommunityMoneyActivity loads group info, makes an order and toasts that
 * WeChat is missing; a paid PayResp then makes that screen finish with RESULT_OK. In the second,
 * MyAsteroidActivity buys coins, and the entry starts MyAsteroidActivity with an intent. The test
 * hands that intent to the running controller through newIntent and expects a toast and a balance
 * reload. In both tests the order path is answered before pay is tapped.
 */
package com.study.ansteroid.wxapi;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.mine.MyAsteroidActivity;
import com.study.ansteroid.activity.mine.PayCommunityMoneyActivity;
import com.study.ansteroid.Session;
import com.study.backend.Backend;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** WeChat Pay's answer lands in WXPayEntryActivity and reaches the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void aPaidAnswerClosesThePayScreen() throws Exception {
        // Group info for the pay screen; tv_name is filled from it.
        backend.answerData("/api/group/add_group_first", "{\"group_name\":\"读书会\",\"group_intomoney\":99}");
        // The order answer carries the appid, prepayid and sign that the WeChat request is built
        // from.
        backend.answerData("/api/deal/makeorder", "{\"appid\":\"wx1\",\"prepayid\":\"pre\",\"sign\":\"s\"}");
        PayCommunityMoneyActivity pay = session.start(PayCommunityMoneyActivity.class,
                new Intent().putExtra("group_id", "5").putExtra("messageType", 11));
        // Waits for the group info to arrive before choosing WeChat and paying.
        waitFor(() -> ((TextView) pay.findViewById(R.id.tv_name)).getText().length() > 0);
        ((RadioButton) pay.findViewById(R.id.cb_wechat_pay)).setChecked(true);
        tap(pay.findViewById(R.id.tv_pay));
        // The toast shows that the order call finished and the screen got as far as launching
        // WeChat.
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast())); // WeChat itself is not installed here

        PayResp paid = new PayResp();
        paid.errCode = 0;
        // Matches the prepayid "pre" the order returned.
        paid.prepayId = "pre";
        Intent answer = WeChat.answer(WXPayEntryActivity.class, paid);
        assertTrue(WeChat.exported(answer));
        // The entry finishes after passing the answer on; the pay screen is still open.
        assertTrue(session.start(WXPayEntryActivity.class, answer).isFinishing());

        // The pay screen learns of the answer from the entry and is expected to close itself.
        waitFor(pay::isFinishing);
        assertEquals("微信支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void aPaidAnswerReachesTheCoinScreenThatOpenedWeChat() throws Exception {
        // The coin page is loaded with a token set.
        AsteroidApplication.setToken("t");
        // One coin card (xxb 10 for price 10) and a balance of 5, so the grid shows exactly one
        // child.
        backend.answerData("/api/user/my_xxb_page", "{\"my\":{\"my_xxb\":\"5\"},\"xxb\":[{\"xxb_set_id\":1,\"xxb\":\"10\",\"price\":\"10\"}]}");
        backend.answerData("/api/deal/makeorder", "{\"appid\":\"wx1\",\"prepayid\":\"pre\",\"sign\":\"s\"}");
        // Built as a controller, not through session.start, so that newIntent can later be called
        // on the same running instance.
        ActivityController<MyAsteroidActivity> coins = Robolectric.buildActivity(MyAsteroidActivity.class).setup();
        session.keep(coins);
        GridView cards = coins.get().findViewById(R.id.grid_asteroid_card);
        waitFor(() -> cards.getChildCount() == 1);
        tap(cards.getChildAt(0).findViewById(R.id.ll_item_view));
        // Selects the single card, starts a recharge and picks WeChat in the dialog that opens.
        tap(coins.get().findViewById(R.id.tv_recharge));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_close));
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));

        PayResp paid = new PayResp();
        paid.errCode = 0;
        // No prepayId here; this path only needs errCode 0.
        WXPayEntryActivity entry = session.start(WXPayEntryActivity.class, WeChat.answer(WXPayEntryActivity.class, paid));
        // The entry forwards the answer by starting MyAsteroidActivity instead of only finishing.
        Intent result = shadowOf(entry).getNextStartedActivity();
        assertEquals(MyAsteroidActivity.class.getName(), result.getComponent().getClassName());
        // Robolectric does not deliver the started intent to the existing screen, so the test
        // passes it to onNewIntent by hand.
        coins.newIntent(result);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Two loads: the first at start and one more after the paid answer.
        waitFor(() -> backend.requests("/api/user/my_xxb_page").size() == 2); // the balance reloads
    }
}
