/*
 * Opens the KOL invitation screen for group 426 with one invited user and checks that the row
 * shows the user's phone number as sent and enables only the steps marked done. The list field in
 * the answer is paged, and the first request must ask for page 1 of this group.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Share a KOL invitation reward and see who was invited. */
@RunWith(RobolectricTestRunner.class)
public class KOLInvitationActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;
    /**
     * The set-up controller for the screen under test; the activity is read from it with get().
     */
    private ActivityController<KOLInvitationActivity> screen;

    @Test
    public void theInvitedUsersShowWhatTheyAchieved() throws Exception {
        backend.answerData("/api/kol/kolDetail", "{\"detail\":{\"share_url\":\"http://127.0.0.1/s\"},\"list\":{\"current_page\":1,\"last_page\":1,"
                + "\"data\":[{\"member_mobile\":\"138****0001\",\"invite_register\":1,\"invite_create_group\":0,\"invite_achieve_people\":0}]}}");
        // setup() takes the activity through create, start and resume, which triggers the first
        // detail request.
        screen = session.keep(Robolectric.buildActivity(KOLInvitationActivity.class, new Intent().putExtra("group_id", "426")).setup());
        RecyclerView list = screen.get().findViewById(R.id.rv_invitations);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("138****0001", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
        // invite_register 1 enables the register step, while invite_create_group 0 leaves the
        // community step disabled.
        assertTrue(row.findViewById(R.id.tv_register_login).isEnabled());
        assertFalse(row.findViewById(R.id.tv_apply_community).isEnabled());
        String body = backend.requests("/api/kol/kolDetail").get(0).getBody().readUtf8();
        assertTrue(body, body.contains("group_id=426") && body.contains("page=1"));
    }
}
