/*
 * Exercises BaseCallback through LoginApi.login against the Session rule's Backend, under a plain
 * Application that is set up by hand. Each test stores a token, sets the login path's answer and
 * calls login with a callback that records onSuccess or onError into fields. It then pumps the
 * main looper in await until one of them is set. The tests cover a parsed success and the
 * request's shape, codes 0 and 2 passing the server message through, and codes -1, -2 and 3
 * replacing the message, clearing both preference stores and starting the LOGIN action. A data
 * field that is not an object gives 101.
 */
package com.study.networklirary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.study.apilibrary.LoginApi;
import com.study.ansteroid.Session;
import com.study.backend.Backend;
import com.study.entitylibrary.login.LoginResponse;
import com.study.utilslibrary.PreferenceUtils;
import com.study.utilslibrary.Utils;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application: the set-up below does the start-up work the app's Application does.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseCallbackTest {

    /**
     * Used both for set-up and to read which activity was started, through its shadow.
     */
    private Application app;
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;
    /**
     * Written only by the callback; errorCode is an Integer so that null means no error has
     * arrived yet, which await relies on.
     */
    private LoginResponse success;
    private Integer errorCode;
    private String errorMsg;

    @Before
    public void setUp() throws Exception {
        // What the Application does at start.
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        OkGo.getInstance().init(app);
    }

    @Test
    public void loginSendsStoredTokenAndParsesTheAnswer() throws Exception {
        // Checked at the end as the request's Authorization header.
        PreferenceUtils.getInstance().put("token", "tok-123");
        // has_notarea is expected to land in the entity's isHasNotArea field.
        backend.answerData("/api/login/login", "{\"member_id\":\"7\",\"member_nickname\":\"小明\",\"has_notarea\":1}");

        LoginApi.login("13800000000", "secret", "um", "dev-1", callback());
        await();

        assertNull(errorMsg);
        assertEquals("小明", success.data.member_nickname);
        assertEquals(1, success.data.isHasNotArea);
        RecordedRequest request = backend.requests("/api/login/login").get(0);
        assertEquals("POST", request.getMethod());
        assertEquals("tok-123", request.getHeader("Authorization"));
        // The clone leaves the recorded body buffer unread, since readUtf8 consumes what it reads.
        String form = request.getBody().clone().readUtf8();
        assertTrue(form, form.contains("username=13800000000"));
        assertTrue(form, form.contains("only_number=dev-1"));
    }

    @Test
    public void ordinaryErrorCodesPassTheServerMessage() throws Exception {
        // Both codes count as ordinary errors, so the server's own message must reach onError
        // unchanged.
        for (int code : new int[]{0, 2}) {
            // Stored again on each pass so the check below shows this code left the token alone.
            PreferenceUtils.getInstance().put("token", "tok-123");
            backend.answer("/api/login/login", "{\"code\":" + code + ",\"msg\":\"密码错误\"}");
            // Clears the fields so await waits for this pass's callback instead of seeing the last
            // one.
            reset();

            LoginApi.login("13800000000", "wrong", "um", "dev-1", callback());
            await();

            assertNull(success);
            assertEquals(code, (int) errorCode);
            assertEquals("密码错误", errorMsg);
            assertEquals("tok-123", PreferenceUtils.getInstance().getString("token"));
            // For ordinary codes no activity may be started.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void lostLoginClearsTheStoredLoginAndOpensLogin() throws Exception {
        // Paired by index with the messages; the client replaces the server text, so -2 must give
        // 登录过期，请重新登录 whatever the server sent.
        int[] codes = {-1, -2, 3};
        String[] messages = {"您还没登录，请先登录", "登录过期，请重新登录", "账号在其他设备登录，请重新登录"};
        for (int i = 0; i < codes.length; i++) {
            PreferenceUtils.getInstance().put("token", "tok-123");
            // The config store is filled too, so clearing it can be seen.
            PreferenceUtils.getInstance("config").put("mobile", "13800000000");
            backend.answer("/api/login/login", "{\"code\":" + codes[i] + ",\"msg\":\"server text\"}");
            reset();

            LoginApi.login("13800000000", "secret", "um", "dev-1", callback());
            await();

            assertEquals(codes[i], (int) errorCode);
            assertEquals(messages[i], errorMsg);
            // getAll is empty, so every key is cleared, not just the token.
            assertTrue(PreferenceUtils.getInstance().getAll().isEmpty());
            assertTrue(PreferenceUtils.getInstance("config").getAll().isEmpty());
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull(started);
            assertEquals("com.study.asteroid.LOGIN", started.getAction());
        }
    }

    @Test
    public void bodyThatDoesNotFitTheEntityGives101() throws Exception {
        // code 1 marks success, but data is a string where an object is expected, so parsing
        // fails.
        backend.answer("/api/login/login", "{\"code\":1,\"msg\":\"成功\",\"data\":\"not an object\"}");

        LoginApi.login("13800000000", "secret", "um", "dev-1", callback());
        await();

        assertNull(success);
        // A parse failure is reported as 101 with 数据异常 instead of reaching onSuccess.
        assertEquals(101, (int) errorCode);
        assertEquals("数据异常", errorMsg);
    }

    /**
     * Each call gives a new callback that writes into this test's fields.
     */
    private BaseCallback<LoginResponse> callback() {
        return new BaseCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse bean) {
                success = bean;
            }

            @Override
            public void onError(int code, String msg) {
                errorCode = code;
                errorMsg = msg;
            }
        };
    }

    private void reset() {
        success = null;
        errorCode = null;
        errorMsg = null;
    }

    /** Runs the main looper until the okhttp callback has arrived there. */
    private void await() throws InterruptedException {
        // Ten-second cap; the loop stops as soon as either field is set.
        long end = System.currentTimeMillis() + 10000;
        while (success == null && errorCode == null && System.currentTimeMillis() < end) {
            // OkHttp answers on its own thread and the result is handed to the main looper, so
            // idle runs it here; the sleep gives the network thread time between turns.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if no callback came within the cap.
        assertTrue("no answer from the stand-in", success != null || errorCode != null);
    }
}
