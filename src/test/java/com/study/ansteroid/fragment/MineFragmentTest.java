/*
 * Opens the mine tab of MainActivity against canned profile and message-count replies. It checks
 * the shown name, the unread badge, the entries tied to the user's roles, and the intent of the
 * message entry. setUp sets the token and the che_size answer shared by both tests. Each test then
 * adds its own userBaseShow and count_message answers, taps btn_mine, finds the tab's view through
 * Screen.page, and waits for the name and badge before asserting.
 */
package com.study.ansteroid.fragment;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.MainActivity;
import com.study.ansteroid.R;
import com.study.ansteroid.Screen;
import com.study.ansteroid.activity.mine.MyMessageActivity;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mine tab shows my profile, my unread messages and the entries of my roles. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        AsteroidApplication.setToken("t");
        // Both tests need this answer, so it is given once here rather than in each test.
        backend.answerData("/api/login/che_size", "{\"version_id\":0}");
    }

    @Test
    public void aLecturerSeesProfileUnreadCountAndLecturerEntries() throws Exception {
        // is_lecturer 1 with is_lord 0 is expected to show tv_draft and hide tv_invest, as checked
        // below.
        backend.answerData("/api/user/userBaseShow", "{\"member_id\":\"8\",\"member_mobile\":\"13800000000\",\"member_nickname\":\"小明\","
                + "\"is_lecturer\":1,\"is_lord\":0}");
        backend.answerData("/api/message/count_message", "{\"count\":3}");
        MainActivity main = session.start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.btn_mine));
        View mine = Screen.page(main, MineFragment.class);
        TextView name = mine.findViewById(R.id.tv_user_name);
        TextView count = mine.findViewById(R.id.tv_message_count);
        // The name and the count come from separate requests, so the wait needs both before
        // anything is asserted.
        waitFor(() -> "小明".equals(name.getText().toString()) && "3".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_draft).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_invest).getVisibility());
        // The member_mobile of the userBaseShow reply is expected to be kept by the application
        // after the profile loads.
        assertEquals("13800000000", AsteroidApplication.getMobile());

        tap(mine.findViewById(R.id.fl_message));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMessageActivity.class.getName(), next.getComponent().getClassName());
        // With 3 unread the message screen is opened with the boolean extra type set to true.
        assertTrue(next.getBooleanExtra("type", false));
    }

    @Test
    public void theMessageEntryOpensMyMessagesWithNoneUnread() throws Exception {
        backend.answerData("/api/user/userBaseShow", "{\"member_id\":\"8\",\"member_mobile\":\"13800000000\",\"member_nickname\":\"小明\","
                + "\"is_lecturer\":0,\"is_lord\":0}");
        backend.answerData("/api/message/count_message", "{\"count\":0}");
        MainActivity main = session.start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.btn_mine));
        View mine = Screen.page(main, MineFragment.class);
        TextView name = mine.findViewById(R.id.tv_user_name);
        View count = mine.findViewById(R.id.tv_message_count);
        // With count 0 the badge is hidden rather than showing 0.
        waitFor(() -> "小明".equals(name.getText().toString()) && count.getVisibility() == View.GONE);

        tap(mine.findViewById(R.id.fl_message));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Only the target class is checked here; the type extra is not asserted when nothing is
        // unread.
        assertEquals(MyMessageActivity.class.getName(), next.getComponent().getClassName());
    }
}
