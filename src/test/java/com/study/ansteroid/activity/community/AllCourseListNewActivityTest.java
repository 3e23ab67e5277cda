/*
 * Exercises the community course list: how price and bought state are shown, opening a course,
 * searching by name, and the owner reordering rows by long-press and drag. Both tests stub the
 * list reply, start the screen with group id 5 and wait until the expected number of rows is laid
 * out. The drag test feeds raw touch events through touch; all of them share one down time, so the
 * list treats them as one gesture. It then reads the sort request sent on the drop and checks that
 * the moved rows still open the right course.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.CourseDetailActivity;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.time.Duration;

/** Browse and search all courses of a community; the owner reorders them by drag. */
@RunWith(RobolectricTestRunner.class)
public class AllCourseListNewActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void aCourseOfTheListOpensAndASearchAsksByName() throws Exception {
        backend.answerData("/api/group/get_all_data_list", "{\"list\":[{\"course_id\":\"3\",\"course_name\":\"Python 入门\",\"course_visitprice\":0},"
                + "{\"course_id\":\"4\",\"course_name\":\"Java 进阶\",\"course_visitprice\":30,\"course_user_is\":1}]}");
        AllCourseListNewActivity activity = session.start(AllCourseListNewActivity.class,
                new Intent().putExtra("group_id", "5"));
        RecyclerView list = activity.findViewById(R.id.article_list);
        // Two rows must be bound before children 0 and 1 can be read.
        waitFor(() -> list.getChildCount() == 2);
        TextView price = list.getChildAt(1).findViewById(R.id.tv_price);
        // course_visitprice 30 arrives as a number and is shown as ¥30.0, with one decimal.
        assertEquals("¥30.0", price.getText().toString());
        // course_user_is 1 marks the second course as bought, so its button reads 已购.
        assertEquals("已购", ((TextView) list.getChildAt(1).findViewById(R.id.bt_buy)).getText().toString());

        tap(list.getChildAt(1));
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("4", course.getStringExtra("courseId"));

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("Java");
        // The search starts from the keyboard's send action; no button is tapped.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> backend.requests("/api/group/get_all_data_list").size() == 2);
        // Index 1 is the search and index 0 was the first load. The search restarts at page 1 and
        // keeps the group id.
        String query = backend.requests("/api/group/get_all_data_list").get(1).getRequestUrl().query();
        assertTrue(query, query.contains("course_name=Java") && query.contains("page=1") && query.contains("group_id=5"));
    }

    /**
     * Builds one touch event at the horizontal middle of view and at height y, dispatches it and
     * recycles it. down must stay the same for every event of a gesture, while the event time is
     * the current uptime.
     */
    private static void touch(View view, long down, int action, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    @Config(qualifiers = "w360dp-h900dp") // room for the rows, so the drag never reaches the list's edge
    public void aCourseDraggedBelowTheNextIsSortedThereAndEachRowStillOpensItsCourse() throws Exception {
        backend.answerData("/api/group/get_all_data_list", "{\"list\":[{\"course_id\":\"3\",\"course_name\":\"Python 入门\"},"
                + "{\"course_id\":\"4\",\"course_name\":\"Java 进阶\"},{\"course_id\":\"6\",\"course_name\":\"Go 实战\"}]}");
        backend.answerData("/api/Course/updateCourseSort", "null");
        AllCourseListNewActivity activity = session.start(AllCourseListNewActivity.class, new Intent().putExtra("group_id", "5"));
        RecyclerView list = activity.findViewById(R.id.article_list);
        waitFor(() -> list.getChildCount() == 3);

        // Long-press the first row, drag it below the second one and let go before the screen runs on.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        float y = (first.getTop() + first.getBottom()) / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, y);
        // The finger stays down while the clock moves past the long-press timeout plus 100 ms of
        // margin, which turns the press into the start of a drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The target is the first row's middle shifted by the distance between the two rows'
        // bottoms, plus 5 px so it passes the second row. With rows 100 px tall at 0 and 100, y is
        // 50 and to is 50 + 200 - 100 + 5 = 155.
        float to = y + second.getBottom() - first.getBottom() + 5;
        // Five equal moves are sent rather than one jump; with the numbers above they land at 71,
        // 92, 113, 134 and 155.
        for (int step = 1; step <= 5; step++) touch(list, down, MotionEvent.ACTION_MOVE, y + (to - y) * step / 5);
        touch(list, down, MotionEvent.ACTION_UP, to);
        // A second of idle time lets the drop and anything it posts finish running before the test
        // waits for the sort request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> backend.requests("/api/Course/updateCourseSort").size() == 1);
        // The body is URL-decoded before matching. Course 3, now in second place, is expected with
        // course_sort=2.
        String sort = URLDecoder.decode(backend.requests("/api/Course/updateCourseSort").get(0).getBody().readUtf8(), "UTF-8");
        assertTrue(sort, sort.contains("course_id=3") && sort.contains("group_id=5") && sort.contains("course_sort=2"));

        // The rows were moved, not bound again: the top row is now the second course and opens it.
        View top = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Java 进阶", ((TextView) top.findViewById(R.id.tv_course_name)).getText().toString());
        tap(top);
        assertEquals("4", shadowOf(activity).getNextStartedActivity().getStringExtra("courseId"));
    }
}
