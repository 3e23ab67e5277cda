/*
 * Checks the community payment screen that opens after a payment request in the messages list is
 * accepted, for message types 11 and 15. For type 11 the price comes from add_group_first, and for
 * type 15 it comes from order/paydetail. The open helper plays the message step and returns the
 * payment screen once its name is filled. Each test then picks a payment method, taps pay and
 * reads the makeorder form body. Both flows end on a toast with the screen still open and no
 * purchase completed.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Pay for a community I was invited to, or finish paying a pending application. */
@RunWith(RobolectricTestRunner.class)
public class PayCommunityMoneyActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    /** The payment request arrives in my messages; accepting it opens the payment screen. */
    private PayCommunityMoneyActivity open(int messageType) throws InterruptedException {
        // message_type is spliced in unquoted so it parses as a number, and group_id "5" is the id
        // that later appears in the order and detail bodies.
        backend.answerData("/api/message/message_list", "{\"current_page\":1,\"last_page\":1,\"list\":[{\"message_id\":\"3\","
                + "\"message_type\":" + messageType + ",\"is_handle\":0,\"message_title\":\"读书会\",\"group_id\":\"5\"}]}");
        backend.answer("/api/group/handle_is", "{\"code\":1,\"msg\":\"成功\"}");
        MyMessageActivity messages = session.start(MyMessageActivity.class, new Intent().putExtra("type", false));
        RecyclerView list = messages.findViewById(R.id.message_list);
        waitFor(() -> list.getChildCount() == 1);
        tap(list.getChildAt(0).findViewById(R.id.tv_agree));
        // The payment screen starts only after the accept request has returned, so the test waits
        // for a recorded intent before consuming it.
        waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
        Intent next = shadowOf(messages).getNextStartedActivity();
        // A missing extra would read as the default 0, so this proves the message type was passed
        // on.
        assertEquals(messageType, next.getIntExtra("messageType", 0));
        PayCommunityMoneyActivity activity = session.start(PayCommunityMoneyActivity.class, next);
        TextView name = activity.findViewById(R.id.tv_name);
        // A non-empty name shows the screen's price reply has arrived before the test reads any
        // amounts.
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void anInvitationPaidByWeChatEndsUnpaid() throws Exception {
        backend.answerData("/api/group/add_group_first", "{\"group_name\":\"读书会\",\"group_intomoney\":99}");
        backend.answerData("/api/deal/makeorder", "{\"appid\":\"wx1\",\"prepayid\":\"pre\",\"sign\":\"s\"}");
        PayCommunityMoneyActivity activity = open(11);
        // group_intomoney 99 is displayed as "99.0", the text of a double, while the order below
        // sends it as "99.00".
        assertEquals("99.0", ((TextView) activity.findViewById(R.id.tv_pay_money)).getText().toString());

        ((RadioButton) activity.findViewById(R.id.cb_wechat_pay)).setChecked(true);
        tap(activity.findViewById(R.id.tv_pay));
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // get(0) is the first makeorder call, and its body is read as form text.
        String order = backend.requests("/api/deal/makeorder").get(0).getBody().readUtf8();
        // type=1 and payway=1 go with the invitation and the first payment option, and extinfo=5
        // is the group_id from the message.
        assertTrue(order, order.contains("type=1") && order.contains("payway=1") && order.contains("real_amount=99.00") && order.contains("extinfo=5"));
        // The screen stays open and no join request is sent, because payment never completed.
        assertFalse(activity.isFinishing());
        assertEquals(0, backend.requests("/api/group/user_add_group").size());
    }

    @Test
    public void aPendingApplicationPaidByAlipayEndsUnpaid() throws Exception {
        backend.answerData("/api/order/paydetail", "{\"showname\":\"读书会年费\",\"paymoney\":50,\"effective_start_time\":\"2024-01-01\",\"effective_end_time\":\"2025-01-01\"}");
        backend.answerData("/api/deal/makeorder", "{\"paydata\":\"app_id=1&sign=x\"}");
        PayCommunityMoneyActivity activity = open(15);
        // The validity line joins effective_start_time and effective_end_time from the paydetail
        // reply.
        assertEquals("有效期：2024-01-01至2025-01-01", ((TextView) activity.findViewById(R.id.tv_validity_time)).getText().toString());
        // The detail request sends the message's group id 5 with type 3, the same type the order
        // below carries for message type 15.
        assertEquals("id=5&type=3", backend.requests("/api/order/paydetail").get(0).getBody().readUtf8());

        ((RadioButton) activity.findViewById(R.id.cb_alipay)).setChecked(true);
        tap(activity.findViewById(R.id.tv_pay));
        waitFor(() -> "请先安装支付宝".equals(ShadowToast.getTextOfLatestToast()));
        String order = backend.requests("/api/deal/makeorder").get(0).getBody().readUtf8();
        // paymoney 50 is sent as "50.00", and payway=2 marks the second payment option.
        assertTrue(order, order.contains("type=3") && order.contains("payway=2") && order.contains("real_amount=50.00"));
        assertFalse(activity.isFinishing());
    }
}
