/*
 * Checks joining a discussion group from its detail page. A canned group detail is queued before
 * each test, and open waits until the title from it is shown. When the join reply has code 1, the
 * page posts the topic id and finishes. When it has code 0, the reply's message is shown as a
 * toast and the page stays open.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A member who has not joined a discussion group opens it and joins. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // Every test opens group 10, so this reply serves both the accepted and the refused join.
        backend.answerData("/api/topic/update_topic_page", "{\"topic_id\":10,\"topic_title\":\"晨读打卡\",\"topic_people\":\"33\",\"topic_content\":\"每天七点\"}");
    }

    private TopicDetailActivity open() throws InterruptedException {
        TopicDetailActivity activity = session.start(TopicDetailActivity.class, new Intent().putExtra("topic_id", "10"));
        TextView title = activity.findViewById(R.id.tv_topic_title);
        // The page fills the title only from the reply, so a non-empty title means the detail has
        // loaded.
        waitFor(() -> title.getText().length() > 0);
        return activity;
    }

    @Test
    public void joiningSendsTheTopicAndLeavesForItsChat() throws Exception {
        backend.answer("/api/topic/user_add_topic", "{\"code\":1,\"msg\":\"加入成功\"}");
        TopicDetailActivity activity = open();
        assertEquals("晨读打卡", ((TextView) activity.findViewById(R.id.tv_topic_title)).getText().toString());

        tap(activity.findViewById(R.id.tv_join));
        waitFor(activity::isFinishing);
        // The join posts only the topic id.
        assertEquals("topic_id=10", backend.requests("/api/topic/user_add_topic").get(0).getBody().readUtf8());
    }

    @Test
    public void aRefusedJoinStaysOnThePage() throws Exception {
        backend.answer("/api/topic/user_add_topic", "{\"code\":0,\"msg\":\"讨论组已满\"}");
        TopicDetailActivity activity = open();
        tap(activity.findViewById(R.id.tv_join));
        // The refusal text from the reply is shown as the toast, so waiting for it also shows the
        // reply was handled.
        waitFor(() -> "讨论组已满".equals(ShadowToast.getTextOfLatestToast()));
        // A refused join must not close the page.
        assertFalse(activity.isFinishing());
    }
}
