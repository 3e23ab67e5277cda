/*
 * Exercises the course purchase screen for course 12. open(price, groupId) primes shop_course_page
 * with the given price, adds group_id to the intent only when one is given, and waits until the
 * course name is shown. The paid tests pick WeChat or Alipay, check the makeorder body and check
 * that the screen stays open. The free test goes through user_add_course instead, and a paid tap
 * with no payment way chosen is refused on the device.
 */
package com.study.ansteroid.activity.course;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Buy a course from its detail page (or transfer it into a community). */
@RunWith(RobolectricTestRunner.class)
public class PayCourseActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    private PayCourseActivity open(double price, String groupId) throws InterruptedException {
        // price is a double, so 99 is written into the JSON as 99.0 and 0 as 0.0.
        backend.answerData("/api/course/shop_course_page", "{\"course\":{\"course_name\":\"Python 入门\",\"course_visitprice\":" + price
                + ",\"have_discount\":0,\"xxb\":5}}");
        Intent intent = new Intent().putExtra("courseId", "12");
        if (groupId != null) intent.putExtra("group_id", groupId);
        PayCourseActivity activity = session.start(PayCourseActivity.class, intent);
        TextView name = activity.findViewById(R.id.tv_course_name);
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void aPaidCourseByWeChatEndsUnpaid() throws Exception {
        backend.answerData("/api/deal/makeorder", "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pre\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}");
        PayCourseActivity activity = open(99, null);
        // A price of 99 is shown with the currency sign and two decimals.
        assertEquals("￥99.00", ((TextView) activity.findViewById(R.id.tv_pay_money)).getText().toString());

        tap(activity.findViewById(R.id.ll_wechat));
        tap(activity.findViewById(R.id.tv_pay));
        // The order call succeeds, but the test device has no WeChat app, so the flow stops at the
        // install prompt and the course is never added.
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));

        String order = backend.requests("/api/deal/makeorder").get(0).getBody().readUtf8();
        // payway=1 goes with WeChat, type=2 is sent, and extinfo carries the course id. The body
        // itself is the failure message.
        assertTrue(order, order.contains("payway=1") && order.contains("type=2") && order.contains("extinfo=12"));
        assertFalse(activity.isFinishing());
        assertEquals(0, backend.requests("/api/course/user_add_course").size());
    }

    @Test
    public void anAlipayOrderEndsUnpaid() throws Exception {
        // The Alipay reply needs only a paydata string, and payway=2 marks Alipay in the order
        // body.
        backend.answerData("/api/deal/makeorder", "{\"paydata\":\"app_id=1&sign=x\"}");
        PayCourseActivity activity = open(99, null);
        tap(activity.findViewById(R.id.ll_alipay));
        tap(activity.findViewById(R.id.tv_pay));
        waitFor(() -> "请先安装支付宝".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(backend.requests("/api/deal/makeorder").get(0).getBody().readUtf8().contains("payway=2"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFreeCourseIsAddedToTheChosenCommunity() throws Exception {
        backend.answerData("/api/course/user_add_course", "null");
        // Price 0 with group 7 needs no payment way: tapping pay adds the course to community 7
        // and finishes the screen without making an order.
        PayCourseActivity activity = open(0, "7");
        tap(activity.findViewById(R.id.tv_pay));
        waitFor(activity::isFinishing);

        String body = backend.requests("/api/course/user_add_course").get(0).getBody().readUtf8();
        assertTrue(body, body.contains("course_id=12") && body.contains("group_id=7"));
        assertEquals(0, backend.requests("/api/deal/makeorder").size());
    }

    @Test
    public void payingWithoutAPaymentWayIsRefused() throws Exception {
        PayCourseActivity activity = open(99, null);
        tap(activity.findViewById(R.id.tv_pay));
        // The refusal happens on the device, so idling the main looper is enough, and no order
        // request may be sent.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请先选择付款方式", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests("/api/deal/makeorder").size());
    }
}
