/*
 * Adds a bank card in two steps: the info screen takes a holder name and card number and opens the
 * verify screen, which sends them with the SMS code to add_unpay. Both screens are built with
 * Robolectric controllers and handed to the session. A polling loop then waits for the success
 * toast before the recorded requests are read.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Add a bank card (name and number, then the SMS code). */
@RunWith(RobolectricTestRunner.class)
public class AddCardInfoActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        AsteroidApplication.setToken("t");
        // A token and a mobile number are in place before either screen starts.
        AsteroidApplication.setMobile("13800000000");
    }

    @Test
    public void aCardIsAddedWithTheSmsCode() throws Exception {
        ActivityController<AddCardInfoActivity> info = Robolectric.buildActivity(AddCardInfoActivity.class).setup();
        session.keep(info);
        ((EditText) info.get().findViewById(R.id.et_card_name)).setText("张jobsi");
        ((EditText) info.get().findViewById(R.id.et_card_number)).setText("6222000011112222333");
        tap(info.get().findViewById(R.id.tv_next));
        // The verify screen is started from this exact intent, so it receives whatever the info
        // screen put in it.
        Intent next = shadowOf(info.get()).getNextStartedActivity();
        assertEquals(AddCardVerifyActivity.class.getName(), next.getComponent().getClassName());

        backend.answer("/api/profit/add_unpay", "{\"code\":1,\"msg\":\"绑定成功jobsi\"}");
        ActivityController<AddCardVerifyActivity> verify = Robolectric.buildActivity(AddCardVerifyActivity.class, next).setup();
        session.keep(verify);
        ((EditText) verify.get().findViewById(R.id.et_verify_code)).setText("123456");
        tap(verify.get().findViewById(R.id.tv_complete));
        // Polls for up to 250 rounds of an idle plus a 20 ms sleep, stopping as soon as the
        // reply's msg appears as the latest toast.
        for (int i = 0; i < 250 && !"绑定成功jobsi".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle drains any work posted after the toast before the checks run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("绑定成功jobsi", ShadowToast.getTextOfLatestToast());
        // Picks the add_unpay request that carries the card number instead of taking the first
        // one; the empty fallback makes the assertion below fail with a blank message rather than
        // throwing.
        String body = backend.requests("/api/profit/add_unpay").stream().map(r -> r.getBody().readUtf8())
                .filter(b -> b.contains("6222000011112222333")).findFirst().orElse("");
        assertTrue(body, body.contains("code=123456"));
        // The info screen is expected to be finishing once it has handed off to the verify screen.
        assertTrue(info.get().isFinishing());
    }
}
