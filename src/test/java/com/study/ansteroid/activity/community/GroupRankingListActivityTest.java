/*
 * Drives the community ranking screen under Robolectric with canned backend data, checking how
 * entries are split and what the screen asks for. The backend answer is set before the activity
 * starts because the screen requests it on launch; the tests then wait on the RecyclerView until
 * rows arrive. One test checks the podium, the list rows, the request's form fields and the switch
 * to course counts. The other scrolls the page to its end and checks that the last row is fully on
 * screen.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The community's student ranking, by study time or by courses studied. */
@RunWith(RobolectricTestRunner.class)
public class GroupRankingListActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void theTopThreeStandOnThePodiumAndTheRestInTheList() throws Exception {
        // Four entries: the first three fill the podium, so only 丁 reaches the list, which is why
        // the wait below expects exactly one child.
        backend.answerData("/api/Ranking/groupRankingList", "{\"detail\":{\"day\":\"12天\"},\"list\":[{\"name\":\"甲\",\"counts\":90},"
                + "{\"name\":\"乙\",\"counts\":80},{\"name\":\"丙\",\"counts\":70},{\"name\":\"丁\",\"counts\":60}]}");
        GroupRankingListActivity activity = session.start(GroupRankingListActivity.class,
                new Intent().putExtra("group_id", "5"));
        RecyclerView rest = activity.findViewById(R.id.ranking_list);
        waitFor(() -> rest.getChildCount() == 1);
        // The label is a fixed prefix joined to detail.day exactly as the backend gave it.
        assertEquals("距季榜截止：12天", text(activity, R.id.tv_date));
        assertEquals("甲", text(activity, R.id.tv_the_first_name));
        assertEquals("乙", text(activity, R.id.tv_proxime_accessit_name));
        // The third entry's counts of 70 is shown as minutes after the 时长 prefix.
        assertEquals("时长:  70分钟", text(activity, R.id.tv_third_num));
        // List ranks continue after the podium, so adapter position 0 shows rank 4.
        assertEquals("4", ((TextView) rest.getChildAt(0).findViewById(R.id.tv_ranking)).getText().toString());
        assertEquals("丁", ((TextView) rest.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        String body = backend.requests("/api/Ranking/groupRankingList").get(0).getBody().readUtf8();
        // The first request asks for study length with type 3, for the group id taken from the
        // intent extra.
        assertTrue(body, body.contains("method=studylength") && body.contains("type=3") && body.contains("group_id=5"));

        // Tapping the course tab reloads the ranking, so a second request is recorded and the
        // podium labels change.
        tap(activity.findViewById(R.id.tv_number));
        waitFor(() -> text(activity, R.id.tv_the_first_num).startsWith("学习课程"));
        assertTrue(backend.requests("/api/Ranking/groupRankingList").get(1).getBody().readUtf8().contains("method=studycourse"));
    }

    @Test
    public void rankSixShowsWhenThePageIsScrolledToItsEnd() throws Exception {
        // Six entries put ranks 4, 5 and 6 at adapter positions 0, 1 and 2.
        backend.answerData("/api/Ranking/groupRankingList", "{\"detail\":{\"day\":\"12天\"},\"list\":[{\"name\":\"甲\",\"counts\":90},"
                + "{\"name\":\"乙\",\"counts\":80},{\"name\":\"丙\",\"counts\":70},{\"name\":\"丁\",\"counts\":60},"
                + "{\"name\":\"戊\",\"counts\":50},{\"name\":\"己\",\"counts\":40}]}");
        GroupRankingListActivity activity = session.start(GroupRankingListActivity.class,
                new Intent().putExtra("group_id", "5"));
        RecyclerView rest = activity.findViewById(R.id.ranking_list);
        waitFor(() -> rest.getChildCount() > 0);
        // Idling the main looper lets pending layout passes finish before any height is measured.
        shadowOf(Looper.getMainLooper()).idle();
        ScrollView page = activity.findViewById(R.id.sv);
        // Content height minus viewport height is the largest scroll offset; with 2000 px of
        // content in an 800 px view the page scrolls to 1200.
        page.scrollTo(0, page.getChildAt(0).getHeight() - page.getHeight()); // the end of the page
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 is rank 6 (position plus 4); the holder is null if the list never laid that
        // row out.
        RecyclerView.ViewHolder sixth = rest.findViewHolderForAdapterPosition(2);
        assertNotNull("rank 6 is not laid out", sixth);
        View row = sixth.itemView;
        assertEquals("6", ((TextView) row.findViewById(R.id.tv_ranking)).getText().toString());
        Rect shown = new Rect();
        assertTrue("rank 6 is not on screen", row.isShown() && row.getGlobalVisibleRect(shown));
        // A visible rect shorter than the row means part of the row lies outside the visible area.
        assertEquals("rank 6 is cut off", row.getHeight(), shown.height());
    }

    private static String text(GroupRankingListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
