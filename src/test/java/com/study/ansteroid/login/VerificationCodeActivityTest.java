/*
 * Runs the SMS path of VerificationCodeActivity for a number LoginNewActivity marked as new, with
 * state register. Tapping complete sends the code. Typing six digits into vcv_code is then enough
 * to submit goJoin, with no further tap. A successful join stores the returned auth as the token,
 * finishes the screen and opens EditBaseInfoActivity. setUp grants the same permissions as the
 * password login test.
 */
package com.study.ansteroid.login;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register (or log in) with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class VerificationCodeActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void aNewNumberGetsACodeRegistersAndCompletesTheProfile() throws Exception {
        backend.answer("/api/sms/sendCode", "{\"code\":1,\"msg\":\"验证码已发送\"}");
        // The reply carries auth tok-9 and has_notarea 1; with these the screen is expected to
        // open EditBaseInfoActivity.
        backend.answerData("/api/Join/goJoin", "{\"member_id\":\"9\",\"auth\":\"tok-9\",\"has_notarea\":1}");
        // state register is sent as method=register in both the send and the join request.
        Intent intent = new Intent().putExtra("phone", "13800138000").putExtra("state", "register").putExtra("has_password", 0);
        VerificationCodeActivity activity = session.start(VerificationCodeActivity.class, intent);

        // On this screen tv_complete first asks for the SMS code rather than submitting.
        tap(activity.findViewById(R.id.tv_complete));
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String send = backend.requests("/api/sms/sendCode").get(0).getBody().readUtf8();
        assertTrue(send, send.contains("mobile=13800138000") && send.contains("method=register"));

        ((EditText) activity.findViewById(R.id.vcv_code)).setText("123456");
        // No tap follows the text: entering the full code triggers the join, and the screen
        // finishes on success.
        waitFor(activity::isFinishing);
        String join = backend.requests("/api/Join/goJoin").get(0).getBody().readUtf8();
        assertTrue(join, join.contains("code=123456") && join.contains("method=register"));
        assertEquals("tok-9", AsteroidApplication.getToken());
        // The next screen is the profile form, as in the older registration path.
        assertEquals(EditBaseInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
