/*
 * Drives the coin-recharge screen under Robolectric and checks the order that the screen sends.
 * The backend is first given a balance page that offers one coin pack, and a payment order. The
 * test then picks the pack, taps tv_recharge, chooses ll_wechat in the pay dialog and confirms
 * with tv_close. The run ends at the toast "请先安装微信", so an order is placed but never paid, and the
 * test reads that order's request body back from the backend.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying 行星币; nothing pays here, so the order ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MyAsteroidActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        AsteroidApplication.setToken("t");
    }

    @Test
    public void aRechargeByWeChatOrdersTheChosenCoinsAndEndsUnpaid() throws Exception {
        // The page answer holds a balance of "5" and exactly one pack of 10 coins, which is why
        // the grid is waited on for a single child.
        backend.answerData("/api/user/my_xxb_page", "{\"my\":{\"my_xxb\":\"5\"},\"xxb\":[{\"xxb_set_id\":1,\"xxb\":\"10\",\"price\":\"10\"}]}");
        backend.answerData("/api/deal/makeorder", "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pre\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}");
        MyAsteroidActivity activity = session.start(MyAsteroidActivity.class, new Intent());
        GridView cards = activity.findViewById(R.id.grid_asteroid_card);
        // The cards arrive after the screen starts, so reading the grid before this wait would
        // find no child.
        waitFor(() -> cards.getChildCount() == 1);
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_asteroid_money)).getText().toString());

        View card = cards.getChildAt(0);
        assertEquals("10行星币", ((TextView) card.findViewById(R.id.tv_asteroid_money)).getText().toString());
        // The card is tapped before tv_recharge so that the order is made for this pack; the
        // request below then carries amount=10 and real_amount=10.
        tap(card.findViewById(R.id.ll_item_view));
        tap(activity.findViewById(R.id.tv_recharge));
        Dialog pay = ShadowDialog.getLatestDialog();
        tap(pay.findViewById(R.id.ll_wechat));
        tap(pay.findViewById(R.id.tv_close));
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));

        // Takes the first recorded makeorder request, reads its form body as text and searches it
        // for each expected field.
        String order = backend.requests("/api/deal/makeorder").get(0).getBody().readUtf8();
        assertTrue(order, order.contains("amount=10") && order.contains("real_amount=10") && order.contains("type=4") && order.contains("payway=1"));
        // The screen stays open after the order is left unpaid.
        assertFalse(activity.isFinishing());
    }
}
