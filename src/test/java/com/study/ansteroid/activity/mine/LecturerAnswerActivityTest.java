/*
 * Drives the lecturer's answer screen for comment 9, whose question is stubbed before each test
 * with no images. Each test waits until the question text is shown, then presses right_text to
 * publish. It then checks the toast, whether the screen closes, and the replyQuestion requests the
 * backend recorded. The tests cover a sent answer, an empty answer that is refused before any
 * request, and a failed reply followed by a second try that succeeds.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** A lecturer answers a student's question. */
@RunWith(RobolectricTestRunner.class)
public class LecturerAnswerActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // The empty img_list keeps every test on the text-only path.
        backend.answerData("/api/Coursecomments/replyQuestionBefore", "{\"comment_id\":\"9\",\"title\":\"Python 入门\",\"member_nickname\":\"小王\","
                + "\"comment_content\":\"列表怎么切片？\",\"img_list\":[]}");
    }

    private LecturerAnswerActivity open() throws InterruptedException {
        LecturerAnswerActivity activity = session.start(LecturerAnswerActivity.class, new Intent().putExtra("comment_id", "9"));
        TextView question = activity.findViewById(R.id.tv_ask_or_answer_text);
        // The question text is set from the replyQuestionBefore reply, so non-empty text means the
        // screen has loaded.
        waitFor(() -> question.getText().length() > 0);
        return activity;
    }

    @Test
    public void aTextAnswerIsSent() throws Exception {
        backend.answer("/api/Coursecomments/replyQuestion", "{\"code\":1,\"msg\":\"成功\"}");
        LecturerAnswerActivity activity = open();
        assertEquals("小王", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_answer)).setText("用冒号：a[1:3]");
        tap(activity.findViewById(R.id.right_text));
        waitFor(activity::isFinishing);

        assertTrue(ShadowToast.showedToast("回答成功"));
        // The body is decoded first so the answer can be matched as typed; rimg_ids is absent
        // because no image was added.
        String body = URLDecoder.decode(backend.requests("/api/Coursecomments/replyQuestion").get(0).getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("comment_id=9") && body.contains("reply_content=用冒号：a[1:3]") && !body.contains("rimg_ids"));
    }

    @Test
    public void anEmptyAnswerIsRefusedAndCanBeRetried() throws Exception {
        LecturerAnswerActivity activity = open();
        TextView publish = activity.findViewById(R.id.right_text);
        tap(publish);
        // A single idle is enough here because the refusal happens without any request.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请回答问题", ShadowToast.getTextOfLatestToast());
        // The button stays enabled after a refusal, so the lecturer can publish again once text is
        // entered.
        assertTrue(publish.isEnabled());
        assertEquals(0, backend.requests("/api/Coursecomments/replyQuestion").size());
    }

    @Test
    public void aFailedAnswerCanBeSentAgain() throws Exception {
        backend.answer("/api/Coursecomments/replyQuestion", "{\"code\":0,\"msg\":\"网络繁忙\"}");
        LecturerAnswerActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_answer)).setText("用冒号");
        TextView publish = activity.findViewById(R.id.right_text);
        tap(publish);
        waitFor(() -> "网络繁忙".equals(ShadowToast.getTextOfLatestToast()));

        // Stubbing the same path again changes the reply for the next request, so the retry
        // succeeds.
        backend.answer("/api/Coursecomments/replyQuestion", "{\"code\":1,\"msg\":\"成功\"}");
        tap(publish);
        waitFor(activity::isFinishing);
        // Two requests show that the failed send did not block a second press of the same button.
        assertEquals(2, backend.requests("/api/Coursecomments/replyQuestion").size());
    }
}
