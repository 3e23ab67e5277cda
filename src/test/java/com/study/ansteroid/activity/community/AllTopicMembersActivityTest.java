/*
 * Follows a group admin from the group settings screen, through the full member list, to one
 * member's settings, where the second menu item mutes that member. The settings screen is built
 * with Robolectric directly and is torn down once the list it launched is running. Each later
 * screen is started from the intent the previous tap produced, so group id 10 and the admin flag
 * travel through those intents into the mute request.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A group admin opens all members from the group's settings, picks one and mutes them. */
@RunWith(RobolectricTestRunner.class)
public class AllTopicMembersActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void anAdminMutesAMember() throws Exception {
        backend.answerData("/api/topic/topic_show_user", "[{\"member_id\":5,\"member_nickname\":\"小王\",\"member_avater\":\"a.png\",\"member_username\":\"13800000000\",\"tu_status\":0,\"is_blackuser\":0}]");
        backend.answer("/api/topic/topic_banned_user", "{\"code\":1,\"msg\":\"成功\"}");
        backend.answerData("/api/topic/topic_user_list", "{\"topic_title\":\"晨读打卡\",\"is_admin\":1,\"list\":[{\"member_id\":5,\"member_nickname\":\"小王\"}]}");
        ActivityController<GroupDetailActivity> settings = Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("targetId", "10")).setup();
        GroupDetailActivity group = settings.get();
        // A non-empty group name shows that the reply has been applied, including is_admin 1.
        waitFor(() -> ((TextView) group.findViewById(R.id.group_name)).getText().length() > 0);
        tap(group.findViewById(R.id.group_member_size_item));
        Intent all = shadowOf(group).getNextStartedActivity();
        // is_admin 1 must reach the list as the isAdmin extra; because the default is false, a
        // missing extra makes this fail.
        assertTrue(all.getBooleanExtra("isAdmin", false));
        AllTopicMembersActivity list = session.start(AllTopicMembersActivity.class, all);
        // The controller goes through pause, stop and destroy in lifecycle order, after the list
        // screen is up.
        settings.pause().stop().destroy();
        RecyclerView users = list.findViewById(R.id.user_list);
        waitFor(() -> users.getChildCount() == 1);
        assertEquals("小王", ((TextView) users.getChildAt(0).findViewById(R.id.user_nickname)).getText().toString());

        tap(users.getChildAt(0));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MemberSettingActivity.class.getName(), next.getComponent().getClassName());
        MemberSettingActivity member = session.start(MemberSettingActivity.class, next);
        assertEquals("13800000000", ((TextView) member.findViewById(R.id.user_nickname)).getText().toString());

        tap(member.getAppTitleView().findViewById(R.id.right_text));
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = menu.findViewById(R.id.listView);
        // Position 1 of the menu adapter is rendered so its label can be checked before that same
        // position is clicked.
        assertEquals("禁言", ((TextView) items.getAdapter().getView(1, null, items).findViewById(R.id.item_text)).getText().toString());
        items.performItemClick(null, 1, 1);
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        String body = backend.requests("/api/topic/topic_banned_user").get(0).getBody().readUtf8();
        // topic_id 10 is the targetId the settings screen was built with, member_id 5 is the
        // tapped row's member, and status -1 is the value the mute item is expected to send.
        assertTrue(body, body.contains("topic_id=10") && body.contains("member_id=5") && body.contains("status=-1"));
    }
}
