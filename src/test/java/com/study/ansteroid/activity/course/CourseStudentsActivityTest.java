/*
 * Robolectric tests of a course's student list (progress, reminders, a progress filter) and of
 * paging through a course's community groups, run against a stubbed backend. setUp stubs the
 * member list with one student, and open() starts CourseStudentsActivity for course 12 and waits
 * for that row. The tests drive dialogs, pull-ups and EventBus posts, then check requests and the
 * views shown.
 */
package com.study.ansteroid.activity.course;

import static com.study.ansteroid.Screen.pullUp;
import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.net.URLDecoder;

/** The owner follows the course's students and reminds one of them to study. */
@RunWith(RobolectricTestRunner.class)
public class CourseStudentsActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // One student, member_id 5, at progression 30, shown as "30%"; every test gets this
        // answer.
        backend.answerData("/api/course/course_member_to", "{\"list\":[{\"member_id\":\"5\",\"member_nickname\":\"小王\",\"progression\":30}]}");
    }

    private CourseStudentsActivity open() throws InterruptedException {
        // The course id travels as an int extra here; requests carry it as course_id=12.
        CourseStudentsActivity activity = session.start(CourseStudentsActivity.class, new Intent().putExtra("courseId", 12));
        RecyclerView list = activity.findViewById(R.id.studentList);
        waitFor(() -> list.getChildCount() == 1);
        return activity;
    }

    @Test
    public void remindsAStudentBehindSchedule() throws Exception {
        backend.answer("/api/course/course_remind_to_member", "{\"code\":1,\"msg\":\"提醒成功\"}");
        CourseStudentsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.studentList);
        assertEquals("30%", ((TextView) list.getChildAt(0).findViewById(R.id.tv_progress)).getText().toString());

        tap(list.getChildAt(0));
        // Tapping a student row opens the reminder dialog, picked up as the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_note)).setText("本周请学完第三章");
        tap(dialog.findViewById(R.id.tv_save));
        // The dialog closes once the reminder answer arrives.
        waitFor(() -> !dialog.isShowing());

        assertEquals("提醒成功", ShadowToast.getTextOfLatestToast());
        // The body is URL-decoded first because the Chinese note is percent-encoded in the form.
        String body = URLDecoder.decode(backend.requests("/api/course/course_remind_to_member").get(0).getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("course_id=12") && body.contains("member_id=5") && body.contains("content=本周请学完第三章"));
    }

    @Test
    public void aBigCommunityCourseListsItsGroups() throws Exception {
        // A single group on a single page; this screen takes courseId as a String extra.
        backend.answerData("/api/group/find_group_next_course", "{\"current_page\":1,\"data\":[{\"course_id\":12,\"group_name\":\"旅途大千\","
                + "\"course_people_num\":1,\"see\":1,\"group_people\":34}],\"last_page\":1,\"per_page\":10,\"total\":1}");
        CourseCommunityActivity activity = session.start(CourseCommunityActivity.class, new Intent().putExtra("courseId", "12").putExtra("group_id", "3"));
        RecyclerView list = activity.findViewById(R.id.course_community_list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("旅途大千", ((TextView) list.getChildAt(0).findViewById(R.id.tv_community_name)).getText().toString());

        View refresh = activity.findViewById(R.id.pull_to_refresh); // each answer ends the pull, so another one asks again
        pullUp(refresh);
        // The stub answers every request alike, so the first pull appends the same group again,
        // giving two rows.
        waitFor(() -> list.getChildCount() == 2);
        pullUp(refresh);
        // Three requests: the first load plus one for each pull.
        waitFor(() -> backend.requests("/api/group/find_group_next_course").size() == 3);
    }

    @Test
    public void aProgressFilterReloadsFromTheFirstPage() throws Exception {
        CourseStudentsActivity activity = open();
        // Posts the filter value with the tag the screen listens on, as a progress picker would.
        EventBus.getDefault().post("50", "tag_select_course_progress");
        // A second member-list request means the filter triggered a reload.
        waitFor(() -> backend.requests("/api/course/course_member_to").size() == 2);
        // Idling applies the reloaded list and labels on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // The first tv_progress in the activity's view tree reads the chosen filter.
        assertEquals("50%", ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString());
        String query = backend.requests("/api/course/course_member_to").get(1).getRequestUrl().query();
        // The reload carries the filter and starts again at page 1 for the same course.
        assertTrue(query, query.contains("search=50") && query.contains("page=1") && query.contains("course_id=12"));
        assertFalse(activity.isFinishing());
    }
}
