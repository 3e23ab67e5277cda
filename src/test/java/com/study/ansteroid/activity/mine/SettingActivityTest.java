/*
 * Covers the settings screen: the manual version check, changing the password through
 * ResetPasswordActivity, the customer-service link, and logging out. The version test starts the
 * screen through Session. The other tests use the local start helper, which builds the activity
 * with no extras and hands its controller to the session. The password tests find their own
 * updatePass request by the old password in its body rather than by position.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.login.LoginNewActivity;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The manual version check; 73 password; 75 customer service; 76 log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // The token is set before each test, so the logout test starts from a non-empty token that
        // it can see cleared.
        AsteroidApplication.setToken("t");
    }

    @Test
    public void theInstalledVersionIsReportedAsLatest() throws Exception {
        // With version_id 1 the manual check ends in a toast and not in a dialog, as the
        // assertions below require.
        backend.answerData("/api/login/che_size", "{\"version_id\":1,\"type\":1,\"title\":\"1.0\",\"content\":\"\",\"apk_url\":\"\"}");
        SettingActivity activity = session.start(SettingActivity.class, new Intent());
        tap(activity.findViewById(R.id.ll_update_version_number));
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // getLatestDialog being null shows the screen opened no update dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Robolectric's setup() takes the activity through create, start, resume and visible. keep
     * hands the controller to the Session rule.
     */
    private <T extends android.app.Activity> T start(Class<T> screen) {
        ActivityController<T> c = Robolectric.buildActivity(screen).setup();
        session.keep(c);
        return c.get();
    }

    @Test
    public void changingThePasswordSendsOldAndNew() throws Exception {
        // With the password flag set, tapping the entry must lead to ResetPasswordActivity, which
        // is what the assertion checks.
        AsteroidApplication.setIsSetPassword(true);
        SettingActivity setting = start(SettingActivity.class);
        tap(setting.findViewById(R.id.ll_edit_password));
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());

        // The reply's msg is expected back word for word as the toast text.
        backend.answer("/api/user/updatePass", "{\"code\":1,\"msg\":\"修改成功jobsi\"}");
        // The reset screen is built fresh rather than from the recorded intent, because the test
        // only needs its fields.
        ResetPasswordActivity reset = start(ResetPasswordActivity.class);
        ((android.widget.EditText) reset.findViewById(R.id.et_original_pwd)).setText("old123jobsi");
        ((android.widget.EditText) reset.findViewById(R.id.et_new_pwd)).setText("new123jobsi");
        ((android.widget.EditText) reset.findViewById(R.id.et_re_input)).setText("new123jobsi");
        tap(reset.findViewById(R.id.tv_edit));
        waitFor(() -> "修改成功jobsi".equals(ShadowToast.getTextOfLatestToast()));

        // orElse("") makes a missing request fail the assertion below with an empty body message,
        // not with an exception.
        String body = backend.requests("/api/user/updatePass").stream().map(r -> r.getBody().readUtf8())
                .filter(b -> b.contains("old123jobsi")).findFirst().orElse("");
        assertTrue(body, body.contains("newpass=new123jobsi"));
    }

    @Test
    public void mismatchedNewPasswordsAreNotSent() throws Exception {
        // No updatePass answer is registered, because the mismatch has to stop the request before
        // it is sent.
        ResetPasswordActivity reset = start(ResetPasswordActivity.class);
        ((android.widget.EditText) reset.findViewById(R.id.et_original_pwd)).setText("old456jobsi");
        ((android.widget.EditText) reset.findViewById(R.id.et_new_pwd)).setText("a12345");
        ((android.widget.EditText) reset.findViewById(R.id.et_re_input)).setText("b12345");
        tap(reset.findViewById(R.id.tv_edit));
        // Idling the main looper lets any posted toast appear before the assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("新密码不一致", ShadowToast.getTextOfLatestToast());
        // noneMatch also holds when no request was recorded at all, which is the expected case.
        assertTrue(backend.requests("/api/user/updatePass").stream().noneMatch(r -> r.getBody().readUtf8().contains("old456jobsi")));
    }

    @Test
    public void contactCustomServiceOpensTheRongChat() {
        SettingActivity setting = start(SettingActivity.class);
        tap(setting.findViewById(R.id.ll_contact_custom));
        Intent next = shadowOf(setting).getNextStartedActivity();

        // The customer-service chat is opened by a data uri with the rong scheme, whose path ends
        // in the customer_service conversation and whose targetId parameter is checked as given.
        assertEquals("rong", next.getData().getScheme());
        assertTrue(next.getData().getPath(), next.getData().getPath().endsWith("/conversation/customer_service"));
        assertEquals("YOUR_CUSTOMER_SERVICE_ID", next.getData().getQueryParameter("targetId"));
    }

    @Test
    public void logoutClearsTheLoginAndOpensLoginEntry() {
        SettingActivity setting = start(SettingActivity.class);
        tap(setting.findViewById(R.id.tv_logout));
        // Both a null token and an empty token count as cleared.
        assertTrue(AsteroidApplication.getToken() == null || AsteroidApplication.getToken().isEmpty());
        assertEquals(LoginNewActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // The settings screen finishes itself after opening the login entry.
        assertTrue(setting.isFinishing());
    }
}
