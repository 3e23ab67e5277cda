/*
 * Covers the order screen for a community entry fee, started with type 1 and a group_data bean
 * priced at 100 with a discount price of 80. Tests pick a payment way by tapping its row or
 * touching its check box, press tv_pay, and then read the makeorder form body that the backend
 * recorded to see which amounts, payway and coupon were sent. Three tests end with the screen
 * still open. The coupon test instead walks from the join screen through the coupon list and back,
 * and ends with the screen finishing.
 */
package com.study.ansteroid.activity.index;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.CommunityDetailNewActivity;
import com.study.ansteroid.activity.mine.MyStudyCardActivity;
import com.study.ansteroid.Session;
import com.study.backend.Backend;
import com.study.entitylibrary.index.GroupDetailBeforeResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pay the community entry fee (type 1), optionally with a coupon. */
@RunWith(RobolectricTestRunner.class)
public class JoinPayActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    /**
     * haveDiscount decides whether the 80 discount price applies; the base price stays at 100 so
     * the two amounts in an order can be told apart.
     */
    private JoinPayActivity open(int haveDiscount) {
        GroupDetailBeforeResponse.DataBean group = new GroupDetailBeforeResponse.DataBean();
        group.groupName = "读书会";
        group.groupIntomoney = 100;
        group.isHaveDiscount = haveDiscount;
        group.discountPrice = 80;
        return session.start(JoinPayActivity.class, new Intent().putExtra("group_id", "5")
                .putExtra("group_data", group).putExtra("type", 1));
    }

    @Test
    public void aDiscountedWeChatOrderEndsUnpaid() throws Exception {
        backend.answerData("/api/deal/makeorder", "{\"appid\":\"wx1\",\"prepayid\":\"pre\",\"sign\":\"s\"}");
        JoinPayActivity activity = open(1);
        // With the discount on, the label shows the 80, formatted to two decimal places after the
        // yuan sign.
        assertEquals("￥80.00", ((TextView) activity.findViewById(R.id.tv_pay_money)).getText().toString());

        tap(activity.findViewById(R.id.ll_wechat));
        tap(activity.findViewById(R.id.tv_pay));
        // Under Robolectric, this toast is where the ll_wechat route ends after the order is
        // placed, so the test waits for it rather than for a payment result.
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));

        String order = backend.requests("/api/deal/makeorder").get(0).getBody().readUtf8();
        // amount keeps the full 100.00 while real_amount carries the discounted 80.00, and extinfo
        // repeats the group id.
        assertTrue(order, order.contains("amount=100.00") && order.contains("real_amount=80.00")
                && order.contains("payway=1") && order.contains("type=1") && order.contains("extinfo=5"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTouchOnTheCheckBoxPicksItsWay() throws Exception {
        backend.answerData("/api/deal/makeorder", "{\"paydata\":\"app_id=1&sign=x\"}");
        JoinPayActivity activity = open(0);
        CheckBox box = activity.findViewById(R.id.cb_alipay);
        assertEquals("支付宝支付", box.getText().toString());
        // Draining the looper first lets layout run, so the box has a real position and size for
        // the touch below.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        box.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sends a raw down and up at the centre of the box through the window's decor view,
            // instead of using tap, so the touch lands on the box itself the way a finger would.
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + box.getWidth() / 2f, at[1] + box.getHeight() / 2f, 0));
        }
        tap(activity.findViewById(R.id.tv_pay));
        waitFor(() -> backend.requests("/api/deal/makeorder").size() == 1);
        assertTrue(box.isChecked());
        // payway=2 is the way tied to cb_alipay, which confirms that the touch chose it.
        assertTrue(backend.requests("/api/deal/makeorder").get(0).getBody().readUtf8().contains("payway=2"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRefusedCoinPaymentStaysOnTheOrder() throws Exception {
        backend.answer("/api/deal/makeorder", "{\"code\":0,\"msg\":\"行星币不足\"}");
        JoinPayActivity activity = open(0);
        tap(activity.findViewById(R.id.ll_balance));
        tap(activity.findViewById(R.id.tv_pay));
        // The ll_balance way shows a dialog here, and tapping its btn_ok is what leads to the
        // order request.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // A reply with code 0 shows its msg as a toast and leaves the screen open.
        waitFor(() -> "行星币不足".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(backend.requests("/api/deal/makeorder").get(0).getBody().readUtf8().contains("payway=3"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFreeCouponJoinsWithoutPaying() throws Exception {
        backend.answerData("/api/group/group_my_discount", "{\"list\":[{\"cdc_id\":\"c1\",\"group_name\":\"读书会\",\"cdc_type\":0,\"is_quota\":1}]}");
        backend.answerData("/api/deal/makeorder", "{}");
        backend.answerData("/api/group/add_group_first", "{\"group_name\":\"读书会\",\"group_intomoney\":100,\"activity_detail\":{\"act_id\":0}}");
        // Starts from the join screen so that the order screen gets the group_data the join screen
        // builds from a price of 100.
        JoinInCommunityActivity join = session.start(JoinInCommunityActivity.class, new Intent().putExtra("group_id", "5"));
        TextView name = join.findViewById(R.id.tv_group_name);
        waitFor(() -> name.getText().length() > 0);
        tap(join.findViewById(R.id.tv_join_group));
        // Takes the started intent directly, because the tap on a paid group starts the order
        // screen without a reply to wait for.
        JoinPayActivity activity = session.start(JoinPayActivity.class, shadowOf(join).getNextStartedActivity());
        tap(activity.findViewById(R.id.ll_select_promo));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The coupon list is opened with type 2.
        assertEquals(2, pick.getIntExtra("type", 0));

        MyStudyCardActivity cards = session.start(MyStudyCardActivity.class, pick);
        RecyclerView list = cards.findViewById(R.id.rv_study_card_list);
        waitFor(() -> list.getChildCount() > 0);
        // Tapping the first card closes the list and hands the coupon back to the order screen,
        // whose promo label then reads as free.
        tap(list.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cards.isFinishing());
        assertEquals("免费", ((TextView) activity.findViewById(R.id.promo_code_item)).getText().toString());

        tap(activity.findViewById(R.id.ll_wechat));
        tap(activity.findViewById(R.id.tv_pay));
        waitFor(activity::isFinishing);
        assertEquals(CommunityDetailNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String order = backend.requests("/api/deal/makeorder").get(0).getBody().readUtf8();
        // A cdc_type 0 card with is_quota 1 brings the price to 0.00, and the order goes out with
        // payway=3 and the card's cdc_id as m_coupon_id, even though ll_wechat was tapped.
        assertTrue(order, order.contains("real_amount=0.00") && order.contains("payway=3") && order.contains("m_coupon_id=c1"));
    }
}
