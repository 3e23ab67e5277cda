/*
 * Exercises the check-in statistics screen and its share card. The statistics screen's two pager
 * pages each post their own period type for the same group, both answered with the same data. The
 * tiles show study time, total days and course count from detail. The card is opened from the
 * intent the toolbar button fires and fills itself from shareDetails. It switches its figure
 * between time and courses and must keep its QR code inside the view that becomes the shared
 * image.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My check-in statistics of a community, today and in total, and sharing the check-in card. */
@RunWith(RobolectricTestRunner.class)
public class PunchDataActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void bothTabsAskForTheirPeriodAndShowTheStatistics() throws Exception {
        // One answer serves both periods, so the second page loads the same figures.
        backend.answerData("/api/Checkin/details", "{\"detail\":{\"study_time\":45,\"study_day\":12,\"course_count\":3},"
                + "\"study_list\":[{\"day\":\"周一\",\"time\":20},{\"day\":\"周二\",\"time\":25}]}");
        PunchDataActivity activity = session.start(PunchDataActivity.class,
                new Intent().putExtra("group_id", "5"));
        RecyclerView tiles = activity.findViewById(R.id.rv_my_data);
        // More than two tiles must be laid out before tiles 0 to 2 are read.
        waitFor(() -> tiles.getChildCount() > 2);
        // Tile 0 shows study_time, and tiles 1 and 2 show study_day and course_count under their
        // titles.
        assertEquals("45", ((TextView) tiles.getChildAt(0).findViewById(R.id.tv_learning_time)).getText().toString());
        assertEquals("累计学习", ((TextView) tiles.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("12", ((TextView) tiles.getChildAt(1).findViewById(R.id.tv_num)).getText().toString());
        assertEquals("3", ((TextView) tiles.getChildAt(2).findViewById(R.id.tv_num)).getText().toString());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Turning to page 1 sends the second request; waiting on the count avoids reading a
        // request not yet made.
        waitFor(() -> backend.requests("/api/Checkin/details").size() == 2);
        // Page 0 asks for type 1 and page 1 for type 2, in that order, with no other fields.
        assertEquals("group_id=5&type=1", backend.requests("/api/Checkin/details").get(0).getBody().readUtf8());
        assertEquals("group_id=5&type=2", backend.requests("/api/Checkin/details").get(1).getBody().readUtf8());

        tap(activity.findViewById(R.id.right_img));
        // The share button starts the card screen and passes the group id on for the card's own
        // request.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(PunchDataShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("5", share.getStringExtra("group_id"));

        // Answered before the card starts, because the card requests shareDetails on launch.
        backend.answerData("/api/Checkin/shareDetails", "{\"member_nickname\":\"小明\",\"study_time\":45,\"app_url\":\"http://app\"}");
        PunchDataShareActivity card = session.start(PunchDataShareActivity.class, share);
        TextView name = card.findViewById(R.id.stv_user_name);
        waitFor(() -> "小明".equals(name.getText().toString()));
        // Sharing opens the friend option dialog, and the attempt ends in a failure toast.
        tap(card.findViewById(R.id.right_img));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_good_friend));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败")); // no WeChat here
    }

    @Test
    public void theCardsStatButtonsSwitchItsFigureAndItsQrCodeIsInsideTheSharedCard() throws Exception {
        backend.answerData("/api/Checkin/shareDetails", "{\"member_nickname\":\"小明\",\"study_time\":45,\"course_count\":3,\"app_url\":\"http://app\"}");
        PunchDataShareActivity card = session.start(PunchDataShareActivity.class, new Intent().putExtra("group_id", "5"));
        // The card's views live in the pager's first page, so lookups go through that page.
        View page = ((ViewPager) card.findViewById(R.id.viewpager)).getChildAt(0);
        TextView name = page.findViewById(R.id.stv_user_name);
        waitFor(() -> "小明".equals(name.getText().toString()));
        // The total figure is the default, showing study_time in minutes.
        assertTrue(((RadioButton) page.findViewById(R.id.btn_total_data)).isChecked());
        assertEquals("学习时长", ((TextView) page.findViewById(R.id.stv_study_time_title)).getText().toString());
        assertEquals("分钟", ((TextView) page.findViewById(R.id.stv_study_time_unit)).getText().toString());
        RadioButton courses = page.findViewById(R.id.btn_course_num);
        // The course button shows course_count, 3, with the lesson unit in place of minutes.
        tap(courses);
        assertTrue(courses.isChecked());
        assertEquals("3", ((TextView) page.findViewById(R.id.stv_study_time)).getText().toString());
        assertEquals("节", ((TextView) page.findViewById(R.id.stv_study_time_unit)).getText().toString());

        // the shared bitmap is cl_bg's drawing cache, so the QR code must lie within cl_bg
        ViewGroup shared = page.findViewById(R.id.cl_bg);
        View qr = page.findViewById(R.id.Image_Qr);
        // Starts from the QR view's own bounds, 0,0 to its width and height.
        Rect inCard = new Rect(0, 0, qr.getWidth(), qr.getHeight());
        // Adds each parent's offset up to cl_bg, so a QR 50 px tall lying 700 px down in cl_bg
        // maps to top 700 and bottom 750.
        shared.offsetDescendantRectToMyCoords(qr, inCard);
        // A zero height means the QR was never laid out, which would let the bounds check pass
        // without meaning anything.
        assertTrue("QR code at " + inCard + " in a card of height " + shared.getHeight(),
                qr.getHeight() > 0 && inCard.top >= 0 && inCard.bottom <= shared.getHeight());
    }
}
