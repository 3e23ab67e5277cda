/*
 * Checks the collections screen in three cases. A collected course row shows its name and its
 * lecturer line, and tapping it opens CourseDetailActivity with the course id. Pulling up the
 * knowledge tab asks for page 2. An empty knowledge list shows iv_no_content in place of the
 * refresh view. Each test gives the backend its answer before the activity is built, because the
 * lists start loading as soon as the screen is set up. knowledgeTab is the shared way into the
 * second tab and returns that fragment's root view.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.Screen;
import com.study.ansteroid.activity.course.CourseDetailActivity;
import com.study.ansteroid.fragment.community.MyCollectionKnowleddgeFragment;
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

/** My collected courses and knowledge, opened from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionKnowAndCourseActivityTest {
    /**
     * Path of the knowledge list, used both to set the answer and to count the requests made to
     * it.
     */
    private static final String KNOWLEDGE = "/api/knowledgebase/my_collection_list";
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;
    /**
     * Set only by knowledgeTab; the course test starts its activity through session.start instead.
     */
    private ActivityController<MyCollectionKnowAndCourseActivity> controller;

    @Before
    public void setUp() throws Exception {
        AsteroidApplication.setToken("t");
    }

    @Test
    public void aCollectedCourseIsListedAndOpens() throws Exception {
        // A single page (last_page 1) with one course, course_id 12, which comes back below as the
        // "courseId" extra "12".
        backend.answerData("/api/course/my_collection_list", "{\"current_page\":1,\"last_page\":1,\"list\":[{\"course_id\":12,"
                + "\"course_name\":\"Python 入门\",\"member_nickname\":\"王老师\",\"course_people_num\":20}]}");
        MyCollectionKnowAndCourseActivity activity = session.start(MyCollectionKnowAndCourseActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recycler_view_collection_course_list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Python 入门", ((TextView) list.getChildAt(0).findViewById(R.id.tv_course_name)).getText().toString());
        // The lecturer line puts "讲师: " in front of the nickname from the answer.
        assertEquals("讲师: 王老师", ((TextView) list.getChildAt(0).findViewById(R.id.tv_lecturer)).getText().toString());

        tap(list.getChildAt(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("courseId"));
    }

    @Test
    public void pullingUpTheCollectedKnowledgeLoadsItsNextPage() throws Exception {
        // last_page is 2, so a second page exists for the pull-up to fetch.
        backend.answerData(KNOWLEDGE, "{\"current_page\":1,\"last_page\":2,\"list\":[{\"kno_id\":4,\"kno_name\":\"列表切片\",\"add_time\":\"2024-01-01\"}]}");
        View page = knowledgeTab();
        RecyclerView list = page.findViewById(R.id.recycler_view_collection_course_list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("列表切片", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title_name)).getText().toString());

        // The pull-up is made on the refresh view that holds the list, not on the RecyclerView
        // itself.
        Screen.pullUp(page.findViewById(R.id.refresh_view_businesslist));
        // The first request is the initial load and a second one appears only after the pull-up;
        // its whole body is "page=2".
        waitFor(() -> backend.requests(KNOWLEDGE).size() == 2);
        assertEquals("page=2", backend.requests(KNOWLEDGE).get(1).getBody().readUtf8());
    }

    @Test
    public void noCollectedKnowledgeShowsTheEmptyPictureInsteadOfTheList() throws Exception {
        // The only page holds an empty list.
        backend.answerData(KNOWLEDGE, "{\"current_page\":1,\"last_page\":1,\"list\":[]}");
        View page = knowledgeTab();
        waitFor(() -> page.findViewById(R.id.iv_no_content).isShown());
        // With nothing to show, the refresh view is hidden rather than left empty.
        assertFalse(page.findViewById(R.id.refresh_view_businesslist).isShown());
    }

    /**
     * Builds the activity through the session so that it is kept for the test, taps the first view
     * whose text is "知识库", and then polls the fragment manager until the
     * MyCollectionKnowleddgeFragment has a view containing iv_no_content; that view is returned.
     */
    private View knowledgeTab() throws InterruptedException {
        controller = session.keep(Robolectric.buildActivity(MyCollectionKnowAndCourseActivity.class).setup());
        ArrayList<View> tab = new ArrayList<>();
        controller.get().getWindow().getDecorView().findViewsWithText(tab, "知识库", View.FIND_VIEWS_WITH_TEXT);
        tap(tab.get(0));
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the found view back.
        View[] page = new View[1];
        waitFor(() -> {
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyCollectionKnowleddgeFragment) page[0] = fragment.getView();
            }
            // Both knowledge tests pass through this check, one with a filled list and one with an
            // empty list, so iv_no_content is looked up here only for presence and not for
            // visibility.
            return page[0] != null && page[0].findViewById(R.id.iv_no_content) != null;
        });
        return page[0];
    }
}
