package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.CourseDetailActivity;
import com.study.backend.Backend;
import com.study.networklirary.host.UrlContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Job 22: browse and search all courses of a community. */
@RunWith(RobolectricTestRunner.class)
public class AllCourseListNewActivityTest {
    private Backend backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        UrlContainer.ServiceUrl = backend.url();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        backend.close();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @Test
    public void aCourseOfTheListOpensAndASearchAsksByName() throws Exception {
        backend.answerData("/api/group/get_all_data_list", "{\"list\":[{\"course_id\":\"3\",\"course_name\":\"Python 入门\",\"course_visitprice\":0},"
                + "{\"course_id\":\"4\",\"course_name\":\"Java 进阶\",\"course_visitprice\":30,\"course_user_is\":1}]}");
        AllCourseListNewActivity activity = start(AllCourseListNewActivity.class,
                new Intent().putExtra("group_id", "5"));
        RecyclerView list = activity.findViewById(R.id.article_list);
        waitFor(() -> list.getChildCount() == 2);
        TextView price = list.getChildAt(1).findViewById(R.id.tv_price);
        assertEquals("¥30.0", price.getText().toString());
        assertEquals("已购", ((TextView) list.getChildAt(1).findViewById(R.id.bt_buy)).getText().toString());

        tap(list.getChildAt(1));
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("4", course.getStringExtra("courseId"));

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("Java");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> backend.requests("/api/group/get_all_data_list").size() == 2);
        String query = backend.requests("/api/group/get_all_data_list").get(1).getRequestUrl().query();
        assertTrue(query, query.contains("course_name=Java") && query.contains("page=1") && query.contains("group_id=5"));
    }
}
