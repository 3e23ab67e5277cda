/*
 * Checks a lecturer's course list in its two kinds: drafts, loaded from my_course_caogao with type
 * 1, and recorded courses, loaded from my_course_recording with type 2. One stub template
 * describes a single course 12 in group 7, and only its course_upstatus varies between tests. A
 * draft row opens the recording screen for that course. A recorded course with course_upstatus 1
 * shows a tips dialog and opens nothing.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Screen;
import com.study.ansteroid.activity.community.RecordCourseActivity;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A lecturer's drafts and recorded courses, grouped by community. */
@RunWith(RobolectricTestRunner.class)
public class DraftListActivityTest {
    /**
     * The %d placeholder takes course_upstatus and is filled in by String.format in open.
     */
    private static final String COURSES = "{\"group_list\":[{\"group_id\":\"7\",\"group_name\":\"编程社\",\"list\":[{\"course_id\":\"12\","
            + "\"course_name\":\"Python 入门\",\"course_people_num\":\"3\",\"course_introduction\":\"从零开始\",\"course_upstatus\":%d}]}]}";
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    private DraftListActivity open(String path, int type, int upStatus) throws InterruptedException {
        backend.answerData(path, String.format(COURSES, upStatus));
        DraftListActivity activity = session.start(DraftListActivity.class, new Intent().putExtra("type", type));
        // The course name view exists only after the reply has been bound into the list.
        waitFor(() -> activity.findViewById(R.id.tv_course_name) != null);
        return activity;
    }

    /** The course's row as its list holds it. */
    private static View courseRow(DraftListActivity activity) {
        // Climbs from the name view until its parent is lv_course_list, so the returned view is
        // the list's own row, where item clicks are handled; this assumes the name sits inside
        // that list.
        View row = activity.findViewById(R.id.tv_course_name);
        while (((View) row.getParent()).getId() != R.id.lv_course_list) row = (View) row.getParent();
        return row;
    }

    @Test
    public void aDraftOpensForFurtherRecording() throws Exception {
        DraftListActivity activity = open("/api/course/my_course_caogao", 1, 0);
        String shown = Screen.dump(activity.getWindow().getDecorView());
        // A dump of the whole window is checked for the group name, the course name and the
        // introduction from the stub.
        assertTrue(shown, shown.contains("编程社") && shown.contains("Python 入门") && shown.contains("从零开始"));

        tap(courseRow(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("courseId"));
        // The recording screen gets the course id and the same type the list was opened with.
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void aRecordedCourseOnSaleCannotBeChanged() throws Exception {
        DraftListActivity activity = open("/api/course/my_course_recording", 2, 1);
        tap(courseRow(activity));
        // With course_upstatus 1, the tap starts nothing and shows the reason in a dialog instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(Screen.dump(tips.getWindow().getDecorView()).contains("该课程已上架，不能修改."));
    }
}
