/*
 * Tests the lecturer's question tabs. move drives the hide and show tests. Every question list
 * first answers empty, and the target tab is opened and seen empty. The list is then given one
 * question and the source tab is opened, where the question's operation icon is tapped. The
 * question must vanish from the source tab and appear on the target tab. The third test taps a
 * reply's edit icon on the answered tab and checks the LecturerAnswerActivity intent. page and
 * list find a tab's fragment by its "type" argument, which is the tab index plus one.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;
import com.study.entitylibrary.course.CourseAskListResponse.DataBean.ListBean.ReplyListBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A lecturer hides a question (屏蔽) or shows it again, and it moves to the other tab; a reply opens for editing. */
@RunWith(RobolectricTestRunner.class)
public class MyKnowledgeQuizActivityTest {
    private static final String QUIZ = "/api/Coursecomments/lecturerQuiz";
    /**
     * page maps an index to type index + 1, so these tabs are the fragments with types 2 and 3.
     */
    private static final int ANSWERED = 1, HIDDEN = 2; // tab indexes of 已经回答 and 屏蔽回答
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;
    private ActivityController<MyKnowledgeQuizActivity> controller;

    @Before
    public void setUp() throws Exception {
        AsteroidApplication.setToken("t");
        // Set for all tests; the two move tests then check the first lecturerShield request.
        backend.answer("/api/Coursecomments/lecturerShield", "{\"code\":1,\"msg\":\"成功\"}");
    }

    @Test
    public void aHiddenQuestionShowsOnTheHiddenTabThatWasEmpty() throws Exception {
        move(ANSWERED, HIDDEN);
        // shield=1 is the value sent when hiding the question.
        assertTrue(backend.requests("/api/Coursecomments/lecturerShield").get(0).getBody().readUtf8().contains("shield=1"));
    }

    @Test
    public void aQuestionShownAgainShowsOnTheAnsweredTabThatWasEmpty() throws Exception {
        move(HIDDEN, ANSWERED);
        // shield=-1 is the value sent when showing the question again.
        assertTrue(backend.requests("/api/Coursecomments/lecturerShield").get(0).getBody().readUtf8().contains("shield=-1"));
    }

    @Test
    public void aRepliesEditIconOnTheAnsweredTabOpensTheAnswerScreenWithThatReply() throws Exception {
        // One question, comment_id 7, with one reply, reply_id 70.
        backend.answerData(QUIZ, "{\"page\":1,\"list\":[{\"comment_id\":7,\"comment_content\":\"列表怎么切片？\",\"img_list\":[],"
                + "\"reply_list\":[{\"reply_id\":70,\"reply_content\":\"用冒号\",\"rimg_list\":[]}]}]}");
        controller = session.keep(Robolectric.buildActivity(MyKnowledgeQuizActivity.class,
                new Intent().putExtra("courseId", "3").putExtra("courseName", "Python 入门")).setup());
        tab(ANSWERED);
        waitFor(() -> list(ANSWERED) != null && list(ANSWERED).getChildCount() == 1);

        // The replies sit in a ListView inside the question's row.
        ListView replies = list(ANSWERED).getChildAt(0).findViewById(R.id.lv_course_answer_list);
        tap(replies.getChildAt(0).findViewById(R.id.img_operation));
        Intent answer = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LecturerAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("7", answer.getStringExtra("comment_id"));
        // The reply travels whole as a serializable extra, so its text can be read back from the
        // intent.
        assertEquals("用冒号", ((ReplyListBean) answer.getSerializableExtra("reply")).replyContent);
    }

    /** Opens the course's questions as MyAnswerFragment does; the target tab is seen empty first. */
    private void move(int from, int to) throws Exception {
        // Every list is first answered empty, so the target tab opens showing iv_no_content.
        backend.answerData(QUIZ, "{\"page\":1,\"list\":[]}");
        controller = session.keep(Robolectric.buildActivity(MyKnowledgeQuizActivity.class,
                new Intent().putExtra("courseId", "3").putExtra("courseName", "Python 入门")).setup());
        tab(to);
        waitFor(() -> list(to) != null && page(to).findViewById(R.id.iv_no_content).isShown());
        // The new answer is set before the source tab is opened, so that tab's first load finds
        // the single question.
        backend.answerData(QUIZ, "{\"page\":1,\"list\":[{\"comment_id\":7,\"comment_content\":\"列表怎么切片？\",\"img_list\":[],\"reply_list\":[]}]}");
        tab(from);
        waitFor(() -> list(from) != null && list(from).getChildCount() == 1);

        tap(list(from).getChildAt(0).findViewById(R.id.img_operation));
        // Zero children means the row has left the source tab.
        waitFor(() -> list(from).getChildCount() == 0);
        tab(to);
        waitFor(() -> list(to).getChildCount() == 1);
        // The list must be visible, not just filled, because the tab showed the no-content picture
        // before.
        assertTrue(list(to).isShown());
        assertEquals("列表怎么切片？", ((TextView) list(to).getChildAt(0).findViewById(R.id.tv_ask_or_answer_text)).getText().toString());
    }

    /**
     * Taps a tab by its position; the first child of the TabLayout holds one view per tab.
     */
    private void tab(int index) {
        TabLayout tabs = controller.get().findViewById(R.id.tab_layout);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    private View page(int index) {
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == index + 1) return fragment.getView();
        }
        return null;
    }

    /**
     * Returns null while the tab's fragment has no view, which lets callers poll it inside
     * waitFor.
     */
    private RecyclerView list(int index) {
        return page(index) == null ? null : page(index).findViewById(R.id.recycler_view_collection_course_list);
    }
}
