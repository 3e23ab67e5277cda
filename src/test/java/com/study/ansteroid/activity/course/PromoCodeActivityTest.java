/*
 * Walks the owner's coupon flow for community 7. PromoCodeActivity's type dialog picks the money
 * type, and saving with an amount hands off to CreatePromoCodeActivity, which the test starts
 * itself from the recorded intent. There a phone search lists the matching member, a tap picks
 * that member, and send posts the coupon. Without an amount the dialog refuses and nothing is
 * started.
 */
package com.study.ansteroid.activity.course;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.CreatePromoCodeActivity;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The owner issues a community coupon worth 10 to a member found by phone number. */
@RunWith(RobolectricTestRunner.class)
public class PromoCodeActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // Every test starts PromoCodeActivity, so its page reply is primed here, as an empty
        // object.
        backend.answerData("/api/course/generate_code_page", "{}");
    }

    private Dialog openTypeDialog(PromoCodeActivity activity) {
        // The right-hand text opens the type dialog. The money option is chosen, which is the type
        // the empty-amount test shows needs an amount.
        tap(activity.findViewById(R.id.right_text));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.rb_money));
        return dialog;
    }

    @Test
    public void sendsAPaidCouponToASearchedMember() throws Exception {
        // The search reply holds one member with id 42, the id the send body must carry.
        backend.answerData("/api/group/group_code_details_user_page", "{\"member_id\":42,\"member_nickname\":\"小红\",\"member_mobile\":\"13800000000\"}");
        backend.answerData("/api/course/send_code_no_two", "null");
        PromoCodeActivity activity = session.start(PromoCodeActivity.class, new Intent().putExtra("group_id", "7"));
        Dialog dialog = openTypeDialog(activity);
        ((EditText) dialog.findViewById(R.id.et_money)).setText("10");
        // Saving with amount 10 must start CreatePromoCodeActivity. Robolectric only records the
        // intent, so the test launches the screen next.
        tap(dialog.findViewById(R.id.tv_save));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreatePromoCodeActivity.class.getName(), next.getComponent().getClassName());

        CreatePromoCodeActivity create = session.start(CreatePromoCodeActivity.class, next);
        ((EditText) create.findViewById(R.id.et_code_number)).setText("13800000000");
        // Searching the typed number must list exactly one member, and tapping that row selects
        // the member for sending.
        tap(create.findViewById(R.id.tv_create_code));
        RecyclerView users = create.findViewById(R.id.list_promo_code);
        waitFor(() -> users.getChildCount() == 1);
        assertEquals("小红", ((TextView) users.getChildAt(0).findViewById(R.id.user_nickname)).getText().toString());
        tap(users.getChildAt(0));
        tap(create.findViewById(R.id.tv_send));
        waitFor(() -> backend.requests("/api/course/send_code_no_two").size() == 1);

        String body = backend.requests("/api/course/send_code_no_two").get(0).getBody().readUtf8();
        // cheap_quota=10 carries the typed amount, and is_quota=2 is sent along with the money
        // type.
        assertTrue(body, body.contains("group_id=7") && body.contains("member_id=42") && body.contains("is_quota=2")
                && body.contains("cheap_quota=10"));
    }

    @Test
    public void aPaidCouponNeedsAnAmount() throws Exception {
        PromoCodeActivity activity = session.start(PromoCodeActivity.class, new Intent().putExtra("group_id", "7"));
        // Saving with the amount left empty must show a toast and start nothing, so
        // getNextStartedActivity stays null.
        tap(openTypeDialog(activity).findViewById(R.id.tv_save));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
