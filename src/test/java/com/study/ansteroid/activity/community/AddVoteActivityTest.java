/*
 * Robolectric tests of publishing a vote. The first opens group 7's vote list as its owner, goes
 * to the add screen from it, then fills the topic and two options. It picks the type from a
 * dialog, accepts the end-time dialog's default, submits, waits for the list to reload, and checks
 * the form body. The second submits a one-character topic and expects a toast and no request.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** The owner publishes a vote from the community's vote list. */
@RunWith(RobolectricTestRunner.class)
public class AddVoteActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    /**
     * Fills the option row at index inside ll_select; rows 0 and 1 must already exist on a new
     * screen.
     */
    private static void option(AddVoteActivity add, int index, String text) {
        ViewGroup options = add.findViewById(R.id.ll_select);
        ((EditText) options.getChildAt(index).findViewById(R.id.et_select_name)).setText(text);
    }

    @Test
    public void publishesAVoteAndTheListReloads() throws Exception {
        backend.answerData("/api/Vote/voteList", "{\"current_page\":1,\"last_page\":1,\"data\":[]}");
        backend.answerData("/api/Vote/voteTypeList", "[{\"type_id\":1,\"type_name\":\"单选\"},{\"type_id\":2,\"type_name\":\"多选\"}]");
        backend.answerData("/api/Vote/addOrEditVote", "null");
        VoteActivity votes = session.start(VoteActivity.class, new Intent().putExtra("group_id", "7").putExtra("is_group_owner", true));
        // Waits for the first load, so a later count of 2 can only come from the reload after
        // publishing.
        waitFor(() -> listRequests() == 1);
        tap(votes.findViewById(R.id.right_img));
        // Uses the intent the list recorded, so the add screen gets the extras the list passes.
        AddVoteActivity add = session.start(AddVoteActivity.class, shadowOf(votes).getNextStartedActivity());

        ((EditText) add.findViewById(R.id.et_vote_name)).setText("周末去哪");
        option(add, 0, "爬山");
        option(add, 1, "看书");
        tap(add.findViewById(R.id.tv_vote_type));
        // The type dialog appears only after the type list answer arrives. Confirming it without
        // picking leaves 单选 (type_id 1), as the next assert shows.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        confirmLatestDialog();
        assertEquals("单选", ((TextView) add.findViewById(R.id.tv_vote_type)).getText().toString());
        tap(add.findViewById(R.id.tv_vote_end_time));
        // Accepts the date dialog's default; the body check below reads back whatever end time the
        // screen then shows.
        confirmLatestDialog();
        tap(add.findViewById(R.id.right_text));
        // Publishing must trigger a second list request for group 7.
        waitFor(() -> listRequests() == 2);

        String body = URLDecoder.decode(backend.requests("/api/Vote/addOrEditVote").get(0).getBody().readUtf8(), "UTF-8");
        // Options go out as JSON inside the form, so each option_name appears quoted.
        assertTrue(body, body.contains("group_id=7") && body.contains("vote_name=周末去哪") && body.contains("type_id=1")
                && body.contains("\"option_name\":\"爬山\"") && body.contains("\"option_name\":\"看书\"")
                && body.contains("vote_end_time=" + ((TextView) add.findViewById(R.id.tv_vote_end_time)).getText()));
    }

    @Test
    public void aOneCharacterTopicIsRefused() throws Exception {
        // Opened directly with only the group extra, without the list screen.
        AddVoteActivity add = session.start(AddVoteActivity.class, new Intent().putExtra("group_id", "7"));
        ((EditText) add.findViewById(R.id.et_vote_name)).setText("去");
        tap(add.findViewById(R.id.right_text));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("投票主题至少2个字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests("/api/Vote/addOrEditVote").size());
    }

    /** Vote list requests of this community (screens of earlier tests may still be listening). */
    private long listRequests() {
        // Filters on the group_id query parameter, so requests for other groups are not counted.
        return backend.requests("/api/Vote/voteList").stream()
                .filter(r -> "7".equals(r.getRequestUrl().queryParameter("group_id"))).count();
    }

    private static void confirmLatestDialog() {
        // Taps the latest dialog's OK button as a user would, then runs the looper again so the
        // choice reaches the screen.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
