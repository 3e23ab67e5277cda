/*
 * Follows the older register path from LoginActivity. Tapping register opens RegisterActivity,
 * whose intent the session then starts. The test sends a code and fills in the code, both
 * passwords and the agreement box, then taps sure. Success must finish the login screen, store the
 * returned auth as the token, and open EditBaseInfoActivity.
 */
package com.study.ansteroid.login;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The legacy registration, from the old login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void registeringClosesTheLoginScreenAndOpensTheProfile() throws Exception {
        backend.answer("/api/sms/sendregistercode", "{\"code\":1,\"msg\":\"验证码已发送\"}");
        // Answered with a whole body whose data object holds member_id and auth, code 1 marking
        // success.
        backend.answer("/api/register/goregister", "{\"code\":1,\"msg\":\"注册成功\",\"data\":{\"member_id\":\"3\",\"auth\":\"tok-3\"}}");
        LoginActivity login = session.start(LoginActivity.class, new Intent());
        tap(login.findViewById(R.id.tv_register));
        // The intent from the login screen is reused to start RegisterActivity, so any extras it
        // carries reach that screen.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());

        RegisterActivity register = session.start(RegisterActivity.class, intent);
        ((EditText) register.findViewById(R.id.et_phone)).setText("13800138000");
        tap(register.findViewById(R.id.tv_send_code));
        // The form is filled only after the send toast, that is after the sendregistercode reply
        // has been handled.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) register.findViewById(R.id.et_verify_code)).setText("246810");
        ((EditText) register.findViewById(R.id.et_password)).setText("secret1");
        ((EditText) register.findViewById(R.id.et_password2)).setText("secret1");
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(register.findViewById(R.id.tv_sure));
        // The test waits on the login screen, not the register screen, because a successful
        // registration must close the earlier login screen.
        waitFor(login::isFinishing);

        String body = backend.requests("/api/register/goregister").get(0).getBody().readUtf8();
        // The body carries the typed mobile, the SMS code and the password.
        assertTrue(body, body.contains("mobile=13800138000") && body.contains("code=246810") && body.contains("password=secret1"));
        assertEquals("tok-3", AsteroidApplication.getToken());
        // The profile screen is started from the register screen, so its intent is read from
        // there.
        assertEquals(EditBaseInfoActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }
}
