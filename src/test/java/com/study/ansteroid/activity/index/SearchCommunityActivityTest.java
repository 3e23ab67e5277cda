/*
 * Covers the community search screen by stubbing a two-entry tag cloud and a one-result name
 * search, then following each path to the screen it opens. A tag whose is_group is 1 opens the
 * community detail screen. A typed name goes to the results list, where a row with is_group 0
 * opens the join screen for that group.
 */
package com.study.ansteroid.activity.index;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.CommunityDetailNewActivity;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Find a community in the tag cloud or by name. */
@RunWith(RobolectricTestRunner.class)
public class SearchCommunityActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // Every test runs with the token set before any screen starts.
        AsteroidApplication.setToken("t");
    }

    @Test
    public void aTagOpensMyCommunityAndASearchResultOffersToJoin() throws Exception {
        backend.answerData("/api/group/group_search_page_v2", "{\"is_small_group\":1,\"list\":[{\"group_id\":\"17\",\"group_name\":\"北南\",\"is_group\":1},"
                + "{\"group_id\":\"18\",\"group_name\":\"东西\",\"is_group\":0}]}");
        backend.answerData("/api/group/group_search", "{\"total\":1,\"list\":[{\"group_id\":\"21\",\"group_name\":\"摄影社\",\"is_group\":0,\"group_people\":30}]}");
        SearchCommunityActivity search = session.start(SearchCommunityActivity.class, new Intent());
        ViewGroup cloud = search.findViewById(R.id.cloud_view);
        // The cloud is filled from the group_search_page_v2 reply, so two children means both
        // stubbed entries are in place.
        waitFor(() -> cloud.getChildCount() == 2);
        assertEquals("北南", ((TextView) cloud.getChildAt(0).findViewById(R.id.asteroid_name)).getText().toString());
        tap(cloud.getChildAt(0));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(CommunityDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the tapped tag's group_id, 17.
        assertEquals("17", detail.getStringExtra("group_id"));

        ((EditText) search.findViewById(R.id.et_asteroid_name)).setText(" 摄影 ");
        // The typed name has spaces around it; the GROUP_NAME extra checked below shows they are
        // trimmed before the results screen opens.
        tap(search.findViewById(R.id.tv_join_in));
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals("摄影", result.getStringExtra("GROUP_NAME"));

        GroupSearchActivity groups = session.start(GroupSearchActivity.class, result);
        RecyclerView list = groups.findViewById(R.id.group_list);
        // Waiting for a view holder rather than a child count makes sure position 0 is bound to
        // the search reply before its views are read.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // A group_people of 30 is shown with the 人 suffix.
        assertEquals("30人", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_people_number)).getText().toString());
        // The search goes out as a query parameter, with the trimmed name percent-encoded as
        // UTF-8.
        assertTrue(backend.requests("/api/group/group_search").get(0).getRequestUrl().toString().contains("search_value=%E6%91%84%E5%BD%B1"));
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent join = shadowOf(groups).getNextStartedActivity();
        assertEquals(JoinInCommunityActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("21", join.getStringExtra("group_id"));
    }
}
