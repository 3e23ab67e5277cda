/*
 * Walks the owner from the join-request list of group 7 into one pending request and refuses it.
 * setUp stubs the list with one accepted request and one pending request, plus the detail of the
 * pending one. openPendingRequest starts the list, checks both status labels, opens the second row
 * and waits for its reason to load. One test sends a refusal with a reason; the other leaves the
 * reason empty and expects no request.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** The owner reviews the requests to join the community. */
@RunWith(RobolectricTestRunner.class)
public class ApplyListActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // join_status 1 and 2 are expected to show as 已通过 and 待审核. Both rows are on a single page,
        // since current_page and last_page are both 1.
        backend.answerData("/v2/Group/joinList", "{\"current_page\":1,\"last_page\":1,\"data\":["
                + "{\"join_id\":11,\"member_nickname\":\"小明\",\"join_status\":1,\"addtime\":\"2024-05-01\"},"
                + "{\"join_id\":12,\"member_nickname\":\"小红\",\"join_status\":2,\"addtime\":\"2024-05-02\"}]}");
        backend.answerData("/v2/Group/joinDetail", "{\"member_nickname\":\"小红\",\"join_reason\":\"想学Python\",\"join_status\":2}");
    }

    /**
     * Returns the detail screen of the pending request (row 1), already loaded with its reason and
     * status.
     */
    private ApplyDetailActivity openPendingRequest() throws InterruptedException {
        ApplyListActivity list = session.start(ApplyListActivity.class, new Intent().putExtra("group_id", "7"));
        RecyclerView rows = list.findViewById(R.id.rv_apply_list);
        waitFor(() -> rows.getChildCount() == 2);
        // The group id is sent in the request body, not in the query.
        assertTrue(backend.requests("/v2/Group/joinList").get(0).getBody().readUtf8().contains("group_id=7"));
        assertEquals("已通过", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("待审核", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());

        tap(rows.getChildAt(1));
        Intent next = shadowOf(list).getNextStartedActivity();
        ApplyDetailActivity detail = session.start(ApplyDetailActivity.class, next);
        TextView reason = detail.findViewById(R.id.tv_apply_reasons);
        waitFor(() -> reason.getText().length() > 0);
        assertEquals("想学Python", reason.getText().toString());
        assertEquals("待审核", ((TextView) detail.findViewById(R.id.tv_verify_status)).getText().toString());
        return detail;
    }

    @Test
    public void refusesAPendingRequestWithAReason() throws Exception {
        // Only this test registers the verify reply; the other test expects that endpoint never to
        // be called.
        backend.answerData("/v2/Group/joinVerify", "null");
        ApplyDetailActivity detail = openPendingRequest();
        tap(detail.findViewById(R.id.btn_refuse));
        ((EditText) detail.findViewById(R.id.et_reasons)).setText("名额已满");
        tap(detail.findViewById(R.id.tv_sure));
        // The detail screen finishes once the refusal has gone through, so waiting on isFinishing
        // marks the end of the request.
        waitFor(detail::isFinishing);

        // The body is decoded because the reason is non-ASCII text and arrives percent-encoded.
        // join_id 12 comes from the tapped second row, and join_status -1 is the refusal.
        String body = URLDecoder.decode(backend.requests("/v2/Group/joinVerify").get(0).getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("join_id=12") && body.contains("join_status=-1")
                && body.contains("join_reply=名额已满"));
    }

    @Test
    public void aRefusalWithoutAReasonIsNotSent() throws Exception {
        ApplyDetailActivity detail = openPendingRequest();
        tap(detail.findViewById(R.id.btn_refuse));
        tap(detail.findViewById(R.id.tv_sure));
        // Idling the main looper lets the warning toast post before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入拒绝原因", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests("/v2/Group/joinVerify").size());
    }
}
