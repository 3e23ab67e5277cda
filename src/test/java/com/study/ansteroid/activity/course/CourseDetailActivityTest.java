/*
 * Drives the course detail screen for course 12 against primed backend replies. It checks the
 * fields drawn from the detail reply, collecting the course, the hand-off to the study screen, and
 * a refused collection. Each test starts the activity through open(), which waits until the course
 * name is filled so that later assertions don't race the detail load.
 */
package com.study.ansteroid.activity.course;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** A course's detail page, and collecting the course. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {
    /**
     * JUnit creates a new test instance per test, so each test gets its own Session, and backend
     * is read from it at construction.
     */
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // Every test gets this detail reply: 5 collections with is_collection 0, which the collect
        // tests count up from. Its visitprice of 99 is shown as "99.0".
        backend.answerData("/api/course/detailcourse", "{\"coursename\":\"Python 入门\",\"course_type\":2,\"visitprice\":99,"
                + "\"gift_num\":\"3\",\"people_num\":\"20\",\"collection\":5,\"is_collection\":0,\"member_nickname\":\"王老师\","
                + "\"gtype_id\":2,\"role_type\":0,\"is_purchase\":1,\"course_upstatus\":\"1\"}");
    }

    private CourseDetailActivity open() throws InterruptedException {
        CourseDetailActivity activity = session.start(CourseDetailActivity.class, new Intent().putExtra("courseId", "12"));
        TextView name = activity.findViewById(R.id.tv_course_name);
        // The name field is filled only once the detail reply has been applied, so a non-empty
        // name marks the page as loaded.
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void theDetailIsShownAndTheCourseCollected() throws Exception {
        // The collect call is answered with null data, which this test treats as a successful
        // collect.
        backend.answerData("/api/course/course_collection", "null");
        CourseDetailActivity activity = open();
        assertEquals("Python 入门", ((TextView) activity.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("讲师：王老师", ((TextView) activity.findViewById(R.id.tv_lecturer_name)).getText().toString());
        assertEquals("99.0", ((TextView) activity.findViewById(R.id.tv_group_price)).getText().toString());
        assertEquals("立即学习", ((TextView) activity.findViewById(R.id.tv_join_course)).getText().toString());

        // Tapping the star takes the count from 5 to 6 and marks the image selected. The request
        // body must carry the course id given in the intent extra.
        tap(activity.findViewById(R.id.img_collection));
        TextView count = activity.findViewById(R.id.tv_collection);
        waitFor(() -> "6".equals(count.getText().toString()));
        assertTrue(activity.findViewById(R.id.img_collection).isSelected());
        assertTrue(backend.requests("/api/course/course_collection").get(0).getBody().readUtf8().contains("course_id=12"));

        // Joining must start StudyCourseActivity with the intent's id and the course name from the
        // detail reply.
        tap(activity.findViewById(R.id.tv_join_course));
        Intent study = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudyCourseActivity.class.getName(), study.getComponent().getClassName());
        assertEquals("12", study.getStringExtra("courseId"));
        assertEquals("Python 入门", study.getStringExtra("courseName"));
    }

    @Test
    public void aRefusedCollectionIsTriedAgainOnTheNextTap() throws Exception {
        // answer is given a whole reply with code 0 and a message, not just data. The screen must
        // toast that message, leave the count at 5 and enable the star again.
        backend.answer("/api/course/course_collection", "{\"code\":0,\"msg\":\"收藏失败\"}");
        CourseDetailActivity activity = open();
        tap(activity.findViewById(R.id.img_collection));
        waitFor(() -> "收藏失败".equals(ShadowToast.getTextOfLatestToast()) && activity.findViewById(R.id.img_collection).isEnabled());
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_collection)).getText().toString());

        // A second tap must call the collect path again, never the un-collect path, which shows
        // the refusal left the course uncollected.
        tap(activity.findViewById(R.id.img_collection));
        waitFor(() -> backend.requests("/api/course/course_collection").size() == 2);
        assertEquals(0, backend.requests("/api/course/close_course_collection").size());
    }
}
