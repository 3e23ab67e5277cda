/*
 * Builds a PullToRefreshView around an empty ListView in a bare Activity, counts header and footer
 * listener calls, and feeds it drags made from raw touch events. A drag down from 100 to 600 is
 * expected to call the header listener, and a drag up from 600 to 100 the footer listener. A
 * second pull while loading, a pull after setEnablePullLoadMoreDataStatus(false), and a pull down
 * after setEnablePullTorefresh(false) are expected to call nothing.
 */
package com.study.viewlibrary.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The list paging of the app's screens: pull down refreshes, pull up at the end loads the next page
// until the screen reports the last page.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshViewTest {

    private PullToRefreshView refreshView;
    private int headerCalls;
    private int footerCalls;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        refreshView = new PullToRefreshView(activity);
        // The list is added before onFinishInflate, which the layout inflater would call for a
        // view from XML but must be called by hand for one built in code.
        refreshView.addView(new ListView(activity), new ViewGroup.LayoutParams(-1, -1));
        refreshView.onFinishInflate();
        activity.setContentView(refreshView);
        // Attached and idled so posted layout work runs before any drag.
        ShadowLooper.idleMainLooper();
        refreshView.setOnHeaderRefreshListener(view -> headerCalls++);
        refreshView.setOnFooterRefreshListener(view -> footerCalls++);
    }

    private void drag(int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Moves go in 20 px steps; 100 to 600 sends moves at 120, 140 and so on to 600, which is
        // 25 moves ending on the target.
        int step = toY > fromY ? 20 : -20;
        for (int y = fromY + step; Math.abs(y - fromY) <= Math.abs(toY - fromY); y += step) {
            refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
        // Runs whatever the release posted before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsMore() {
        drag(100, 600);
        assertEquals(1, headerCalls);
        // Ends the refresh so the next drag is not blocked by it.
        refreshView.onHeaderRefreshComplete();

        drag(600, 100);
        assertEquals(1, footerCalls);
        refreshView.onFooterRefreshComplete();
    }

    @Test
    public void noMoreLoadingAfterLastPageOrWhileRefreshing() {
        // Leaves the footer load running on purpose.
        drag(600, 100);
        // still loading: a second pull does not ask again
        drag(600, 100);
        assertEquals(1, footerCalls);
        refreshView.onFooterRefreshComplete();

        // Reports the last page; the footer must stay quiet from here on.
        refreshView.setEnablePullLoadMoreDataStatus(false);
        drag(600, 100);
        assertEquals(1, footerCalls);

        refreshView.setEnablePullTorefresh(false);
        drag(100, 600);
        // Zero because this test never pulled down before refresh was turned off.
        assertEquals(0, headerCalls);
    }
}
