package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.backend.Backend;
import com.study.networklirary.host.UrlContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** Job 78: the owner of a discussion group changes its settings. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        UrlContainer.ServiceUrl = backend.url();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private GroupDetailActivity open(int allBanned) throws InterruptedException {
        backend.answerData("/api/topic/topic_user_list", "{\"topic_title\":\"晨读打卡\",\"topic_announcement\":\"每天七点\",\"is_admin\":1,"
                + "\"topic_allbanned\":" + allBanned + ",\"list\":[{\"member_id\":5,\"member_nickname\":\"小王\"}]}");
        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("targetId", "10")).setup().get();
        TextView name = activity.findViewById(R.id.group_name);
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void theOwnersFirstToggleBansTheWholeGroup() throws Exception {
        backend.answer("/api/topic/bannedUser", "{\"code\":1,\"msg\":\"成功\"}");
        GroupDetailActivity activity = open(0);
        assertEquals("解散并退出", ((Button) activity.findViewById(R.id.group_quit)).getText().toString());

        tap(activity.findViewById(R.id.sw_group_banned));
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        String body = backend.requests("/api/topic/bannedUser").get(0).getBody().readUtf8();
        assertTrue(body, body.contains("topic_id=10") && body.contains("status=1"));
    }

    @Test
    public void aBannedGroupLoadsWithoutRequestAndLiftsOnToggle() throws Exception {
        backend.answer("/api/topic/bannedUser", "{\"code\":1,\"msg\":\"成功\"}");
        GroupDetailActivity activity = open(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, backend.requests("/api/topic/bannedUser").size());

        tap(activity.findViewById(R.id.sw_group_banned));
        waitFor(() -> backend.requests("/api/topic/bannedUser").size() == 1);
        assertTrue(backend.requests("/api/topic/bannedUser").get(0).getBody().readUtf8().contains("status=2"));
    }
}
