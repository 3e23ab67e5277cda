/*
 * Checks the withdrawal history screen, which opens from the title bar of MyInvestActivity, and
 * its paging. Each row turns the record's type and status codes into text and shows its money as
 * sent. Each pull-up asks for the next page number, and the rows from earlier pages are kept, so
 * the row count grows by one per page.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.Screen;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My withdrawal history, from the earnings screen's title bar. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsRecordActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // A token is set before the screens start, so their requests carry one.
        AsteroidApplication.setToken("t");
    }

    @Test
    public void theWithdrawalsAreListedWithWayAndState() throws Exception {
        // Record 1 has type 2 and status 1, and record 2 has type 1 and status 0, so the two rows
        // cover both ways and both states checked below.
        backend.answerData("/api/profit/extractList", "{\"current_page\":1,\"last_page\":1,\"data\":["
                + "{\"id\":1,\"money\":\"100.00\",\"surplus\":\"20.50\",\"addtime\":\"2020-05-01\",\"status\":1,\"type\":2},"
                + "{\"id\":2,\"money\":\"50.00\",\"surplus\":\"0.00\",\"addtime\":\"2020-05-02\",\"status\":0,\"type\":1}]}");
        MyInvestActivity invest = session.start(MyInvestActivity.class, new Intent());
        // right_text is the title bar's right-hand text, which opens the history screen.
        tap(invest.findViewById(R.id.right_text));
        Intent next = shadowOf(invest).getNextStartedActivity();
        assertEquals(WithdrawalsRecordActivity.class.getName(), next.getComponent().getClassName());

        WithdrawalsRecordActivity activity = session.start(WithdrawalsRecordActivity.class, next);
        RecyclerView list = activity.findViewById(R.id.rv_withdrawals);
        waitFor(() -> list.getChildCount() == 2);
        // Row 0 is checked for the texts that type 2 and status 1 map to, and row 1 below for
        // those of type 1 and status 0.
        assertEquals("提现到微信", ((TextView) list.getChildAt(0).findViewById(R.id.tv_withdrawal_mode)).getText().toString());
        assertEquals("已成功", ((TextView) list.getChildAt(0).findViewById(R.id.tv_withdrawal_status)).getText().toString());
        // The money is shown exactly as the string "100.00" from the reply.
        assertEquals("100.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_withdrawal_amount_money)).getText().toString());
        assertEquals("提现到银行卡", ((TextView) list.getChildAt(1).findViewById(R.id.tv_withdrawal_mode)).getText().toString());
        assertEquals("已申请", ((TextView) list.getChildAt(1).findViewById(R.id.tv_withdrawal_status)).getText().toString());
    }

    @Test
    public void pullingUpLoadsTheNextPageEachTime() throws Exception {
        // current_page stays 1 in every reply while last_page is 3, so the screen's own page
        // counter decides what it asks for next.
        String page = "{\"current_page\":1,\"last_page\":3,\"data\":[{\"id\":%d,\"money\":\"%d.00\",\"status\":1,\"type\":2}]}";
        // The first page holds one record with money "10.00".
        backend.answerData("/api/profit/extractList", String.format(page, 1, 10));
        WithdrawalsRecordActivity activity = session.start(WithdrawalsRecordActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rv_withdrawals);
        waitFor(() -> list.getChildCount() == 1);

        // For n = 2, page 2's answer is set, a pull-up runs, two rows appear, the second request's
        // body is "page=2" and row 1 shows "20.00"; n = 3 repeats this with three rows.
        for (int n = 2; n <= 3; n++) {
            backend.answerData("/api/profit/extractList", String.format(page, n, n * 10));
            Screen.pullUp(activity.findViewById(R.id.refresh_view));
            // The loop variable is copied to an effectively final local so the lambda can capture
            // it.
            int rows = n;
            waitFor(() -> list.getChildCount() == rows);
            // Request index n - 1 is the request for page n, because index 0 is the initial load.
            assertEquals("page=" + n, backend.requests("/api/profit/extractList").get(n - 1).getBody().readUtf8());
            assertEquals(n * 10 + ".00", ((TextView) list.getChildAt(n - 1).findViewById(R.id.tv_withdrawal_amount_money)).getText().toString());
        }
    }
}
