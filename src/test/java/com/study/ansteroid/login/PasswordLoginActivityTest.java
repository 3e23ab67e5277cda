/*
 * Logs in from PasswordLoginActivity using the extras LoginNewActivity sends, and checks both the
 * accepted and the rejected reply of /api/login/login. setUp grants four runtime permissions on
 * the application's shadow before each test. open starts the screen, types the password and taps
 * complete, returning while the login request may still be in flight, so each test waits on its
 * own outcome.
 */
package com.study.ansteroid.login;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.MainActivity;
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

/** Log in with a password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // Granted before any screen starts, so the activity finds these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    private PasswordLoginActivity open(String password) {
        // phone, state login and has_password 1 match the extras checked in LoginNewActivityTest
        // for a number that has a password.
        Intent intent = new Intent().putExtra("phone", "13800138000").putExtra("state", "login").putExtra("has_password", 1);
        PasswordLoginActivity activity = session.start(PasswordLoginActivity.class, intent);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        tap(activity.findViewById(R.id.tv_complete));
        return activity;
    }

    @Test
    public void theRightPasswordLogsInAndOpensTheMainScreen() throws Exception {
        // The reply carries auth tok-5 and has_notarea 0; with these the screen is expected to
        // store the token and open MainActivity.
        backend.answerData("/api/login/login", "{\"member_id\":\"5\",\"member_nickname\":\"小明\",\"auth\":\"tok-5\",\"has_notarea\":0}");
        PasswordLoginActivity activity = open("secret1");
        // The screen finishes on success, so finishing marks the end of the login round trip.
        waitFor(activity::isFinishing);

        String body = backend.requests("/api/login/login").get(0).getBody().readUtf8();
        assertTrue(body, body.contains("username=13800138000") && body.contains("password=secret1"));
        // The auth field of the reply becomes the application's token.
        assertEquals("tok-5", AsteroidApplication.getToken());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheBackendMessageAndStays() throws Exception {
        // Answered with a whole body carrying code 0, so the reply counts as a failure and its msg
        // is shown.
        backend.answer("/api/login/login", "{\"code\":0,\"msg\":\"密码错误\"}");
        PasswordLoginActivity activity = open("wrong");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // After the failure toast, the screen must neither finish nor start anything.
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
