/*
 * Checks the phone-number entry screen. A valid number is posted to checkUser, and the reply's
 * method decides the next screen; a short number is refused locally. The first test polls by hand
 * instead of using waitFor. It idles the main looper and sleeps 20 ms, up to 250 times (about five
 * seconds), until an intent appears.
 */
package com.study.ansteroid.login;

import static com.study.ansteroid.Screen.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A phone number routes to password login or to SMS-code login. */
@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void aNumberWithAPasswordGoesToPasswordLogin() throws Exception {
        // method login with has_password 1 is expected to route to PasswordLoginActivity rather
        // than to SMS-code login.
        backend.answerData("/api/Join/checkUser", "{\"method\":\"login\",\"has_password\":1}");
        LoginNewActivity activity = session.start(LoginNewActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.et_number_phone)).setText("13800138000");
        tap(activity.findViewById(R.id.tv_complete));
        Intent next = null;
        // Each pass runs pending main-thread work and then looks for a started intent, stopping at
        // the first one found.
        for (int i = 0; i < 250 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(PasswordLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("phone"));
        // The state extra carries the method from the checkUser reply.
        assertEquals("login", next.getStringExtra("state"));
        // The request body is exactly the typed number.
        assertEquals("mobile=13800138000", backend.requests("/api/Join/checkUser").get(0).getBody().readUtf8());
    }

    @Test
    public void aMalformedNumberIsRefusedWithoutARequest() throws Exception {
        LoginNewActivity activity = session.start(LoginNewActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.et_number_phone)).setText("1380013");
        tap(activity.findViewById(R.id.tv_complete));
        // One idle is enough because refusing the number involves no backend reply to wait for.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The refusal must happen before the network: checkUser receives no request at all.
        assertTrue(backend.requests("/api/Join/checkUser").isEmpty());
    }
}
