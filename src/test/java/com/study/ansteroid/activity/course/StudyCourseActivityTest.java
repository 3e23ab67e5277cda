/*
 * Robolectric tests of the course study screen, its bound StudyCourseService, notes taken from a
 * message's long-press menu, the paged notes screen, and the gift dialog, all against a stubbed
 * backend. setUp stubs a course list of two messages (cm_id 31 and 32) and the course detail.
 * open() builds the service, registers its binder so the activity's bindService connects, starts
 * the activity, creates the service and waits for both rows. tearDown destroys the service
 * whenever a test built one.
 */
package com.study.ansteroid.activity.course;

import static com.study.ansteroid.Screen.pullUp;
import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.mine.CourseNoteDetailActivity;
import com.study.ansteroid.activity.mine.MyAsteroidActivity;
import com.study.ansteroid.floatWindonsService.service.StudyCourseService;
import com.study.ansteroid.ui.ReadCourseGiftDialog;
import com.study.ansteroid.ui.RecordBackTipsDialog;
import com.study.ansteroid.Session;
import com.study.backend.Backend;
import com.study.utilslibrary.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Studying a course of messages, taking notes on them, sending a gift. */
@RunWith(RobolectricTestRunner.class)
public class StudyCourseActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;
    /**
     * Null unless the test called open().
     */
    private ServiceController<StudyCourseService> service;

    @Before
    public void setUp() throws Exception {
        backend.answerData("/api/course/get_course_list", "{\"is_collection\":0,\"list\":["
                + "{\"cm_id\":\"31\",\"cm_type\":1,\"message\":\"第一课\",\"member_username\":\"王老师\"},"
                + "{\"cm_id\":\"32\",\"cm_type\":1,\"message\":\"第二课\",\"member_username\":\"王老师\"}]}");
        backend.answerData("/api/course/detailcourse", "{\"coursename\":\"Python 入门\",\"share_url\":\"http://s/12\"}");
    }

    @After
    public void tearDown() throws Exception {
        // Only tests that went through open() have a service to tear down.
        if (service != null) service.destroy();
    }

    /** Opens the screen as CourseDetailActivity does, with the study service bound as Android would. */
    private StudyCourseActivity open() throws InterruptedException {
        // buildService does not create the service; its binder is registered with the shadow
        // application so that binding to StudyCourseService returns it.
        service = Robolectric.buildService(StudyCourseService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), StudyCourseService.class), service.get().onBind(new Intent()));
        StudyCourseActivity activity = session.start(StudyCourseActivity.class, new Intent().putExtra("courseId", "12").putExtra("courseName", "Python 入门"));
        // The activity is started, and so binds, before the service's onCreate runs.
        service.create();
        RecyclerView list = activity.findViewById(R.id.course_list);
        waitFor(() -> list.getChildCount() == 2);
        return activity;
    }

    @Test
    public void theMessagesAreShownAndClosingKeepsTheReadPlace() throws Exception {
        StudyCourseActivity activity = open();
        assertEquals("Python 入门", ((TextView) activity.findViewById(R.id.tv_course_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.course_list);
        assertEquals("第一课", ((TextView) list.getChildAt(0).findViewById(R.id.msg_content)).getText().toString());
        // For this request getPath includes the query string.
        String query = backend.requests("/api/course/get_course_list").get(0).getPath();
        // The first load starts at cm_id=0 with first=1.
        assertTrue(query, query.contains("course_id=12") && query.contains("cm_id=0") && query.contains("first=1"));

        tap(activity.findViewById(R.id.iv_close));
        assertTrue(activity.isFinishing());
        // Closing the screen also stops the study service.
        assertEquals(StudyCourseService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        // The read place is stored as 32, the last message's cm_id, under the user's mobile plus
        // "_12" in the cache_config preferences.
        assertEquals(32, PreferenceUtils.getInstance("cache_config").getInt(AsteroidApplication.getMobile() + "_12", 0));
    }

    @Test
    public void theCourseOpenedAgainWhileTheServiceRunsShowsWhatItLoaded() throws Exception {
        open();
        // Restubbed with one new message, so a second open that shows one row of "第三课" shows a new
        // load rather than the first two rows.
        backend.answerData("/api/course/get_course_list", "{\"is_collection\":0,\"list\":["
                + "{\"cm_id\":\"33\",\"cm_type\":1,\"message\":\"第三课\",\"member_username\":\"王老师\"}]}");
        StudyCourseActivity again = session.start(StudyCourseActivity.class, new Intent().putExtra("courseId", "12").putExtra("courseName", "Python 入门"));
        RecyclerView list = again.findViewById(R.id.course_list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("第三课", ((TextView) list.getChildAt(0).findViewById(R.id.msg_content)).getText().toString());
    }

    @Test
    public void aNoteTakenOnAMessageIsSavedAndShown() throws Exception {
        // The note answer echoes cm_id 32, the message that gets long-pressed.
        backend.answerData("/api/course/course_notes_add", "{\"cn_id\":\"5\",\"cm_id\":\"32\",\"cn_message\":\"要复习\"}");
        StudyCourseActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.course_list);
        // Long-pressing the second message's content opens a popup whose first entry takes a note.
        list.getChildAt(1).findViewById(R.id.rl_content).performLongClick();
        LinearLayout menu = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("记笔记", ((TextView) menu.getChildAt(0)).getText().toString());
        tap(menu.getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_note)).setText("要复习");
        tap(dialog.findViewById(R.id.tv_save));
        TextView note = list.getChildAt(1).findViewById(R.id.tv_note_content);
        waitFor(() -> note.getVisibility() == View.VISIBLE);
        // The note appears under the message with the "笔记：" prefix.
        assertEquals("笔记：要复习", note.getText().toString());
        String body = backend.requests("/api/course/course_notes_add").get(0).getBody().readUtf8();
        // cm_id=32 ties the saved note to the long-pressed message.
        assertTrue(body, body.contains("course_id=12") && body.contains("cm_id=32"));
    }

    @Test
    public void myNotesOnACourseGrowPageByPage() throws Exception {
        String notes = "/api/course/course_notes_inherent_page";
        // Page 1 of 2 with two entries.
        backend.answerData(notes, "{\"current_page\":1,\"last_page\":2,\"list\":["
                + "{\"cm_id\":\"31\",\"cm_type\":1,\"message\":\"第一课\"},{\"cm_id\":\"32\",\"cm_type\":1,\"message\":\"第二课\"}]}");
        CourseNoteDetailActivity activity = session.start(CourseNoteDetailActivity.class, new Intent().putExtra("courseId", "12"));
        RecyclerView list = activity.findViewById(R.id.rv_course_content);
        waitFor(() -> list.getChildCount() == 2);
        // Restubbed with page 2 before the pull-up asks for it.
        backend.answerData(notes, "{\"current_page\":2,\"last_page\":2,\"list\":[{\"cm_id\":\"33\",\"cm_type\":1,\"message\":\"第三课\"}]}");
        pullUp(activity.findViewById(R.id.refresh_recorde));
        // Waiting for any change, then expecting 3, shows that page 2 is appended rather than
        // replacing page 1.
        waitFor(() -> list.getAdapter().getItemCount() != 2);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aGiftIsSentAndTooFewCoinsLeadToRecharge() throws Exception {
        // Three gifts priced 10, 20 and 50.
        backend.answerData("/api/gift/gift_list", "[{\"gift_id\":\"3\",\"gift_name\":\"鲜花\",\"price\":\"10\"},"
                + "{\"gift_id\":\"4\",\"gift_name\":\"咖啡\",\"price\":\"20\"},{\"gift_id\":\"5\",\"gift_name\":\"蛋糕\",\"price\":\"50\"}]");
        // The send answers code 2 with a not-enough-coins message.
        backend.answer("/api/gift/send_gift", "{\"code\":2,\"msg\":\"行星币不足\"}");
        StudyCourseActivity activity = open();
        tap(activity.findViewById(R.id.ll_gift));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReadCourseGiftDialog);
        Dialog gifts = ShadowDialog.getLatestDialog();
        // Sending before picking a gift only shows a toast.
        tap(gifts.findViewById(R.id.tv_giving));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择要赠送的礼物", ShadowToast.getTextOfLatestToast());

        RecyclerView giftList = gifts.findViewById(R.id.gift_list);
        assertEquals(3, giftList.getChildCount()); // all three gifts are on screen at once
        // Picks the second gift, gift_id 4.
        tap(giftList.getChildAt(1).findViewById(R.id.ll_gift));
        tap(gifts.findViewById(R.id.tv_giving));
        // The not-enough-coins answer opens a RecordBackTipsDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecordBackTipsDialog);
        String body = backend.requests("/api/gift/send_gift").get(0).getBody().readUtf8();
        assertTrue(body, body.contains("course_id=12") && body.contains("gift_id=4"));

        // Confirming that dialog opens MyAsteroidActivity to recharge.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_save));
        assertEquals(MyAsteroidActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
