/*
 * Covers listing course 12 for sale with a price and an optional limited-time discount. open()
 * starts the screen, waits for the checkIfHasActivity call, then types the price, turns on the
 * discount and types the discount price; pickToday confirms each date dialog unchanged. The
 * shelfCourse body is then checked for the price, the discount flag and the window. A discount not
 * below the price, or a course already in an activity, changes what is sent.
 */
package com.study.ansteroid.activity.course;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/** The owner lists a course for sale with a limited-time discount. */
@RunWith(RobolectricTestRunner.class)
public class UpCourseAndSetPriceNewActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // By default the course has no activity, so the discount is sent; one test replaces this
        // reply with has_activity 1.
        backend.answerData("/api/Course/checkIfHasActivity", "{\"has_activity\":0}");
    }

    private UpCourseAndSetPriceNewActivity open(String price, String discount) throws InterruptedException {
        UpCourseAndSetPriceNewActivity activity = session.start(UpCourseAndSetPriceNewActivity.class, new Intent().putExtra("courseId", "12"));
        // The fields are filled only after the activity check has gone out, so the test's inputs
        // come after the screen's start-up load has begun.
        waitFor(() -> backend.requests("/api/Course/checkIfHasActivity").size() == 1);
        ((EditText) activity.findViewById(R.id.et_price)).setText(price);
        tap(activity.findViewById(R.id.rb_discount));
        ((EditText) activity.findViewById(R.id.et_discount_price)).setText(discount);
        return activity;
    }

    private static void pickToday(UpCourseAndSetPriceNewActivity activity, int field) {
        tap(activity.findViewById(field));
        // Confirming the date dialog without touching it keeps its preset date, which the test
        // expects to be today. Idling lets the pick reach the text field.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheCourseWithADiscountWindow() throws Exception {
        backend.answer("/api/Course/shelfCourse", "{\"code\":1,\"msg\":\"上架成功\"}");
        UpCourseAndSetPriceNewActivity activity = open("99", "59.9");
        pickToday(activity, R.id.tv_act_start_time);
        pickToday(activity, R.id.tv_act_end_time);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added. Month and day are not zero-padded, so the
        // fifth day of the third month gives Y-3-5.
        String today = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
        // The screen shows the date with slashes, while the body sends it with dashes.
        assertEquals(today.replace('-', '/'), ((TextView) activity.findViewById(R.id.tv_act_end_time)).getText().toString());

        tap(activity.findViewById(R.id.btn_boarding_course));
        waitFor(() -> ShadowToast.showedToast("上架成功"));
        String body = backend.requests("/api/Course/shelfCourse").get(0).getBody().readUtf8();
        // join_discount=1 is sent, and both window ends equal today because both pickers were
        // confirmed on their preset.
        assertTrue(body, body.contains("course_id=12") && body.contains("visitprice=99") && body.contains("join_discount=1")
                && body.contains("discount_price=59.9") && body.contains("discount_startime=" + today) && body.contains("discount_endtime=" + today));
        // Finishing is checked only after one second of main-looper time, so a finish posted with
        // a delay after the success toast has had time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDiscountNotBelowThePriceIsRefused() throws Exception {
        // A discount equal to the price, 99 against 99, is refused as well, before any shelf
        // request.
        UpCourseAndSetPriceNewActivity activity = open("99", "99");
        tap(activity.findViewById(R.id.btn_boarding_course));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("折扣价不能大于课程价格", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests("/api/Course/shelfCourse").size());
    }

    @Test
    public void aCourseWithAnActivityIsListedWithoutADiscount() throws Exception {
        // has_activity 1 replaces setUp's reply: the typed 59.9 discount is then ignored and
        // join_discount=0 is sent.
        backend.answerData("/api/Course/checkIfHasActivity", "{\"has_activity\":1}");
        backend.answer("/api/Course/shelfCourse", "{\"code\":1,\"msg\":\"上架成功\"}");
        UpCourseAndSetPriceNewActivity activity = open("99", "59.9");
        tap(activity.findViewById(R.id.btn_boarding_course));
        waitFor(() -> ShadowToast.showedToast("上架成功"));

        String body = backend.requests("/api/Course/shelfCourse").get(0).getBody().readUtf8();
        assertTrue(body, body.contains("visitprice=99") && body.contains("join_discount=0"));
    }
}
