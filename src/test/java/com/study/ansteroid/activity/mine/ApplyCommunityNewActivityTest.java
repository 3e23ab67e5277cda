/*
 * Covers applying for a new community and paying its fee. Two tests stub the community types, a
 * 大行星 type with id 1 priced at 720.5 and a 小行星 type with id 2 priced at 72.5. They check that
 * apply opens the base info screen with the chosen type and price, but only once the service box
 * is ticked. The third test starts the order screen with type 3 and a fee of 72.5 and checks that
 * a coupon lowers it.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.ansteroid.activity.index.JoinPayActivity;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Choosing the large community type and applying carries its price on. */
@RunWith(RobolectricTestRunner.class)
public class ApplyCommunityNewActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;
    /**
     * Set by the first test to the controller that the session keeps.
     */
    private ActivityController<ApplyCommunityNewActivity> controller;

    @Before
    public void setUp() throws Exception {
        AsteroidApplication.setToken("t");
    }

    @Test
    public void applyingForALargeCommunityCarriesItsPrice() throws Exception {
        backend.answerData("/api/group/showgrouptype", "[{\"id\":1,\"type_name\":\"大行星\",\"type_price\":720.5},"
                + "{\"id\":2,\"type_name\":\"小行星\",\"type_price\":72.5}]");
        controller = session.keep(Robolectric.buildActivity(ApplyCommunityNewActivity.class).setup());
        ApplyCommunityNewActivity activity = controller.get();
        TextView price = activity.findViewById(R.id.tv_price);
        // The price first shows 72.5, the second type's price; 720.5 does not contain that text,
        // so the wait ends only once the small type's price is displayed.
        for (int i = 0; i < 250 && !price.getText().toString().contains("72.5"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(price.getText().toString(), price.getText().toString().contains("72.5"));

        // The switch to the 720.5 type happens on this tap, and cb_select_service must be ticked
        // before apply opens anything, as the next test shows.
        tap(activity.findViewById(R.id.tv_large_planet));
        ((CheckBox) activity.findViewById(R.id.cb_select_service)).setChecked(true);
        tap(activity.findViewById(R.id.tv_apply));
        Intent next = shadowOf(activity).getNextStartedActivity();

        assertTrue(price.getText().toString(), price.getText().toString().contains("720.5"));
        assertEquals(ApplyGroupBaseInfoActivity.class.getName(), next.getComponent().getClassName());
        // groupType is the chosen type's id, 1, and price is its type_price.
        assertEquals(1, next.getIntExtra("groupType", 0));
        assertEquals(720.5, next.getDoubleExtra("price", 0), 0.001);
    }

    @Test
    public void applyingWithoutTheOwnerAgreementOpensNothing() throws Exception {
        backend.answerData("/api/group/showgrouptype", "[{\"id\":1,\"type_name\":\"大行星\",\"type_price\":720.5},"
                + "{\"id\":2,\"type_name\":\"小行星\",\"type_price\":72.5}]");
        ApplyCommunityNewActivity activity = session.start(ApplyCommunityNewActivity.class, new Intent());
        TextView price = activity.findViewById(R.id.tv_price);
        waitFor(() -> price.getText().toString().contains("72.5"));

        // The service box is left unticked, so this tap must start no screen.
        tap(activity.findViewById(R.id.tv_apply));

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aCouponLowersTheNewCommunityFee() throws Exception {
        // cdc_type 0 with is_quota 0 and a cheap_quota of 20 makes this card take a fixed 20 off
        // the fee.
        backend.answerData("/api/group/group_my_discount", "{\"list\":[{\"cdc_id\":\"c2\",\"group_name\":\"新社群\",\"cdc_type\":0,\"is_quota\":0,\"cheap_quota\":20}]}");
        // No group_data is passed here, so the fee comes only from the price extra.
        JoinPayActivity pay = session.start(JoinPayActivity.class, new Intent().putExtra("type", 3).putExtra("price", 72.5).putExtra("group_id", "8"));
        tap(pay.findViewById(R.id.ll_select_promo));
        MyStudyCardActivity cards = session.start(MyStudyCardActivity.class, shadowOf(pay).getNextStartedActivity());
        RecyclerView list = cards.findViewById(R.id.rv_study_card_list);
        waitFor(() -> list.getChildCount() > 0);
        tap(list.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();

        // 72.5 minus the coupon's 20 gives 52.5, shown to two decimal places as ￥52.50.
        assertEquals("￥52.50", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
    }
}
