/*
 * Tests the coupons list and the coupon detail screen. Coupon 41 is shown as free study of a
 * course, and coupon 42 shows "已过期". Tapping 42 must show a refusal toast and start nothing.
 * Tapping 41 must open PromoCodeDetailActivity, which is then started with that same intent. The
 * detail screen loads code_details and offers "去学习", which opens CourseDetailActivity for course
 * 12.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.CourseDetailActivity;
import com.study.ansteroid.activity.course.PromoCodeDetailActivity;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My coupons; an unused course coupon leads to its course, an expired one is refused. */
@RunWith(RobolectricTestRunner.class)
public class MyStudyCardActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        AsteroidApplication.setToken("t");
    }

    @Test
    public void aCourseCouponIsUsedFromItsDetailAndAnExpiredOneRefused() throws Exception {
        backend.answerData("/api/course/my_study_list", "{\"current_page\":1,\"last_page\":1,\"list\":["
                + "{\"cdc_id\":\"41\",\"cdc_type\":0,\"cdc_identity\":1,\"is_quota\":1,\"course_id\":\"12\",\"course_name\":\"Python 入门\"},"
                + "{\"cdc_id\":\"42\",\"cdc_type\":3,\"cdc_identity\":2,\"is_quota\":0,\"cheap_quota\":5,\"group_name\":\"Python 社区\"}]}");
        // The detail answer carries the code AB12 and course 12, which are shown on the second
        // screen.
        backend.answerData("/api/course/code_details", "{\"cdc_identity\":1,\"course_id\":\"12\",\"course_name\":\"Python 入门\",\"cdc_code\":\"AB12\"}");
        MyStudyCardActivity activity = session.start(MyStudyCardActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rv_study_card_list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("优惠方案：免费学习课程", ((TextView) list.getChildAt(0).findViewById(R.id.tv_promo_style)).getText().toString());
        assertEquals("已过期", ((TextView) list.getChildAt(1).findViewById(R.id.tv_card_status)).getText().toString());

        tap(list.getChildAt(1));
        // The main looper is idled so that any pending toast is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该优惠卷已经过期了", ShadowToast.getTextOfLatestToast());
        // A null intent means the expired coupon started no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        tap(list.getChildAt(0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromoCodeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The intent produced by the list is reused to start the detail screen, so that screen
        // gets the list's extras; the body check below shows that id 41 reached it.
        PromoCodeDetailActivity code = session.start(PromoCodeDetailActivity.class, detail);
        TextView use = code.findViewById(R.id.tv_to_study);
        // Waits until the button reads "去学习" before the code is checked.
        waitFor(() -> "去学习".equals(use.getText().toString()));
        assertEquals("AB12", ((TextView) code.findViewById(R.id.tv_promo_code)).getText().toString());
        assertTrue(backend.requests("/api/course/code_details").get(0).getBody().readUtf8().contains("41"));

        // Tapping the button opens the course named by the detail answer's course_id, 12.
        tap(use);
        Intent course = shadowOf(code).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("12", course.getStringExtra("courseId"));
    }
}
