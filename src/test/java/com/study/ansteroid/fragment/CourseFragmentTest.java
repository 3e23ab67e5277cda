/*
 * Checks the course tab of the main screen. With has_course 1 a second tab appears, and the study
 * list request is sent with type=2. The list nests a ListView of courses inside each community
 * row. Tapping a course passes its course and community ids to the detail screen, and the tab's
 * search icon opens the community search.
 */
package com.study.ansteroid.fragment;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.MainActivity;
import com.study.ansteroid.R;
import com.study.ansteroid.Screen;
import com.study.ansteroid.activity.course.CourseDetailActivity;
import com.study.ansteroid.activity.index.SearchCommunityActivity;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The course tab shows my study list, and 我的课程 when I have courses; its search icon. */
@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // A token is set before the screens start, so their requests carry one.
        AsteroidApplication.setToken("t");
        // MainActivity asks for the version check on start, so each test answers it here.
        backend.answerData("/api/login/che_size", "{\"version_id\":0}");
    }

    @Test
    public void theStudyListOpensACourseAndMyCoursesTabAppears() throws Exception {
        // has_course 1 is the condition for the second, my-courses tab.
        backend.answerData("/api/index/checkCourseUser", "{\"has_course\":1}");
        // One community, group 7, holds one course, 12, at 40 percent progress.
        backend.answerData("/api/index/showcourse", "{\"current_page\":1,\"last_page\":1,\"group_list\":[{\"group_id\":\"7\","
                + "\"group_name\":\"Python 社区\",\"list\":[{\"course_id\":\"12\",\"course_name\":\"Python 入门\",\"progression\":40,\"group_id\":\"7\"}]}]}");
        MainActivity main = session.start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.btn_loan));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // The wait needs both the second tab and at least one showcourse request, since they
        // arrive separately.
        waitFor(() -> tabs.getTabCount() == 2 && backend.requests("/api/index/showcourse").size() > 0);
        assertEquals("我的课程", tabs.getTabAt(1).getText().toString());
        // getPath includes the query string, so type=2 is looked for there and not in a body.
        assertTrue(backend.requests("/api/index/showcourse").stream().anyMatch(r -> r.getPath().contains("type=2")));

        RecyclerView list = main.findViewById(R.id.course_list);
        waitFor(() -> list.getChildCount() == 1);
        // Each row of the outer RecyclerView holds its own ListView of that community's courses.
        ListView courses = list.getChildAt(0).findViewById(R.id.lv_course_list);
        waitFor(() -> courses.getChildCount() == 1);
        TextView community = list.getChildAt(0).findViewById(R.id.tv_community_name);
        assertEquals("Python 社区", community.getText().toString());
        // Comparing the name's bottom with the course list's top shows the name is laid out above
        // the courses.
        assertTrue("the community's name stands above its courses", community.getBottom() <= courses.getTop());
        View row = courses.getChildAt(0);
        assertEquals("Python 入门", ((TextView) row.findViewById(R.id.tv_course_name)).getText().toString());
        // progression 40 is shown as "40%".
        assertEquals("40%", ((TextView) row.findViewById(R.id.tv_progress)).getText().toString());

        tap(row.findViewById(R.id.course_item));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // Both ids reach the detail screen as strings, with course_id under the courseId key and
        // group_id under its own name.
        assertEquals("12", next.getStringExtra("courseId"));
        assertEquals("7", next.getStringExtra("group_id"));

        View tab = Screen.page(main, CourseFragment.class);
        ImageView search = tab.findViewById(R.id.iv_search);
        // A non-null drawable shows the search icon actually has an image set.
        assertNotNull(search.getDrawable());
        tap(search);
        // The search icon opens SearchCommunityActivity.
        assertEquals(SearchCommunityActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
