/*
 * Follows one withdrawal from the balance screen: choosing an account from the list screen,
 * filling in the whole balance, and confirming with an SMS code on the verify screen. The chosen
 * account's id and type travel back to the withdrawal screen and on into the extract request,
 * which is sent only from the verify screen. When it succeeds, the verify screen opens the
 * reminder screen and both the withdrawal and verify screens finish.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Withdrawing all my earnings to my bound WeChat account. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // A token is set before the screens start, so their requests carry one.
        AsteroidApplication.setToken("t");
    }

    @Test
    public void allMoneyIsWithdrawnToTheChosenAccountAfterTheSmsCode() throws Exception {
        // Two accounts are listed: row 0 has type 2 and number wx_li, and row 1 has type 1 and a
        // masked bank number.
        backend.answerData("/api/profit/unpay_list_v2", "[{\"unp_id\":\"3\",\"type\":\"2\",\"title\":\"微信\",\"number\":\"wx_li\"},"
                + "{\"unp_id\":\"4\",\"type\":\"1\",\"title\":\"工商银行\",\"number\":\"6222 **** 1234\"}]");
        backend.answer("/api/profit/extract", "{\"code\":1,\"msg\":\"申请成功\"}");
        // The double extra 120.5 is shown with two decimals as "120.50".
        WithdrawalActivity withdrawal = session.start(WithdrawalActivity.class, new Intent().putExtra("money", 120.5));
        assertEquals("120.50", ((TextView) withdrawal.findViewById(R.id.tv_balance)).getText().toString());

        tap(withdrawal.findViewById(R.id.rl_add_card));
        BankCardListActivity cards = session.start(BankCardListActivity.class, shadowOf(withdrawal).getNextStartedActivity());
        RecyclerView list = cards.findViewById(R.id.card_recycler);
        // Waiting for exactly one list request and two rows ensures both accounts are bound before
        // the rows are touched.
        waitFor(() -> backend.requests("/api/profit/unpay_list_v2").size() == 1 && list.getChildCount() == 2);
        assertEquals("6222 **** 1234", ((TextView) list.getChildAt(1).findViewById(R.id.wx_name)).getText().toString());
        // Tapping row 0 chooses the type 2 account, and the withdrawal screen then shows its
        // number in tv_card_info.
        tap(list.getChildAt(0));
        waitFor(() -> "wx_li".equals(((TextView) withdrawal.findViewById(R.id.tv_card_info)).getText().toString()));

        // Withdraw-all copies the balance text, "120.50", into the amount field.
        tap(withdrawal.findViewById(R.id.tv_withdrawal_all));
        assertEquals("120.50", ((EditText) withdrawal.findViewById(R.id.edit_money)).getText().toString());
        tap(withdrawal.findViewById(R.id.tv_withdrawal));
        // Tapping withdraw only opens the verify screen, so extract has not been requested yet.
        Intent verify = shadowOf(withdrawal).getNextStartedActivity();
        assertEquals(AddCardVerifyActivity.class.getName(), verify.getComponent().getClassName());

        AddCardVerifyActivity activity = session.start(AddCardVerifyActivity.class, verify);
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText("123456");
        tap(activity.findViewById(R.id.tv_complete));
        waitFor(activity::isFinishing);
        String body = backend.requests("/api/profit/extract").get(0).getBody().readUtf8();
        // unp_id 3 and type 2 come from the chosen row, money from the amount field, and code from
        // the verify field.
        assertTrue(body, body.contains("unp_id=3") && body.contains("money=120.50") && body.contains("code=123456") && body.contains("type=2"));
        assertEquals(WithdrawRemindActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(withdrawal.isFinishing());
    }
}
