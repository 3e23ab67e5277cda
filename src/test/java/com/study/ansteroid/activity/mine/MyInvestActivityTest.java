/*
 * Checks the earnings screen. The profit answer gives 120.5 as withdrawable and 30 as not
 * withdrawable. The screen must show a total of 150.50, show both parts with two decimals, and
 * hold 5 of the 6 rows sent in the list adapter. Tapping tv_withdrawal must then open
 * WithdrawalActivity with the withdrawable money as a double extra.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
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

/** My earnings as a community owner, and the way to withdraw them. */
@RunWith(RobolectricTestRunner.class)
public class MyInvestActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        AsteroidApplication.setToken("t");
    }

    @Test
    public void earningsAreSummedAndTheWithdrawableMoneyGoesToWithdrawal() throws Exception {
        // Builds six entries with real_amount values 1 to 6, joined by commas with none before the
        // first.
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            list.append(i > 1 ? "," : "").append("{\"order_message\":\"课程收入").append(i).append("\",\"real_amount\":\"").append(i).append("\"}");
        }
        backend.answerData("/api/profit/my_profit", "{\"profit_count\":{\"my_xxb\":\"120.5\",\"member_recharge\":\"30\"},\"list\":[" + list + "]}");
        backend.answerData("/api/profit/extract_page", "{\"status\":0}");
        MyInvestActivity activity = session.start(MyInvestActivity.class, new Intent());
        TextView total = activity.findViewById(R.id.tv_invest);
        // The total stays empty until the profit answer is shown, so a non-empty text marks the
        // end of the load.
        waitFor(() -> total.getText().length() > 0);
        // 120.5 + 30 = 150.5, shown with two decimals.
        assertEquals("150.50", total.getText().toString());
        assertEquals("120.50", ((TextView) activity.findViewById(R.id.tv_with_drawable_cash)).getText().toString());
        assertEquals("30.00", ((TextView) activity.findViewById(R.id.tv_not_with_drawable_cash)).getText().toString());
        // Six entries are sent, but the adapter holds five.
        assertEquals(5, ((ListView) activity.findViewById(R.id.invest_list)).getAdapter().getCount());

        tap(activity.findViewById(R.id.tv_withdrawal));
        // peek waits for the start without taking the intent, which is read on the next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawalActivity.class.getName(), next.getComponent().getClassName());
        // The extra is a double and is compared with a tolerance of 0.001.
        assertEquals(120.5, next.getDoubleExtra("money", 0), 0.001);
    }
}
