/*
 * Walks the friend-assist campaign feature across its screens. These are the campaign list, its
 * statistics page, the shareable poster, and course removal from the edit screen through the
 * course picker. Each screen is started with the intent the previous one fired, read back from its
 * shadow, so the extras passed between screens are part of what is tested. Fake answers are queued
 * before the screen that fetches them starts. waitFor then polls until rows or text appear.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;
import com.study.entitylibrary.community.GoodFriendActivityResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.Arrays;

/** Run a friend-assist campaign. */
@RunWith(RobolectricTestRunner.class)
public class GoodFriendsHelpActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;
    /**
     * Set by openList and held through session.keep, so the list screen stays usable while other
     * screens start from it.
     */
    private ActivityController<GoodFriendsHelpActivity> screen;

    private RecyclerView openList() throws InterruptedException {
        // One campaign with course_count 2 and act_people 3. Its dates are expected back in the
        // row with slashes and a tilde between them.
        backend.answerData("/api/activity/activitylist", "{\"current_page\":1,\"last_page\":1,\"data\":[{\"act_id\":4101,\"act_type\":1,"
                + "\"act_name\":\"拉新助力\",\"act_people\":3,\"act_startime\":\"2026-12-01\",\"act_endtime\":\"2026-12-31\",\"course_count\":2}]}");
        screen = session.keep(Robolectric.buildActivity(GoodFriendsHelpActivity.class, new Intent().putExtra("group_id", "41")).setup());
        RecyclerView list = screen.get().findViewById(R.id.recycler_view_activity);
        // One child means the single campaign row has been bound.
        waitFor(() -> list.getChildCount() == 1);
        return list;
    }

    @Test
    public void aCampaignIsListedOpensItsStatisticsAndTakesAnEdit() throws Exception {
        RecyclerView list = openList();
        GoodFriendsHelpActivity activity = screen.get();
        // group_id travels in the list request's query string rather than in a body.
        assertTrue(backend.requests("/api/activity/activitylist").get(0).getRequestUrl().query().contains("group_id=41"));
        assertFalse(activity.findViewById(R.id.img_bg).isShown() || activity.findViewById(R.id.tv_add_activity).isShown()); // the empty list's views
        View row = list.getChildAt(0);
        assertEquals("拉新助力", text(row, R.id.tv_activity_name));
        assertEquals("活动课程: 2节", text(row, R.id.tv_activity_course_num));
        assertEquals("2026/12/01～2026/12/31", text(row, R.id.tv_activity_date));

        tap(row);
        // Tapping a row fires an intent without starting the screen; the shadow hands it back for
        // checking.
        Intent count = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodFriendsHelpCountActivity.class.getName(), count.getComponent().getClassName());
        // The numeric act_id 4101 is passed on as the string extra actId.
        assertEquals("4101", count.getStringExtra("actId"));

        // Builds the edited campaign the edit screen would publish, without starting that screen.
        GoodFriendActivityResponse.DataBean.ListBean edited = new GoodFriendActivityResponse.DataBean.ListBean();
        edited.actId = 4101;
        edited.actPeople = 5;
        edited.actStartime = "2026-12-02";
        edited.actEndtime = "2026-12-30";
        edited.courseCount = 2;
        // Posting on the add_or_edit_activity tag updates the row for act_id 4101 in place.
        // act_people 5 should show as the requirement, and the new dates should appear in the date
        // text.
        EventBus.getDefault().post(edited, "add_or_edit_activity");
        waitFor(() -> "活动要求: 5人".equals(text(list.getChildAt(0), R.id.tv_activity_require)));
        assertEquals("2026/12/02～2026/12/30", text(list.getChildAt(0), R.id.tv_activity_date));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved poster is read back into the gallery
    public void theStatisticsShowTheHelpersAndThePosterSavesAndShares() throws Exception {
        StringBuilder avatars = new StringBuilder();
        // Builds ten avatar entries, a0.png to a9.png with detail_id 0 to 9, joined by commas with
        // none before the first.
        for (int i = 0; i < 10; i++) avatars.append(i == 0 ? "" : ",").append("{\"avatar\":\"a").append(i).append(".png\",\"detail_id\":").append(i).append("}");
        backend.answerData("/api/activity/activityStatistics", "{\"act_id\":4101,\"act_type\":1,\"act_name\":\"拉新助力\",\"act_people\":3,\"course_count\":2}");
        // already_people 10 with ten avatars fills the row's later avatar slots, such as
        // img_user_8, which the test expects to be shown.
        backend.answerData("/api/activity/activityStatisticsList", "{\"current_page\":1,\"last_page\":1,\"data\":[{\"act_user_id\":77,"
                + "\"member_nickname\":\"小王\",\"status_name\":\"助力中\",\"name\":\"课程一\",\"already_people\":10,\"avatar_list\":[" + avatars + "]}]}");
        // The detail answer feeds the poster, which is expected to show group_name in its title
        // field.
        backend.answerData("/api/activity/detailactivity", "{\"detail\":{\"act_id\":4101,\"act_type\":1,\"act_people\":3,\"act_startime\":\"2026-12-01\","
                + "\"act_endtime\":\"2026-12-31\",\"group_name\":\"晨读社\"},\"list\":[{\"course_name\":\"课程一\",\"member_nickname\":\"师\"}]}");
        RecyclerView list = openList();
        tap(list.getChildAt(0));
        // The statistics page starts from the intent the row tap fired, so it receives actId from
        // the list.
        GoodFriendsHelpCountActivity count = session.start(GoodFriendsHelpCountActivity.class, shadowOf(screen.get()).getNextStartedActivity());
        RecyclerView helpers = count.findViewById(R.id.act_list);
        waitFor(() -> helpers.getChildCount() == 1);
        View row = helpers.getChildAt(0);
        assertEquals("发起人：小王", text(row, R.id.tv_originator));
        assertEquals("助力人数：10", text(row, R.id.tv_num_people));
        // Checks that the avatar slots go at least as far as img_user_8, not just the first few.
        assertTrue(row.findViewById(R.id.img_user_8).isShown());
        tap(row.findViewById(R.id.img_goto));
        // The row's goto arrow passes act_user_id 77 on as a string.
        assertEquals("77", shadowOf(count).getNextStartedActivity().getStringExtra("act_user_id"));

        tap(count.findViewById(R.id.right_img));
        // The top-right image of the statistics page starts the poster with its own intent.
        GoodFriendPosterActivity poster = session.start(GoodFriendPosterActivity.class, shadowOf(count).getNextStartedActivity());
        waitFor(() -> "晨读社".equals(((TextView) poster.findViewById(R.id.tv_group_name)).getText().toString()));
        View cl = poster.findViewById(R.id.cl);
        // The poster layout must have a real size before the long press, since the save works from
        // this view.
        assertTrue(cl.isShown() && cl.getWidth() > 0 && cl.getHeight() > 0);
        cl.performLongClick();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Item 0 of the long-press list saves the poster, and the success toast follows.
        items.performItemClick(null, 0, 0);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Item 1 opens the share dialog.
        items.performItemClick(null, 1, 1);
        Dialog share = ShadowDialog.getLatestDialog();
        tap(share.findViewById(R.id.ll_wx_good_friend));
        // Sharing is expected to fail here, so only the failure toast's prefix is checked.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败"));
    }

    @Test
    public void twoRemovalsInOneEditVisitSendTheActivityCourseIds() throws Exception {
        // Three courses are loaded. Each removal takes the course then first in the picker, so it
        // sends 501 and then 502, one request each.
        AddOrEditGoodFriedActActivity edit = openEditVisit(3);
        TextView courses = edit.findViewById(R.id.tv_course_num);
        removeFirstCourse(edit);
        waitFor(() -> "活动课程（2节）".equals(courses.getText().toString()));
        removeFirstCourse(edit);
        waitFor(() -> "活动课程（1节）".equals(courses.getText().toString()));
        // The bodies are plain ids, so they are compared without decoding, and in the order the
        // removals were made.
        assertEquals("act_course_ids=501", backend.requests("/api/activity/delactivitycourse").get(0).getBody().readUtf8());
        assertEquals("act_course_ids=502", backend.requests("/api/activity/delactivitycourse").get(1).getBody().readUtf8());
    }

    @Test
    public void aRemovalTriedFirstWithNothingCheckedKeepsEachCourseOnce() throws Exception {
        AddOrEditGoodFriedActActivity edit = openEditVisit(2);
        TextView courses = edit.findViewById(R.id.tv_course_num);
        tap(edit.findViewById(R.id.tv_delete_course));
        SelectActivityCourseActivity picker = session.start(SelectActivityCourseActivity.class, shadowOf(edit).getNextStartedActivity());
        // Confirming before any row is checked must be refused with a toast and leave the picker
        // open.
        tap(picker.findViewById(R.id.right_text)); // nothing checked yet
        waitFor(() -> "请选择课程".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, checking a row and confirming must still work.
        tap(((RecyclerView) picker.findViewById(R.id.recycler_view_course_list)).getChildAt(0));
        tap(picker.findViewById(R.id.right_text));
        waitFor(picker::isFinishing);
        waitFor(() -> backend.requests("/api/activity/delactivitycourse").size() == 1);
        // Only one course goes, 2 to 1, so the earlier refused confirm neither removed nor
        // duplicated anything.
        assertEquals("活动课程（1节）", courses.getText().toString());
    }

    /** Opens an activity's edit visit as the list's edit menu does, with its first courses attached. */
    private AddOrEditGoodFriedActActivity openEditVisit(int courseCount) throws InterruptedException {
        // Rows for up to three courses. act_course_id is what a removal posts, and course_id
        // identifies the course itself.
        String[] courseRows = {"{\"act_course_id\":501,\"course_id\":11,\"course_name\":\"课程一\"}",
                "{\"act_course_id\":502,\"course_id\":12,\"course_name\":\"课程二\"}",
                "{\"act_course_id\":503,\"course_id\":13,\"course_name\":\"课程三\"}"};
        // list_count and the list are both cut to courseCount, so the edit screen's header starts
        // at that count.
        backend.answerData("/api/activity/detailactivity", "{\"detail\":{\"act_id\":4101,\"act_type\":1,\"act_name\":\"拉新助力\",\"act_people\":5,"
                + "\"act_startime\":\"2026-12-01\",\"act_endtime\":\"2026-12-31\"},\"list_count\":" + courseCount
                + ",\"list\":[" + String.join(",", Arrays.copyOf(courseRows, courseCount)) + "]}");
        // Every removal gets a code 1 reply.
        backend.answer("/api/activity/delactivitycourse", "{\"code\":1,\"msg\":\"成功\"}");
        AddOrEditGoodFriedActActivity edit = session.start(AddOrEditGoodFriedActActivity.class, new Intent().putExtra("group_id", "41")
                .putExtra("type", 2).putExtra("actId", "4101").putExtra("isParticipate", 0).putExtra("isExpired", 1));
        TextView courseNum = edit.findViewById(R.id.tv_course_num);
        // The header showing courseCount means the detail has loaded.
        waitFor(() -> ("活动课程（" + courseCount + "节）").equals(courseNum.getText().toString()));
        return edit;
    }

    /**
     * Opens the course picker from the delete action, checks its first row, confirms, and returns
     * once the picker closes.
     */
    private void removeFirstCourse(AddOrEditGoodFriedActActivity edit) throws InterruptedException {
        tap(edit.findViewById(R.id.tv_delete_course));
        SelectActivityCourseActivity picker = session.start(SelectActivityCourseActivity.class, shadowOf(edit).getNextStartedActivity());
        tap(((RecyclerView) picker.findViewById(R.id.recycler_view_course_list)).getChildAt(0));
        tap(picker.findViewById(R.id.right_text));
        waitFor(picker::isFinishing);
    }

    /**
     * Reads the text of a TextView found by id inside a row; it fails if the view is missing or is
     * not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
