package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.backend.Backend;
import com.study.entitylibrary.community.GoodFriendActivityResponse;
import com.study.networklirary.host.UrlContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;


/** Job 41: run a friend-assist campaign. */
@RunWith(RobolectricTestRunner.class)
public class GoodFriendsHelpActivityTest {
    private Backend backend;
    private ActivityController<GoodFriendsHelpActivity> screen;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        UrlContainer.ServiceUrl = backend.url();
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) screen.pause().stop().destroy();
        backend.close();
    }

    @Test
    public void aCampaignIsListedOpensItsStatisticsAndTakesAnEdit() throws Exception {
        backend.answerData("/api/activity/activitylist", "{\"current_page\":1,\"last_page\":1,\"data\":[{\"act_id\":4101,\"act_type\":1,"
                + "\"act_name\":\"拉新助力\",\"act_people\":3,\"act_startime\":\"2026-12-01\",\"act_endtime\":\"2026-12-31\",\"course_count\":2}]}");
        screen = Robolectric.buildActivity(GoodFriendsHelpActivity.class, new Intent().putExtra("group_id", "41")).setup();
        GoodFriendsHelpActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_activity);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(backend.requests("/api/activity/activitylist").get(0).getRequestUrl().query().contains("group_id=41"));
        View row = list.getChildAt(0);
        assertEquals("拉新助力", text(row, R.id.tv_activity_name));
        assertEquals("活动课程: 2节", text(row, R.id.tv_activity_course_num));
        assertEquals("2026/12/01～2026/12/31", text(row, R.id.tv_activity_date));

        tap(row);
        Intent count = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodFriendsHelpCountActivity.class.getName(), count.getComponent().getClassName());
        assertEquals("4101", count.getStringExtra("actId"));

        GoodFriendActivityResponse.DataBean.ListBean edited = new GoodFriendActivityResponse.DataBean.ListBean();
        edited.actId = 4101;
        edited.actPeople = 5;
        edited.actStartime = "2026-12-02";
        edited.actEndtime = "2026-12-30";
        edited.courseCount = 2;
        EventBus.getDefault().post(edited, "add_or_edit_activity");
        waitFor(() -> "活动要求: 5人".equals(text(list.getChildAt(0), R.id.tv_activity_require)));
        assertEquals("2026/12/02～2026/12/30", text(list.getChildAt(0), R.id.tv_activity_date));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
