/*
 * Robolectric tests that drive the community vote list and the vote detail screen against a
 * stubbed backend. openVote stubs the list and the detail, starts VoteActivity, taps its single
 * row, and starts VoteDetailActivity from the intent that tap fired. The tests then tap options
 * and the vote button, and check the sent request body, the toast and the refreshed screen.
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
import android.view.View;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Vote in a community poll. */
@RunWith(RobolectricTestRunner.class)
public class VoteActivityTest {
    /**
     * The four %d fill all_vote_number, is_vote, option 12's vote count and its is_select.
     * (0,0,0,0) is the state before voting; (1,1,1,1) is after one vote for option 12.
     */
    private static final String DETAIL = "{\"vote_id\":4,\"vote_name\":\"周末活动\",\"photo_id\":\"ca2d82b96d8a4358801c25cca920f4fd\",\"is_processing\":1,\"type_max\":1,\"all_vote_number\":%d,\"is_vote\":%d,\"user_list\":[],"
            + "\"option_list\":[{\"option_id\":11,\"option_name\":\"爬山\",\"option_vote_number\":0},{\"option_id\":12,\"option_name\":\"看展\",\"option_vote_number\":%d,\"is_select\":%d}]}";
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    private VoteDetailActivity openVote() throws InterruptedException {
        backend.answerData("/api/Vote/voteList", "{\"current_page\":1,\"last_page\":1,\"data\":[{\"vote_id\":4,\"vote_name\":\"周末活动\",\"vote_people\":3,\"is_processing\":1}]}");
        // The detail is stubbed before any screen starts, because the detail screen loads it when
        // it opens.
        backend.answerData("/api/Vote/detailVote", String.format(DETAIL, 0, 0, 0, 0));
        VoteActivity votes = session.start(VoteActivity.class,
                new Intent().putExtra("group_id", "5").putExtra("is_group_owner", false));
        RecyclerView list = votes.findViewById(R.id.vote_list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("进行中", ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        tap(list.getChildAt(0));
        // Robolectric does not launch the tapped-for activity; the intent is captured and started
        // through the session.
        Intent detail = shadowOf(votes).getNextStartedActivity();
        assertEquals("4", detail.getStringExtra("vote_id"));

        VoteDetailActivity activity = session.start(VoteDetailActivity.class, detail);
        RecyclerView options = activity.findViewById(R.id.option_list);
        waitFor(() -> options.getChildCount() == 2);
        return activity;
    }

    @Test
    public void aSingleChoiceVoteSendsTheLastPickedOption() throws Exception {
        // The vote answer is stubbed before the screen opens, so the send finds it ready.
        backend.answer("/api/Vote/sendVote", "{\"code\":1,\"msg\":\"投票成功\"}");
        VoteDetailActivity activity = openVote();
        RecyclerView options = activity.findViewById(R.id.option_list);
        // Option 11 is tapped first and option 12 last; idling between taps runs the posted UI
        // work. options=12 in the body shows only the last pick is sent.
        tap(options.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        tap(options.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();

        // Restubbed before the vote so that the reload after voting returns the voted state.
        backend.answerData("/api/Vote/detailVote", String.format(DETAIL, 1, 1, 1, 1));
        tap(activity.findViewById(R.id.tv_vote));
        TextView total = activity.findViewById(R.id.tv_Votes_num);
        // The total only appears after the post-vote reload, so this wait marks the end of the
        // flow.
        waitFor(() -> total.getVisibility() == View.VISIBLE);
        String body = backend.requests("/api/Vote/sendVote").get(0).getBody().readUtf8();
        assertTrue(body, body.contains("options=12") && body.contains("vote_id=4"));
        // "共1票" reflects all_vote_number 1 from the restubbed detail.
        assertEquals("共1票", total.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_vote).getVisibility());
    }

    @Test
    public void votingWithoutAChoiceIsRefused() throws Exception {
        VoteDetailActivity activity = openVote();
        // No option has been picked yet.
        tap(activity.findViewById(R.id.tv_vote));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request is sent.
        assertEquals(0, backend.requests("/api/Vote/sendVote").size());
    }
}
