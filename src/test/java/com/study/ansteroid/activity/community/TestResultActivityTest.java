/*
 * Checks that the result screen loads a paper's result for the user id it was opened with and
 * shows the paper's name. An empty answer list is enough, since only the title and the request
 * body are checked.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After submitting a test (or from my tests) its result opens with the answers. */
@RunWith(RobolectricTestRunner.class)
public class TestResultActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void showsTheAnsweredPaperOfTheResult() throws Exception {
        backend.answerData("/api/Answer/showAnswerDetail", "{\"answer_name\":\"第一单元测验\",\"answer_introduction\":\"共10题\",\"list\":[]}");
        TestResultActivity activity = session.start(TestResultActivity.class, new Intent().putExtra("user_id", "42"));
        TextView name = activity.findViewById(R.id.tv_test_name);
        // The title is filled only after the reply arrives, so the test waits until it is
        // non-empty.
        waitFor(() -> name.getText().length() > 0);

        assertEquals("第一单元测验", name.getText().toString());
        // The user id from the intent is the only form field posted.
        assertEquals("user_id=42", backend.requests("/api/Answer/showAnswerDetail").get(0).getBody().readUtf8());
    }
}
