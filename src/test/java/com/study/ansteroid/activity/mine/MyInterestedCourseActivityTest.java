/*
 * Covers the interested-courses screen for a user whose checkGroupRole answer has has_group 1. The
 * first test turns the pager to page 1 and taps a course whose showInsterestedGroup answer has
 * if_ingroup 0. It then follows the dialog's tv_go to JoinInCommunityActivity with the group id.
 * The second test stays on the group-members page and picks a community in the NumberPicker of the
 * img_filter dialog. It checks that the reload carries that community's group_id, then taps a
 * row's img_interested with if_ingroup 1 and expects a course to open. courseName and numberPicker
 * are lookup helpers for these steps.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.Screen;
import com.study.ansteroid.activity.index.JoinInCommunityActivity;
import com.study.ansteroid.fragment.mine.GroupMemberInterestedCourseFragment;
import com.study.ansteroid.fragment.mine.MyInterestedCourseFragment;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A group owner sees interested courses, his members' by community, and goes to join a course's community. */
@RunWith(RobolectricTestRunner.class)
public class MyInterestedCourseActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;
    private ActivityController<MyInterestedCourseActivity> controller;

    @Before
    public void setUp() throws Exception {
        AsteroidApplication.setToken("t");
    }

    @Test
    public void aCourseOfAnotherCommunityLeadsToJoiningIt() throws Exception {
        backend.answerData("/api/Interested/checkGroupRole", "{\"has_group\":1}");
        backend.answerData("/api/Interested/myInterested", "{\"total\":1,\"current_page\":1,\"last_page\":1,"
                + "\"data\":[{\"course_id\":6401,\"course_name\":\"课程jobsi\",\"course_interested\":2,\"member_nickname\":\"师\"}]}");
        // if_ingroup 0 is the case this test follows to joining, and the group id 6402 given here
        // is the one expected on the join screen.
        backend.answerData("/api/Interested/showInsterestedGroup",
                "{\"if_ingroup\":0,\"course_id\":6401,\"group_id\":6402,\"group_name\":\"社群jobsi\"}");
        controller = session.keep(Robolectric.buildActivity(MyInterestedCourseActivity.class).setup());
        MyInterestedCourseActivity activity = controller.get();
        // Switching pages needs the adapter, so the wait covers both the pager view and its
        // adapter.
        waitFor(() -> activity.findViewById(R.id.viewpager) != null && ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter() != null);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Waits on the text dump until the course row has been drawn on the page that was switched
        // to.
        waitFor(() -> Screen.dump(activity.getWindow().getDecorView()).contains("课程jobsi"));

        // The row is looked up inside the MyInterestedCourseFragment page, not across the whole
        // window.
        RecyclerView list = Screen.page(activity, MyInterestedCourseFragment.class).findViewById(R.id.recycler_view_knowledge_quiz_list);
        tap(list.getChildAt(0));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_go));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JoinInCommunityActivity.class.getName(), next.getComponent().getClassName());
        // group_id comes from the showInsterestedGroup answer (6402), not from the course (6401).
        assertEquals("6402", next.getStringExtra("group_id"));
        // The course id 6401 must appear in the body of the request made for the dialog.
        assertTrue(backend.requests("/api/Interested/showInsterestedGroup").stream()
                .anyMatch(r -> r.getBody().readUtf8().contains("6401")));
    }

    @Test
    public void pickingACommunityInTheFilterShowsItsMembersCourses() throws Exception {
        String courses = "/api/Interested/groupUserInsterested";
        backend.answerData("/api/Interested/checkGroupRole", "{\"has_group\":1}");
        // The courses path answers the unfiltered load first and is given a new answer before the
        // filter is applied.
        backend.answerData(courses, "{\"current_page\":1,\"last_page\":1,\"data\":[{\"course_id\":1,\"course_name\":\"全部社群的课\"}]}");
        backend.answerData("/api/Interested/showUserGroupList", "[{\"group_id\":6403,\"group_name\":\"社群乙\"}]");
        controller = session.keep(Robolectric.buildActivity(MyInterestedCourseActivity.class).setup());
        MyInterestedCourseActivity activity = controller.get();
        waitFor(() -> Screen.page(activity, GroupMemberInterestedCourseFragment.class) != null);
        RecyclerView list = Screen.page(activity, GroupMemberInterestedCourseFragment.class).findViewById(R.id.recycler_view_knowledge_quiz_list);
        // Row 0 holds img_filter and the first course sits at row 1, so two children mean that
        // exactly one course is shown; see courseName.
        waitFor(() -> list.getChildCount() == 2 && "全部社群的课".equals(courseName(list)));

        // The new answer is set before the filter tap, so the reload returns the chosen
        // community's own list.
        backend.answerData(courses, "{\"current_page\":1,\"last_page\":1,\"data\":[{\"course_id\":2,\"course_name\":\"社群乙的课\"}]}");
        tap(list.getChildAt(0).findViewById(R.id.img_filter));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // setValue(1) selects an entry in the picker, and the request below shows that this maps
        // to group 6403, the only group in the showUserGroupList answer.
        numberPicker(picker.getWindow().getDecorView()).setValue(1);
        tap(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> backend.requests(courses).size() == 2);
        // The filter is sent as a query parameter of the second request, not in a form body.
        assertEquals("6403", backend.requests(courses).get(1).getRequestUrl().queryParameter("group_id"));
        waitFor(() -> "社群乙的课".equals(courseName(list)));

        // the row's transfer action: a course of a community I am in opens its detail
        backend.answerData("/api/Interested/showInsterestedGroup", "{\"if_ingroup\":1,\"course_id\":2,\"group_id\":6403}");
        tap(list.getChildAt(1).findViewById(R.id.img_interested));
        // peek leaves the intent in place, so getNextStartedActivity can still take it on the next
        // line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("courseId"));
    }

    /**
     * Reads the course name from row 1, the row below the filter row, and returns null while that
     * row does not exist yet so that it can be polled.
     */
    private static String courseName(RecyclerView list) {
        View row = list.getChildAt(1);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_course_name)).getText().toString();
    }

    /**
     * Depth-first search of the view tree that returns the first NumberPicker found, or null if
     * there is none.
     */
    private static NumberPicker numberPicker(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = numberPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
