/*
 * Checks the screen that subscribes community 817 to shared knowledge bases. The list request
 * carries the current community in its URL query, and flipping a base's switch posts a follow
 * request and leaves the switch on. Both answers are set before setup, since the list loads on
 * launch and the follow request follows the tap.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Checkable;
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

/** Subscribe the community to shared knowledge bases. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeManagerActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;
    private ActivityController<KnowledgeManagerActivity> screen;

    @Test
    public void subscribingABaseSendsItAndTurnsItsSwitchOn() throws Exception {
        backend.answerData("/api/knowledgebase/subscribe_list", "{\"current_page\":1,\"last_page\":1,\"list\":["
                + "{\"group_id\":81,\"group_name\":\"编程知识库\",\"is_follow\":0}]}");
        backend.answer("/api/knowledgebase/follow_on_off", "{\"code\":1,\"msg\":\"订阅成功\"}");
        screen = session.keep(Robolectric.buildActivity(KnowledgeManagerActivity.class, new Intent().putExtra("group_id", "817")).setup());
        RecyclerView list = screen.get().findViewById(R.id.subscribe_list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("编程知识库", ((TextView) list.getChildAt(0).findViewById(R.id.tv_knowledge_name)).getText().toString());
        // The community id is read from the URL query, not from a request body.
        assertTrue(backend.requests("/api/knowledgebase/subscribe_list").get(0).getRequestUrl().query().contains("current_group_id=817"));

        tap(list.getChildAt(0).findViewById(R.id.sw_knowledge_subscribe));
        waitFor(() -> backend.requests("/api/knowledgebase/follow_on_off").size() == 1);
        String body = backend.requests("/api/knowledgebase/follow_on_off").get(0).getBody().readUtf8();
        // current_group_id=817 itself contains the text group_id=81, so the base's id is matched
        // only before an ampersand or at either end of the body.
        assertTrue(body, body.contains("group_id=81&") || body.startsWith("group_id=81") || body.endsWith("group_id=81"));
        // The follow request also names the subscribing community and carries or=1 for this tap on
        // a base with is_follow 0.
        assertTrue(body, body.contains("current_group_id=817") && body.contains("or=1"));
        // The switch is awaited rather than read at once, so it has time to change after the
        // follow answer is handled.
        waitFor(() -> ((Checkable) list.getChildAt(0).findViewById(R.id.sw_knowledge_subscribe)).isChecked());
    }
}
