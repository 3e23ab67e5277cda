package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.Screen;
import com.study.ansteroid.activity.index.JoinInCommunityActivity;
import com.study.ansteroid.fragment.mine.MyInterestedCourseFragment;
import com.study.backend.Backend;
import com.study.networklirary.host.UrlContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** Job 64: a group owner taps an interested course of a community he is not in and goes to join it. */
@RunWith(RobolectricTestRunner.class)
public class MyInterestedCourseActivityTest {
    private Backend backend;
    private ActivityController<MyInterestedCourseActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        UrlContainer.ServiceUrl = backend.url();
        AsteroidApplication.setToken("t");
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        backend.close();
    }

    @Test
    public void aCourseOfAnotherCommunityLeadsToJoiningIt() throws Exception {
        backend.answerData("/api/Interested/checkGroupRole", "{\"has_group\":1}");
        backend.answerData("/api/Interested/myInterested", "{\"total\":1,\"current_page\":1,\"last_page\":1,"
                + "\"data\":[{\"course_id\":6401,\"course_name\":\"课程jobsi\",\"course_interested\":2,\"member_nickname\":\"师\"}]}");
        backend.answerData("/api/Interested/showInsterestedGroup",
                "{\"if_ingroup\":0,\"course_id\":6401,\"group_id\":6402,\"group_name\":\"社群jobsi\"}");
        controller = Robolectric.buildActivity(MyInterestedCourseActivity.class).setup();
        MyInterestedCourseActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.viewpager) != null && ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter() != null);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> Screen.dump(activity.getWindow().getDecorView()).contains("课程jobsi"));

        RecyclerView list = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyInterestedCourseFragment) list = f.getView().findViewById(R.id.recycler_view_knowledge_quiz_list);
        }
        tap(list.getChildAt(0));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_go));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JoinInCommunityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6402", next.getStringExtra("group_id"));
        assertTrue(backend.requests("/api/Interested/showInsterestedGroup").stream()
                .anyMatch(r -> r.getBody().readUtf8().contains("6401")));
    }
}
