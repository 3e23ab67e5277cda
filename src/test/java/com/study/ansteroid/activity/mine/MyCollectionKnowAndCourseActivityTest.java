package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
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


/** Job 63: my collected courses, opened from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionKnowAndCourseActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        UrlContainer.ServiceUrl = backend.url();
        AsteroidApplication.setToken("t");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void aCollectedCourseIsListedAndOpens() throws Exception {
        backend.answerData("/api/course/my_collection_list", "{\"current_page\":1,\"last_page\":1,\"list\":[{\"course_id\":12,"
                + "\"course_name\":\"Python 入门\",\"member_nickname\":\"王老师\",\"course_people_num\":20}]}");
        MyCollectionKnowAndCourseActivity activity = Robolectric.buildActivity(MyCollectionKnowAndCourseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_collection_course_list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Python 入门", ((TextView) list.getChildAt(0).findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("讲师: 王老师", ((TextView) list.getChildAt(0).findViewById(R.id.tv_lecturer)).getText().toString());

        tap(list.getChildAt(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("courseId"));
    }
}
