/*
 * Tests the discussion group's detail page from the owner's side and a plain member's side. It
 * covers the all-ban switch, renaming through the name screen, and removing a member through the
 * delete screen. answerTopic queues the topic answer that fills the page, with the ban flag, the
 * admin flag and the member list as parameters. open starts the page for topic 10 and waits for
 * its name. The page is kept in the screen field so it stays live while the rename or delete
 * screen works, and the tests then check that it refreshed.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** The owner of a discussion group changes its settings and removes members. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {
    /**
     * The default single member; member_id 5 keeps it distinct from the removed member 6.
     */
    private static final String XIAO_WANG = "{\"member_id\":5,\"member_nickname\":\"小王\"}";
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;
    /**
     * Held through session.keep so the page can be checked after other screens start from it.
     */
    private ActivityController<GroupDetailActivity> screen;

    /**
     * is_admin 1 is the owner's view in these tests; allBanned sets topic_allbanned.
     */
    private GroupDetailActivity open(int allBanned) throws InterruptedException {
        return open(allBanned, 1, XIAO_WANG);
    }

    private void answerTopic(int allBanned, int isAdmin, String members) {
        // is_admin 1 gives the owner's quit label and the ban controls, while 2 hides them.
        backend.answerData("/api/topic/topic_user_list", "{\"topic_title\":\"晨读打卡\",\"topic_announcement\":\"每天七点\",\"is_admin\":" + isAdmin + ","
                + "\"topic_allbanned\":" + allBanned + ",\"list\":[" + members + "]}");
    }

    private GroupDetailActivity open(int allBanned, int isAdmin, String members) throws InterruptedException {
        answerTopic(allBanned, isAdmin, members);
        // targetId 10 is the topic_id expected in every request the page posts.
        screen = session.keep(Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("targetId", "10")).setup());
        GroupDetailActivity activity = screen.get();
        TextView name = activity.findViewById(R.id.group_name);
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void theOwnersFirstToggleBansTheWholeGroup() throws Exception {
        backend.answer("/api/topic/bannedUser", "{\"code\":1,\"msg\":\"成功\"}");
        GroupDetailActivity activity = open(0);
        // The quit button's text depends on is_admin; 1 gives the owner's label.
        assertEquals("解散并退出", ((Button) activity.findViewById(R.id.group_quit)).getText().toString());

        // With topic_allbanned 0, the first toggle must ban everyone, sending status=1 for
        // topic_id 10.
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
        // Opening a page that is already banned must set the switch without posting; a listener
        // firing on load would send a bannedUser request.
        assertEquals(0, backend.requests("/api/topic/bannedUser").size());

        tap(activity.findViewById(R.id.sw_group_banned));
        waitFor(() -> backend.requests("/api/topic/bannedUser").size() == 1);
        // status=2 lifts the ban, the opposite of status=1 in the toggle above.
        assertTrue(backend.requests("/api/topic/bannedUser").get(0).getBody().readUtf8().contains("status=2"));
    }

    @Test
    public void aPlainMemberHasNoAllBanSwitch() throws Exception {
        GroupDetailActivity activity = open(0, 2, XIAO_WANG);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("退出讨论组", ((Button) activity.findViewById(R.id.group_quit)).getText().toString());
        // Both the switch and its row must be hidden, so a member cannot reach the ban.
        assertFalse(activity.findViewById(R.id.sw_group_banned).isShown());
        assertFalse(activity.findViewById(R.id.ll_group_forbidden_words).isShown());
    }

    @Test
    public void theOwnerRenamesTheGroupFromItsNameRow() throws Exception {
        backend.answer("/api/topic/topic_edit", "{\"code\":1,\"msg\":\"成功\"}");
        GroupDetailActivity activity = open(0);
        // The name row starts the rename screen, and its field is prefilled with the current
        // title.
        tap(activity.findViewById(R.id.ll_group_name));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicNameActivity.class.getName(), edit.getComponent().getClassName());
        TopicNameActivity rename = session.start(TopicNameActivity.class, edit);
        EditText name = rename.findViewById(R.id.et_community_name);
        assertEquals("晨读打卡", name.getText().toString());

        name.setText("晚读打卡");
        // The rename screen's title-bar right text saves the new name.
        tap(rename.getAppTitleView().findViewById(R.id.right_text));
        TextView shown = activity.findViewById(R.id.group_name);
        // The detail page, still alive, must show the new title without being reopened.
        waitFor(() -> "晚读打卡".equals(shown.getText().toString()));
        // The title is Chinese, so the body is decoded before checking.
        String body = URLDecoder.decode(backend.requests("/api/topic/topic_edit").get(0).getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("topic_id=10") && body.contains("topic_title=晚读打卡"));
    }

    @Test
    public void removingAMemberKeepsTheNameAndDropsThemFromTheGrid() throws Exception {
        String xiaoLi = "{\"member_id\":6,\"member_nickname\":\"小李\"}";
        // topic_show_user feeds the delete screen's list of both members.
        backend.answerData("/api/topic/topic_show_user", "[" + XIAO_WANG + "," + xiaoLi + "]");
        backend.answer("/api/topic/topic_del_user", "{\"code\":1,\"msg\":\"成功\"}");
        GroupDetailActivity activity = open(0, 1, XIAO_WANG + "," + xiaoLi);
        GridView grid = activity.findViewById(R.id.gridview);
        // Waits until all grid cells are laid out before tapping one by index.
        waitFor(() -> grid.getChildCount() == 3);
        tap(grid.getChildAt(2)); // the remove tile after the two members
        Intent remove = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeleteTopicMemberActivity.class.getName(), remove.getComponent().getClassName());
        DeleteTopicMemberActivity delete = session.start(DeleteTopicMemberActivity.class, remove);
        RecyclerView users = delete.findViewById(R.id.user_list);
        // Two rows, one per member from topic_show_user.
        waitFor(() -> users.getChildCount() == 2);

        // Checks the second row, member 6.
        tap(users.getChildAt(1));
        // Queues a topic answer with only member 5 before confirming, so the page's refresh after
        // the removal sees the shorter list.
        answerTopic(0, 1, XIAO_WANG);
        tap(delete.getAppTitleView().findViewById(R.id.right_text));
        // A second topic_user_list request and two grid cells, one member plus the remove tile,
        // show that the page reloaded.
        waitFor(() -> backend.requests("/api/topic/topic_user_list").size() == 2 && grid.getChildCount() == 2);
        assertTrue(backend.requests("/api/topic/topic_del_user").get(0).getBody().readUtf8().contains("member_id=6"));
        // The reload must leave the group's title unchanged.
        assertEquals("晨读打卡", ((TextView) activity.findViewById(R.id.group_name)).getText().toString());
        // The remaining cell holds member 5, so the removed member is the one gone.
        assertEquals("小王", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_username)).getText().toString());
    }
}
