/*
 * Drives the join screen for community 5 under Robolectric along four routes: a free group is
 * joined at once, a paid group goes to the order screen, a group needing approval first collects a
 * reason, and a group with a finished helper activity is joined without paying. Each test stubs
 * the backend replies before starting the screen, taps a join control, then uses next to wait for
 * the screen that should open. It then checks the requests the backend recorded. The open helper
 * and the helper test both wait for the first reply to reach the views before tapping anything.
 */
package com.study.ansteroid.activity.index;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.CommunityDetailNewActivity;
import com.study.ansteroid.ui.GoodFriendActivityDialog;
import com.study.ansteroid.Session;
import com.study.backend.Backend;
import com.study.entitylibrary.index.GroupDetailBeforeResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Join a community directly, by applying with a reason, or freely once friends have helped. */
@RunWith(RobolectricTestRunner.class)
public class JoinInCommunityActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    /**
     * Splices detail into the add_group_first reply, so callers must pass comma-separated JSON
     * members without braces; act_id is fixed at 0 here, and the helper test stubs its own reply
     * with act_id 3 instead.
     */
    private JoinInCommunityActivity open(String detail) throws InterruptedException {
        backend.answerData("/api/group/add_group_first", "{\"group_name\":\"读书会\",\"group_people\":12,\"activity_detail\":{\"act_id\":0}," + detail + "}");
        JoinInCommunityActivity activity = session.start(JoinInCommunityActivity.class,
                new Intent().putExtra("group_id", "5"));
        TextView name = activity.findViewById(R.id.tv_group_name);
        // The name is filled in only once the reply has been applied, so waiting on it keeps the
        // taps that follow from acting on a screen that has not loaded.
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void aFreeCommunityIsJoinedAndOpened() throws Exception {
        backend.answer("/api/group/user_add_group", "{\"code\":1,\"msg\":\"加入成功\"}");
        // A group_intomoney of 0 is what both the free price label and the direct join rest on
        // here.
        JoinInCommunityActivity activity = open("\"group_intomoney\":0,\"is_verify\":0");
        assertEquals("免费", ((TextView) activity.findViewById(R.id.tv_group_price)).getText().toString());

        tap(activity.findViewById(R.id.tv_join_group));
        Intent next = next(activity);
        assertEquals(CommunityDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("group_id"));
        assertTrue(activity.isFinishing());
        // The join request carries only the id from the start intent, form-encoded as group_id=5.
        assertEquals("group_id=5", backend.requests("/api/group/user_add_group").get(0).getBody().readUtf8());
    }

    @Test
    public void aPaidCommunityGoesToTheOrder() throws Exception {
        JoinInCommunityActivity activity = open("\"group_intomoney\":99,\"is_verify\":0");
        tap(activity.findViewById(R.id.tv_join_group));
        Intent next = next(activity);
        assertEquals(JoinPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        // No recorded joins shows that a paid group reaches the order screen without calling
        // user_add_group.
        assertEquals(0, backend.requests("/api/group/user_add_group").size());
    }

    @Test
    public void aCommunityNeedingApprovalTakesAReasonBeforeTheOrder() throws Exception {
        backend.answer("/v2/Group/joinGroup", "{\"code\":1,\"msg\":\"ok\"}");
        // is_verify 1 puts the reason screen ahead of the order, although the price is the same 99
        // as in the paid test.
        JoinInCommunityActivity activity = open("\"group_intomoney\":99,\"is_verify\":1");
        tap(activity.findViewById(R.id.tv_join_group));
        Intent verify = next(activity);
        assertEquals(JoinCommunityVerifyActivity.class.getName(), verify.getComponent().getClassName());

        // The captured intent is started by hand so that the reason screen receives the group data
        // the join screen put in it.
        JoinCommunityVerifyActivity reason = session.start(JoinCommunityVerifyActivity.class, verify);
        ((TextView) reason.findViewById(R.id.et_reason)).setText("想学习");
        tap(reason.findViewById(R.id.right_text));
        Intent pay = next(reason);
        assertEquals(JoinPayActivity.class.getName(), pay.getComponent().getClassName());
        // The 99 from the add_group_first reply reaches the order screen inside the serialized
        // group_data extra.
        assertEquals(99.0, ((GroupDetailBeforeResponse.DataBean) pay.getSerializableExtra("group_data")).groupIntomoney, 0);
        String body = backend.requests("/v2/Group/joinGroup").get(0).getBody().readUtf8();
        // The reason is sent as UTF-8 percent escapes in the form body, so the check matches the
        // escaped form of the typed text rather than the text itself.
        assertTrue(body, body.contains("group_id=5") && body.contains("content=%E6%83%B3%E5%AD%A6%E4%B9%A0"));
    }

    @Test
    public void enoughFriendsHelpingJoinForFree() throws Exception {
        backend.answerData("/api/activity/showJoinActivityCourse", "{\"detail\":{\"is_finished\":1,\"act_people\":3,\"already_people\":3,"
                + "\"act_startime\":\"2024-05-01\",\"act_endtime\":\"2024-05-31\"},\"list\":[{\"isFalse\":1},{\"isFalse\":1},{\"isFalse\":1}]}");
        backend.answer("/api/activity/freestudy", "{\"code\":1,\"msg\":\"ok\"}");
        // have_activity 1 with act_id 3 is the case that shows tv_zhuli; the two replies above
        // stub the helper progress and the free join.
        backend.answerData("/api/group/add_group_first", "{\"group_name\":\"读书会\",\"group_intomoney\":99,\"have_activity\":1,\"activity_detail\":{\"act_id\":3}}");
        JoinInCommunityActivity activity = session.start(JoinInCommunityActivity.class,
                new Intent().putExtra("group_id", "5"));
        // Waits both for the control to appear and for exactly one sharephotoactivity request,
        // which the screen makes on its own after loading.
        waitFor(() -> activity.findViewById(R.id.tv_zhuli).getVisibility() == View.VISIBLE
                && backend.requests("/api/activity/sharephotoactivity").size() == 1);
        assertEquals("好友助力", ((TextView) activity.findViewById(R.id.tv_zhuli)).getText().toString());
        tap(activity.findViewById(R.id.tv_zhuli));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GoodFriendActivityDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("已有3个好友帮忙助力，可以加入社群了", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        // The progress dialog requests the act_id taken from the add_group_first reply.
        assertEquals("act_id=3", backend.requests("/api/activity/showJoinActivityCourse").get(0).getBody().readUtf8());

        // The stubbed progress has already_people equal to act_people, both 3, which is the case
        // where the dialog offers the free join tapped here.
        tap(dialog.findViewById(R.id.tv_free_course));
        assertEquals(CommunityDetailNewActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("act_id=3", backend.requests("/api/activity/freestudy").get(0).getBody().readUtf8());
    }

    /**
     * Polls up to 250 times, draining the main looper and then sleeping 20 ms, which gives replies
     * about five seconds to start a new screen; it returns the first started intent it finds, and
     * Robolectric removes that intent from its list.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        // Reached only when nothing was started: passing null makes this assertion fail with the
        // message, and the return after it exists only because Java requires one.
        assertNotNull("no screen opened", null);
        return null;
    }
}
