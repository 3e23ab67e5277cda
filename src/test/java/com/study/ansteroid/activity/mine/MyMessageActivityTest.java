/*
 * Tests the messages list, opened with "type" false. One test accepts a type 18 course invitation.
 * handle_is must then be called with message_id 9 and key=1, the row must read "已接受", and
 * CourseDetailActivity must open for course 12. The other test lists a type 11 payment request,
 * whose action reads "去付款", and a type 16 coupon, whose acceptance opens MyStudyCardActivity.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.CourseDetailActivity;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading my messages and acting on them (invitations, payment requests, coupons). */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        AsteroidApplication.setToken("t");
    }

    @Test
    public void acceptingACourseInvitationOpensTheCourse() throws Exception {
        // is_handle 0 leaves the message open, and the test then finds and taps its tv_agree
        // action.
        backend.answerData("/api/message/message_list", "{\"current_page\":1,\"last_page\":1,\"list\":[{\"message_id\":\"9\","
                + "\"message_type\":18,\"is_handle\":0,\"message_title\":\"Python 入门\",\"message_content\":\"邀请你学习\",\"course_id\":\"12\"}]}");
        backend.answer("/api/group/handle_is", "{\"code\":1,\"msg\":\"成功\"}");
        MyMessageActivity activity = session.start(MyMessageActivity.class, new Intent().putExtra("type", false));
        RecyclerView list = activity.findViewById(R.id.message_list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("邀请你学习", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message_content)).getText().toString());

        tap(list.getChildAt(0).findViewById(R.id.tv_agree));
        // The accepted text is waited for before the request and the started intent are checked.
        waitFor(() -> "已接受".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_message_result)).getText().toString()));
        String body = backend.requests("/api/group/handle_is").get(0).getBody().readUtf8();
        // The body is also the assert message, so a failure shows what was sent.
        assertTrue(body, body.contains("message_id=9") && body.contains("key=1"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("courseId"));
    }

    @Test
    public void aPaymentRequestOffersToPayAndACouponOpensMyCards() throws Exception {
        backend.answerData("/api/message/message_list", "{\"current_page\":1,\"last_page\":1,\"list\":["
                + "{\"message_id\":\"3\",\"message_type\":11,\"is_handle\":0,\"message_title\":\"读书会\",\"message_content\":\"请付入群费\",\"group_id\":\"5\"},"
                + "{\"message_id\":\"4\",\"message_type\":16,\"is_handle\":0,\"message_title\":\"读书会\",\"message_content\":\"送你一张优惠券\",\"group_id\":\"5\"}]}");
        backend.answer("/api/group/handle_is", "{\"code\":1,\"msg\":\"成功\"}");
        MyMessageActivity activity = session.start(MyMessageActivity.class, new Intent().putExtra("type", false));
        RecyclerView list = activity.findViewById(R.id.message_list);
        waitFor(() -> list.getChildCount() == 2);
        // The payment request is checked only for its label and is never tapped.
        assertEquals("去付款", ((TextView) list.getChildAt(0).findViewById(R.id.tv_agree)).getText().toString());

        // The coupon is row 1, message 4.
        tap(list.getChildAt(1).findViewById(R.id.tv_agree));
        waitFor(() -> "已接受".equals(((TextView) list.getChildAt(1).findViewById(R.id.tv_message_result)).getText().toString()));
        assertEquals(MyStudyCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
