/*
 * Checks the leaderboard screen through its first tab, the fragment whose arguments hold
 * tab_layout 1. Ranks 1 to 3 fill the podium views and ranks from 4 onward go to the ranking_list
 * rows, so a six-entry board yields three rows, and a two-entry board leaves third place empty
 * with no rows. Tapping the second metric reloads the board with different request fields. Each
 * test waits until firstPage finds the view and its data is bound.
 */
package com.study.ansteroid.activity.index;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The leaderboards, every rank of them. */
@RunWith(RobolectricTestRunner.class)
public class AllGroupRankingListActivityTest {
    /**
     * Six entries with counts from 90 down to 40: the first three take the podium, and the rest
     * become ranks 4 to 6.
     */
    private static final String LIST = "{\"detail\":{\"day\":\"12天\"},\"list\":[{\"counts\":90,\"name\":\"甲\"},{\"counts\":80,\"name\":\"乙\"},"
            + "{\"counts\":70,\"name\":\"丙\"},{\"counts\":60,\"name\":\"丁\"},{\"counts\":50,\"name\":\"戊\"},{\"counts\":40,\"name\":\"己\"}]}";
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // Every test starts the screen with a token already set.
        AsteroidApplication.setToken("t");
    }

    @Test
    public void theAsteroidBoardShowsThePodiumAndTheRestAndSwitchesMetric() throws Exception {
        backend.answerData("/api/Ranking/rankingList", LIST);
        AllGroupRankingListActivity activity = session.start(AllGroupRankingListActivity.class, new Intent());
        // A one-element array lets the waitFor lambda store the page it found.
        View[] page = new View[1];
        waitFor(() -> (page[0] = firstPage(activity)) != null && "甲".equals(text(page[0], R.id.tv_the_first_name)));

        // detail.day follows the deadline label, and third place shows its count of 70 after the
        // headcount label.
        assertEquals("距季榜截止：12天", text(page[0], R.id.tv_date));
        assertEquals("乙", text(page[0], R.id.tv_proxime_accessit_name));
        assertEquals("小行星人数:  70", text(page[0], R.id.tv_third_num));
        RecyclerView rows = page[0].findViewById(R.id.ranking_list);
        // Rows are bound lazily, so the test waits for the holder at adapter position 0. That
        // position holds rank 4, the fourth entry, because the first three are on the podium.
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("4", text(row, R.id.tv_ranking));
        assertEquals("丁", text(row, R.id.tv_name));

        // Tapping the second metric fetches the board again with the same reply, so first place
        // now shows 90 as minutes. The last request is read because the first load's request came
        // before it.
        tap(page[0].findViewById(R.id.tv_second_num));
        waitFor(() -> "时长:  90分钟".equals(text(page[0], R.id.tv_the_first_num)));
        String last = backend.requests("/api/Ranking/rankingList").get(backend.requests("/api/Ranking/rankingList").size() - 1).getBody().readUtf8();
        assertTrue(last, last.contains("method=coursestudy") && last.contains("type=3"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp") // a screen taller than the podium
    public void ranksFiveAndUpShowBelowThePodium() throws Exception {
        backend.answerData("/api/Ranking/rankingList", LIST);
        AllGroupRankingListActivity activity = session.start(AllGroupRankingListActivity.class, new Intent());
        View[] page = new View[1];
        // RecyclerView creates views only for the rows that fit, so the tall screen lets all three
        // rows lay out; idling finishes the layout before the rows are counted.
        waitFor(() -> (page[0] = firstPage(activity)) != null && ((RecyclerView) page[0].findViewById(R.id.ranking_list)).getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = page[0].findViewById(R.id.ranking_list);
        // Three rows hold ranks 4 to 6, so the third row's rank label is 6.
        assertEquals(3, rows.getChildCount());
        assertEquals("6", text(rows.getChildAt(2), R.id.tv_ranking));
    }

    @Test
    public void aBoardOfTwoShowsBothOnThePodiumAndNoRows() throws Exception {
        // With only two entries, the third slot shows a placeholder name and an empty count, and
        // the adapter holds no rows.
        backend.answerData("/api/Ranking/rankingList", "{\"detail\":{\"day\":\"12天\"},\"list\":[{\"counts\":90,\"name\":\"甲\"},{\"counts\":80,\"name\":\"乙\"}]}");
        AllGroupRankingListActivity activity = session.start(AllGroupRankingListActivity.class, new Intent());
        View[] page = new View[1];
        waitFor(() -> (page[0] = firstPage(activity)) != null && "甲".equals(text(page[0], R.id.tv_the_first_name)));

        assertEquals("乙", text(page[0], R.id.tv_proxime_accessit_name));
        assertEquals("小行星人数:  80", text(page[0], R.id.tv_proxime_accessit_num));
        assertEquals("虚位以待", text(page[0], R.id.tv_third_name));
        assertEquals("", text(page[0], R.id.tv_third_num));
        assertEquals(0, ((RecyclerView) page[0].findViewById(R.id.ranking_list)).getAdapter().getItemCount());
    }

    /**
     * Returns the view of the fragment whose tab_layout argument is 1, or null while no such
     * fragment has been added, so callers retry it inside waitFor.
     */
    private static View firstPage(AllGroupRankingListActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("tab_layout") == 1) return fragment.getView();
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
