/*
 * Checks a group owner's test paper list. The screen asks for all papers when is_show_all is 1 and
 * shows one listed paper. Its unlist action from the row's swipe menu posts a status change and
 * relabels the row. The other menu action then opens the paper's answers.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The owner unlists a test paper and opens its answers from the row's swipe menu. */
@RunWith(RobolectricTestRunner.class)
public class TestPaperListActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void unlistsAPaperAndOpensItsAnswers() throws Exception {
        backend.answerData("/api/Answer/showQuestionsList", "{\"current_page\":1,\"last_page\":1,\"data\":["
                + "{\"answer_id\":5,\"answer_name\":\"期中测验\",\"answer_status\":1,\"answer_people\":12}]}");
        // The status change only needs a reply that parses, so its data is null.
        backend.answerData("/api/Answer/changeAnswerStatus", "null");
        TestPaperListActivity activity = session.start(TestPaperListActivity.class, new Intent().putExtra("group_id", "7").putExtra("is_show_all", 1));
        RecyclerView list = activity.findViewById(R.id.test_paper_list);
        waitFor(() -> list.getChildCount() == 1);
        // The is_show_all extra of 1 is sent as the ifshowall query parameter.
        assertEquals("1", backend.requests("/api/Answer/showQuestionsList").get(0).getRequestUrl().queryParameter("ifshowall"));
        // A row's second child is its swipe menu, whose second entry is the status toggle.
        ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        assertEquals("下架", ((TextView) menu.getChildAt(1)).getText().toString());

        tap(menu.getChildAt(1));
        waitFor(() -> backend.requests("/api/Answer/changeAnswerStatus").size() == 1);
        String body = backend.requests("/api/Answer/changeAnswerStatus").get(0).getBody().readUtf8();
        // Unlisting sends a status of -1 for the paper's id.
        assertTrue(body, body.contains("answer_id=5") && body.contains("status=-1"));
        // The row is relabelled after the reply, so the test waits for the new status text.
        waitFor(() -> "已下架".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString()));

        // The menu is looked up again after the status change rather than reusing the earlier
        // reference.
        ViewGroup newMenu = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        tap(newMenu.getChildAt(0));
        Intent answers = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupOwnerSeeTestAnswerActivity.class.getName(), answers.getComponent().getClassName());
        // The answers screen receives the paper id as a string extra, although the reply gives it
        // as a number.
        assertEquals("5", answers.getStringExtra("answer_id"));
    }
}
