/*
 * Checks the question-and-answer list for course 12. open(role) primes a one-question list whose
 * detail carries course_role, starts the activity and waits for the first row; the role decides
 * whether the ask button shows. One test praises the question and checks the count and the
 * request, and the other follows the ask button to MyKnowledgeQuizActivity.
 */
package com.study.ansteroid.activity.course;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.mine.MyKnowledgeQuizActivity;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The questions asked about a course, with their answers; praising one. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeAnswerActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    private KnowledgeAnswerActivity open(int role) throws InterruptedException {
        // The role is spliced into detail.course_role. The single question has 5 praises and one
        // reply, so the list shows exactly one row.
        backend.answerData("/api/Coursecomments/questionList", "{\"count\":1,\"page\":1,\"detail\":{\"course_name\":\"Python 入门\",\"hour\":0,\"course_role\":" + role
                + "},\"list\":[{\"comment_id\":9,\"member_nickname\":\"小王\",\"comment_if_praise\":2,\"comment_praise\":5,\"comment_content\":\"列表怎么切片？\",\"img_list\":[],"
                + "\"reply_list\":[{\"reply_id\":1,\"member_nickname\":\"李老师\",\"reply_content\":\"用冒号\",\"reply_mp3\":\"\",\"rimg_list\":[]}]}]}");
        KnowledgeAnswerActivity activity = session.start(KnowledgeAnswerActivity.class, new Intent().putExtra("courseId", "12"));
        RecyclerView list = activity.findViewById(R.id.answer_list);
        waitFor(() -> list.getChildCount() > 0);
        return activity;
    }

    @Test
    public void showsTheQuestionsAndPraisesOne() throws Exception {
        KnowledgeAnswerActivity activity = open(1);
        // The header reports count 1. The list request body is matched whole, so the field order,
        // course_id then page, and the absence of extra fields both matter.
        assertEquals("全部问答（1条）", ((TextView) activity.findViewById(R.id.tv_ask_and_answer_num)).getText().toString());
        assertEquals("course_id=12&page=1", backend.requests("/api/Coursecomments/questionList").get(0).getBody().readUtf8());
        RecyclerView list = activity.findViewById(R.id.answer_list);
        View row = list.getChildAt(0);
        assertEquals("列表怎么切片？", ((TextView) row.findViewById(R.id.tv_ask_or_answer_text)).getText().toString());
        // With role 1 the ask button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.img_ask).getVisibility());

        // The praise reply, with code 1, is primed only now, after the list has loaded.
        backend.answer("/api/Coursecomments/commentPraise", "{\"code\":1,\"msg\":\"成功\"}");
        tap(row.findViewById(R.id.img_operation));
        // Row 0 is fetched again rather than reusing row, in case the list rebinds it; 5 praises
        // plus this one gives 6. The praise body is matched whole as just the comment id.
        waitFor(() -> "6".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_collection_num)).getText().toString()));
        assertTrue(list.getChildAt(0).findViewById(R.id.img_operation).isSelected());
        assertEquals("comment_id=9", backend.requests("/api/Coursecomments/commentPraise").get(0).getBody().readUtf8());
    }

    @Test
    public void theLecturerAlwaysGetsTheAnswerButton() throws Exception {
        // Role 4 shows the ask button, and tapping it opens the quiz screen with the course name
        // taken from detail.course_name.
        KnowledgeAnswerActivity activity = open(4);
        View ask = activity.findViewById(R.id.img_ask);
        assertEquals(View.VISIBLE, ask.getVisibility());
        tap(ask);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyKnowledgeQuizActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Python 入门", next.getStringExtra("courseName"));
    }
}
