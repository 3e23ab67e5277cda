package com.study.ansteroid.fragment;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.MainActivity;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.CommunityDetailNewActivity;
import com.study.backend.Backend;
import com.study.networklirary.host.UrlContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Job 12: the list of my communities on the community tab. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {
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
    public void myCommunitiesAreListedAndOpenTheirHomePage() throws Exception {
        backend.answerData("/api/login/che_size", "{\"version_id\":1}");
        backend.answerData("/api/index/showgroup", "{\"current_page\":1,\"last_page\":1,\"list\":[{\"group_id\":\"17\",\"group_name\":\"北南\","
                + "\"group_people\":12,\"role_type\":4,\"gar_title\":\"\"}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity.findViewById(R.id.btn_invest));
        assertEquals(1, MainActivity.mViewpager.getCurrentItem());

        View[] page = new View[1];
        waitFor(() -> (page[0] = communityPage(activity)) != null
                && ((RecyclerView) page[0].findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0) != null);
        View row = ((RecyclerView) page[0].findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("北南", text(row, R.id.tv_community_name));
        assertEquals("12人", text(row, R.id.tv_community_number));
        assertEquals("讲师", text(row, R.id.tv_community_position));
        assertEquals("暂无公告", text(row, R.id.tv_article));

        tap(row.findViewById(R.id.ll_item_view));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("17", detail.getStringExtra("group_id"));
    }

    private static View communityPage(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommunityFragment) return fragment.getView();
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
