/*
 * Follows the owner from the role management screen to inviting a sub-owner by phone. The first
 * page's fragment loads the current sub-owners, and its add button opens the assign screen. That
 * screen first checks the number and then sends the invitation with the member id the check
 * returned. The second test starts the assign screen on its own and expects an empty number to
 * stop before any request is sent.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The owner lists the sub-owners and invites one more by phone number. */
@RunWith(RobolectricTestRunner.class)
public class CommunityManagerActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void listsSubOwnersAndInvitesOneByPhone() throws Exception {
        backend.answerData("/api/group/findgroupuser", "[{\"uid\":\"21\",\"nickname\":\"小明\",\"user_remarks\":\"班长\"}]");
        backend.answerData("/api/group/check_group_is", "{\"member_id\":\"42\",\"member_nickname\":\"小红\"}");
        backend.answerData("/api/group/invitation_group", "null");
        CommunityManagerActivity activity = session.start(CommunityManagerActivity.class, new Intent().putExtra("userType", 1).putExtra("group_id", "7"));
        // Fragment 0 is the sub-owner page; although the screen was started with userType 1, this
        // page is expected to carry userType 3.
        Fragment subOwners = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(3, subOwners.getArguments().getInt("userType"));
        View page = subOwners.getView();
        RecyclerView list = page.findViewById(R.id.role_people_list);
        waitFor(() -> list.getChildCount() == 1);
        // Each row joins nickname and remarks as nickname(remarks).
        assertEquals("小明(班长)", ((TextView) list.getChildAt(0).findViewById(R.id.user_nickname)).getText().toString());
        assertEquals("添加小群主", ((TextView) page.findViewById(R.id.tv_add_role_member)).getText().toString());

        tap(page.findViewById(R.id.tv_add_role_member));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssignUserActivity.class.getName(), next.getComponent().getClassName());
        AssignUserActivity assign = session.start(AssignUserActivity.class, next);
        ((EditText) assign.findViewById(R.id.et_account)).setText("13800000000");
        tap(assign.findViewById(R.id.tv_ok));
        // Waiting on the invitation also ensures that the check request before it has finished.
        waitFor(() -> backend.requests("/api/group/invitation_group").size() == 1);

        assertTrue(backend.requests("/api/group/check_group_is").get(0).getBody().readUtf8().contains("member_number=13800000000"));
        String invite = backend.requests("/api/group/invitation_group").get(0).getBody().readUtf8();
        // member_id 42 comes from the check reply rather than from typed input, and type 3 matches
        // the page's userType.
        assertTrue(invite, invite.contains("group_id=7") && invite.contains("type=3") && invite.contains("member_id=42"));
        waitFor(() -> "已发送邀请".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyPhoneNumberIsNotChecked() throws Exception {
        AssignUserActivity assign = session.start(AssignUserActivity.class, new Intent());
        tap(assign.findViewById(R.id.tv_ok));
        // Idling lets the toast post before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入指定的手机号", ShadowToast.getTextOfLatestToast());
        // No check request means the empty input was rejected before anything was sent.
        assertEquals(0, backend.requests("/api/group/check_group_is").size());
    }
}
