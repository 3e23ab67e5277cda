/*
 * Checks that a test paper can only be submitted once every question has an answer, and what the
 * submission sends. The paper has a single-choice question (type 1) and a multiple-choice one
 * (type 2). The test first answers only the first question and expects a toast and no request. It
 * then answers the second and expects the result screen to open with the user id from the reply.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** Answer a test paper and submit it. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    /**
     * Clicks an option through the list's item click path, so the adapter's selection logic runs.
     * The option index serves as both position and id.
     */
    private static void pick(RecyclerView questions, int question, int option) {
        ListView options = questions.getChildAt(question).findViewById(R.id.lv_option);
        options.performItemClick(options.getChildAt(option), option, option);
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void allQuestionsMustBeAnsweredBeforeTheResultOpens() throws Exception {
        // The record_id of 9 from this reply must be sent back when the paper is submitted.
        backend.answerData("/api/Answer/showQuestionsDetail", "{\"answer_name\":\"第一单元\",\"draf_id\":0,\"record_id\":9,\"list\":["
                + "{\"topic_id\":1,\"topic_name\":\"1+1=?\",\"topic_type_id\":1,\"options\":[{\"option_id\":11,\"option_value\":\"2\"},{\"option_id\":12,\"option_value\":\"3\"}]},"
                + "{\"topic_id\":2,\"topic_name\":\"偶数有\",\"topic_type_id\":2,\"options\":[{\"option_id\":21,\"option_value\":\"2\"},{\"option_id\":22,\"option_value\":\"4\"}]}]}");
        backend.answerData("/api/Answer/submitQuestions", "{\"user_id\":\"42\"}");
        TestActivity activity = session.start(TestActivity.class, new Intent().putExtra("answer_id", "3"));
        RecyclerView questions = activity.findViewById(R.id.list_test);
        waitFor(() -> questions.getChildCount() == 2);

        // Question 0 is single choice, so picking option 1 and then option 0 must leave only
        // option 0 (id 11) chosen.
        pick(questions, 0, 1);
        pick(questions, 0, 0);
        tap(activity.findViewById(R.id.tv_submission));
        // The toast is posted through the main looper, so the looper is run before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请回答所有问题", ShadowToast.getTextOfLatestToast());
        // The incomplete attempt must not reach the server at all.
        assertEquals(0, backend.requests("/api/Answer/submitQuestions").size());

        // Question 1 allows several choices, so both options 21 and 22 stay chosen.
        pick(questions, 1, 0);
        pick(questions, 1, 1);
        tap(activity.findViewById(R.id.tv_submission));
        waitFor(activity::isFinishing);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen receives the user id taken from the submit reply, not one from the
        // intent.
        assertEquals("42", result.getStringExtra("user_id"));
        String body = URLDecoder.decode(backend.requests("/api/Answer/submitQuestions").get(0).getBody().readUtf8(), "UTF-8");
        // The answers go as a JSON array with one entry per topic. A multiple choice is a
        // comma-joined string of option ids, here "21,22".
        assertTrue(body, body.contains("options=[{\"topic_id\":1,\"options\":\"11\"},{\"topic_id\":2,\"options\":\"21,22\"}]")
                && body.contains("record_id=9") && body.contains("answer_id=3"));
    }
}
