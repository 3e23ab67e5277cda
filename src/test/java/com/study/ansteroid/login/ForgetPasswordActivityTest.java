/*
 * Runs the forgotten-password flow across ForgetPasswordActivity and ResetPasswordActivity: send
 * the SMS code, check it, then post the new password. The string returned by check_user_code goes
 * to the reset screen as the randStr extra. It comes back in the update request as rand_s,
 * together with the mobile typed on the first screen.
 */
package com.study.ansteroid.login;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.mine.ResetPasswordActivity;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void aCheckedCodeLetsTheUserSetANewPassword() throws Exception {
        // Answered with a whole body, so its msg becomes the toast that the send step waits for.
        backend.answer("/api/login/send_forget_code", "{\"code\":1,\"msg\":\"发送成功\"}");
        // The data here is the JSON string rand-1, which the check step hands on to the reset
        // screen.
        backend.answerData("/api/login/check_user_code", "\"rand-1\"");
        backend.answerData("/api/login/update_pass_forget", "null");
        ForgetPasswordActivity forget = session.start(ForgetPasswordActivity.class, new Intent());
        ((EditText) forget.findViewById(R.id.et_phone)).setText("13800138000");
        tap(forget.findViewById(R.id.tv_send_code));
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The typed number is sent as member_mobile.
        assertTrue(backend.requests("/api/login/send_forget_code").get(0).getBody().readUtf8().contains("member_mobile=13800138000"));

        ((EditText) forget.findViewById(R.id.et_verify_code)).setText("654321");
        tap(forget.findViewById(R.id.tv_sure));
        // Tapping sure checks the code with the backend, so the reset intent appears only after
        // that reply.
        waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("rand-1", next.getStringExtra("randStr"));

        ResetPasswordActivity reset = session.start(ResetPasswordActivity.class, next);
        ((EditText) reset.findViewById(R.id.et_original_pwd)).setText("newpass1");
        tap(reset.findViewById(R.id.tv_edit));
        // Success closes the first screen too, so the test waits on the forget screen rather than
        // the reset one.
        waitFor(forget::isFinishing);

        String body = backend.requests("/api/login/update_pass_forget").get(0).getBody().readUtf8();
        // The reset screen received only the forget screen's intent, yet the request must still
        // carry the mobile from that first screen beside the new password and rand_s.
        assertTrue(body, body.contains("member_mobile=13800138000") && body.contains("newpass=newpass1") && body.contains("rand_s=rand-1"));
        assertTrue(reset.isFinishing());
    }
}
