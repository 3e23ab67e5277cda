/*
 * Covers the owner's statistics screens for one test paper. The member list requests stats for the
 * paper id, and a tapped row opens that member's tests with both ids. The option count button
 * opens the per-question statistics, where each option gets a legend entry with a coloured swatch.
 * When a question has more options than fit in one legend row, they overflow into a second row.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The owner opens a test paper's member statistics, one member's tests and the per-question statistics. */
@RunWith(RobolectricTestRunner.class)
public class TestUserStatisticsActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void listsTheMembersAndOpensOneMembersTests() throws Exception {
        backend.answerData("/api/Answer/userStatistics", "{\"current_page\":1,\"last_page\":1,\"data\":["
                + "{\"answer_id\":5,\"member_id\":2,\"member_nickname\":\"小明\",\"statistics_count\":33},"
                + "{\"answer_id\":5,\"member_id\":3,\"member_nickname\":\"小红\",\"statistics_count\":56}]}");
        TestUserStatisticsActivity activity = session.start(TestUserStatisticsActivity.class, new Intent().putExtra("answer_id", "5"));
        RecyclerView list = activity.findViewById(R.id.user_list);
        // Both member rows from the single page of data must be laid out before they are
        // inspected.
        waitFor(() -> list.getChildCount() == 2);

        assertEquals("5", backend.requests("/api/Answer/userStatistics").get(0).getRequestUrl().queryParameter("answer_id"));
        assertEquals("小红", ((TextView) list.getChildAt(1).findViewById(R.id.tv_nickname)).getText().toString());
        // Tapping the second row opens tests for member 3, the one whose nickname is checked
        // above.
        tap(list.getChildAt(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupMemberTestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("member_id"));
        assertEquals("5", next.getStringExtra("answer_id"));
    }

    @Test
    public void theQuestionStatisticsShowEveryOptionWithItsColour() throws Exception {
        // An empty member page lets the screen load without rows, because this test only uses its
        // option count button.
        backend.answerData("/api/Answer/userStatistics", "{\"current_page\":1,\"last_page\":1,\"data\":[]}");
        backend.answerData("/api/Answer/answerStatistics", "{\"answer_name\":\"期中\",\"list\":[{\"topic_name\":\"一加一\",\"topic_select_count\":4,\"options\":["
                + "{\"option_value\":\"2\",\"option_select_count\":3,\"ratio\":\"75%\"},{\"option_value\":\"3\",\"option_select_count\":1,\"ratio\":\"25%\"}]}]}");
        TestUserStatisticsActivity activity = session.start(TestUserStatisticsActivity.class, new Intent().putExtra("answer_id", "5"));
        tap(activity.findViewById(R.id.tv_option_count));
        // The intent the statistics screen started is fed to the session, which opens the option
        // count screen with the same extras.
        TestOptionCountActivity counts = session.start(TestOptionCountActivity.class, shadowOf(activity).getNextStartedActivity());
        RecyclerView questions = counts.findViewById(R.id.answer_list);
        waitFor(() -> questions.getChildCount() == 1);

        LinearLayout legend = questions.getChildAt(0).findViewById(R.id.ll_option);
        assertEquals(2, legend.getChildCount());
        for (int i = 0; i < 2; i++) {
            View option = legend.getChildAt(i);
            // Each legend entry has to be shown with a non-zero size, not merely added to the
            // layout.
            assertTrue(option.isShown() && option.getWidth() > 0 && option.getHeight() > 0);
            // The swatch view must have a background set, which is what gives the option its
            // colour.
            assertNotNull(option.findViewById(R.id.view).getBackground());
        }
    }

    @Test
    public void aQuestionWithElevenChosenOptionsListsThemAll() throws Exception {
        StringBuilder options = new StringBuilder();
        // Builds eleven option objects joined by commas, with no comma before the first, each
        // chosen once.
        for (int i = 0; i < 11; i++) options.append(i == 0 ? "" : ",").append("{\"option_value\":\"").append(i).append("\",\"option_select_count\":1,\"ratio\":\"9%\"}");
        backend.answerData("/api/Answer/answerStatistics", "{\"answer_name\":\"期中\",\"list\":[{\"topic_name\":\"选词\",\"topic_select_count\":11,\"options\":[" + options + "]}]}");
        TestOptionCountActivity counts = session.start(TestOptionCountActivity.class, new Intent().putExtra("answer_id", "5"));
        RecyclerView questions = counts.findViewById(R.id.answer_list);
        waitFor(() -> questions.getChildCount() == 1);
        // Eleven options split as 8 in the first legend row and the remaining 3 in the second.
        assertEquals(8, ((LinearLayout) questions.getChildAt(0).findViewById(R.id.ll_option)).getChildCount());
        assertEquals(3, ((LinearLayout) questions.getChildAt(0).findViewById(R.id.ll_option_two)).getChildCount());
    }
}
