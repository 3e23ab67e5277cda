/*
 * Tests the questions-and-answers screen, opened with "type" false. The first test waits until a
 * text dump of the window contains the question, then checks that a quiz request carried type=1.
 * The second test switches to the "我的收藏" tab and taps the operation icon on the first collected
 * item. It then checks that only the second item remains and that commentPraise was called with
 * comment_id=7. collected finds that tab's list through the fragment whose arguments hold type 2.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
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
import com.study.ansteroid.Screen;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** My questions are listed, and collected answers can be un-collected. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseAskAndAnswerActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;
    /**
     * Kept through the session so that the collected helper can reach the activity's fragments.
     */
    private ActivityController<MyCourseAskAndAnswerActivity> controller;

    @Before
    public void setUp() throws Exception {
        AsteroidApplication.setToken("t");
    }

    @Test
    public void myQuestionsAreShown() throws Exception {
        backend.answerData("/api/Coursecomments/quiz", "{\"count\":1,\"page\":1,\"list\":[{\"comment_id\":7,"
                + "\"member_nickname\":\"jobsi\",\"comment_praise\":0,\"comment_content\":\"提问jobsi\",\"img_list\":[],\"reply_list\":[]}]}");
        controller = session.keep(Robolectric.buildActivity(MyCourseAskAndAnswerActivity.class,
                new Intent().putExtra("type", false)).setup());
        // Polls up to 250 times, idling the main looper and sleeping 20 ms in each round (about
        // five seconds at most), until the dumped text shows the question; if it never does, the
        // assert below fails.
        for (int i = 0; i < 250 && !Screen.dump(controller.get().getWindow().getDecorView()).contains("提问jobsi"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(Screen.dump(controller.get().getWindow().getDecorView()).contains("提问jobsi"));
        // anyMatch is used, so other quiz requests with different bodies do not affect the check.
        assertTrue(backend.requests("/api/Coursecomments/quiz").stream().anyMatch(r -> r.getBody().readUtf8().contains("type=1")));
    }

    @Test
    public void unCollectingAnAnswerKeepsTheRestListed() throws Exception {
        // Two items: comment 7 has one reply, and comment 8 has an image and no reply; after
        // comment 7 is un-collected, only comment 8 should remain.
        backend.answerData("/api/Coursecomments/quiz", "{\"count\":2,\"page\":1,\"list\":["
                + "{\"comment_id\":7,\"comment_content\":\"提问七\",\"img_list\":[],\"reply_list\":[{\"reply_content\":\"回答七\",\"rimg_list\":[]}]},"
                + "{\"comment_id\":8,\"comment_content\":\"提问八\",\"img_list\":[{\"img_id\":1,\"img_url\":\"\"}],\"reply_list\":[]}]}");
        backend.answer("/api/Coursecomments/commentPraise", "{\"code\":1,\"msg\":\"成功\"}");
        controller = session.keep(Robolectric.buildActivity(MyCourseAskAndAnswerActivity.class, new Intent().putExtra("type", false)).setup());
        View decor = controller.get().getWindow().getDecorView();
        ArrayList<View> tab = new ArrayList<>();
        decor.findViewsWithText(tab, "我的收藏", View.FIND_VIEWS_WITH_TEXT);
        tap(tab.get(0));
        RecyclerView[] list = new RecyclerView[1];
        // The assignment inside the condition keeps the list found in the last poll in list[0] for
        // the taps that follow.
        waitFor(() -> (list[0] = collected()) != null && list[0].getChildCount() > 0);

        // The img_operation icon on the first row is the un-collect action for comment 7.
        tap(list[0].getChildAt(0).findViewById(R.id.img_operation));
        // Both the adapter count and the first row's text are checked, so the wait ends only when
        // the removed row is also gone from the view.
        waitFor(() -> list[0].getAdapter().getItemCount() == 1
                && ((TextView) list[0].getChildAt(0).findViewById(R.id.tv_ask_or_answer_text)).getText().toString().startsWith("提问八"));
        assertTrue(backend.requests("/api/Coursecomments/commentPraise").get(0).getBody().readUtf8().contains("comment_id=7"));
    }

    /**
     * Returns null until a fragment whose arguments hold type 2 has a view, so waitFor keeps
     * retrying until then.
     */
    private RecyclerView collected() {
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == 2 && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recycler_view_collection_course_list);
            }
        }
        return null;
    }
}
