/*
 * Covers the community tab: its list of my communities, and the application flow that starts from
 * its plus icon. The list test reads the first bound row of the tab's RecyclerView and checks how
 * it turns the reply's fields into text. The application test walks through the type choice, the
 * owner agreement, the base info, the community info with a logo picked through an activity
 * result, and finally the pay screen. Each step takes the previous screen's next started intent
 * through the next helper, which waits until an intent is recorded.
 */
package com.study.ansteroid.fragment;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.MainActivity;
import com.study.ansteroid.R;
import com.study.ansteroid.Screen;
import com.study.ansteroid.activity.community.CommunityDetailNewActivity;
import com.study.ansteroid.activity.index.JoinPayActivity;
import com.study.ansteroid.activity.mine.ApplyCommunityActivity;
import com.study.ansteroid.activity.mine.ApplyCommunityInfoActivity;
import com.study.ansteroid.activity.mine.ApplyGroupBaseInfoActivity;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The list of my communities on the community tab; applying for a new one from its '+'. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // A token is set before the screens start, so their requests carry one.
        AsteroidApplication.setToken("t");
    }

    @Test
    public void myCommunitiesAreListedAndOpenTheirHomePage() throws Exception {
        backend.answerData("/api/login/che_size", "{\"version_id\":1}");
        // role_type 4 and an empty gar_title are the values whose displayed text the row checks
        // below.
        backend.answerData("/api/index/showgroup", "{\"current_page\":1,\"last_page\":1,\"list\":[{\"group_id\":\"17\",\"group_name\":\"北南\","
                + "\"group_people\":12,\"role_type\":4,\"gar_title\":\"\"}]}");
        MainActivity activity = session.start(MainActivity.class, new Intent());
        tap(activity.findViewById(R.id.btn_invest));
        // mViewpager is a static field, so the tab switch is read from MainActivity itself;
        // btn_invest selects page 1.
        assertEquals(1, MainActivity.mViewpager.getCurrentItem());

        // A one-element array holds the page view, because the lambda can assign to an array slot
        // but not to a local variable.
        View[] page = new View[1];
        // The wait needs both the fragment's view and a bound view holder at position 0, since the
        // list fills only after the reply.
        waitFor(() -> (page[0] = Screen.page(activity, CommunityFragment.class)) != null
                && ((RecyclerView) page[0].findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0) != null);
        View row = ((RecyclerView) page[0].findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("北南", text(row, R.id.tv_community_name));
        // group_people 12 is shown with a suffix as "12人".
        assertEquals("12人", text(row, R.id.tv_community_number));
        assertEquals("讲师", text(row, R.id.tv_community_position));
        // The empty gar_title shows the placeholder text instead of an empty line.
        assertEquals("暂无公告", text(row, R.id.tv_article));

        tap(row.findViewById(R.id.ll_item_view));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives group_id as the string "17".
        assertEquals("17", detail.getStringExtra("group_id"));
    }

    @Test
    public void applyingFromThePlusAsksThePriceOfTheChosenType() throws Exception {
        backend.answerData("/api/login/che_size", "{\"version_id\":1}");
        backend.answerData("/api/group/checkgroupverify", "{\"verifystatus\":1,\"paystatus\":1}");
        // Two types are offered, and the second, priced 72.5, is the one chosen below.
        backend.answerData("/api/group/showgrouptype", "[{\"id\":1,\"type_name\":\"大行星\",\"type_price\":720.5},"
                + "{\"id\":2,\"type_name\":\"小行星\",\"type_price\":72.5}]");
        backend.answerData("/api/group/personal_apply", "\"8\"");
        backend.answerData("/api/group/addgroup", "{\"id\":\"30\"}");
        MainActivity main = session.start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.btn_invest));
        View[] page = new View[1];
        waitFor(() -> (page[0] = Screen.page(main, CommunityFragment.class)) != null);
        tap(page[0].findViewById(R.id.iv_add_group));

        ApplyCommunityActivity apply = session.start(ApplyCommunityActivity.class, next(main));
        TextView small = apply.findViewById(R.id.btn_common);
        // The type names load asynchronously; btn_common is expected to show the second type's
        // name.
        waitFor(() -> "小行星".contentEquals(small.getText()));
        tap(small);
        tap(apply.findViewById(R.id.tv_apply)); // not yet agreed to the owner agreement
        // Without the agreement box ticked, apply starts nothing.
        assertNull(shadowOf(apply).peekNextStartedActivity());
        tap(apply.findViewById(R.id.cb_group_owner));
        tap(apply.findViewById(R.id.tv_apply));
        ApplyGroupBaseInfoActivity base = session.start(ApplyGroupBaseInfoActivity.class, next(apply));
        ((EditText) base.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) base.findViewById(R.id.et_phone)).setText("13800000000");
        tap(base.findViewById(R.id.tv_apply));
        ApplyCommunityInfoActivity info = session.start(ApplyCommunityInfoActivity.class, next(base));
        tap(info.findViewById(R.id.iv_community_logo));
        // menuTwo is the second entry of the logo dialog, and it is expected to start an activity
        // for a result.
        tap(ShadowDialog.getLatestDialog().findViewById(com.study.viewlibrary.R.id.menuTwo));
        // A three-byte temporary file provides the uri that comes back as the picked logo.
        File logo = File.createTempFile("logo", ".jpg");
        Files.write(logo.toPath(), new byte[]{1, 2, 3});
        // The recorded for-result intent is answered with RESULT_OK and the file uri, as the
        // picker would.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
        shadowOf(info).getNextStartedActivity(); // the picker
        ((EditText) info.findViewById(R.id.et_community_name)).setText("小行星读书会");
        ((EditText) info.findViewById(R.id.et_content)).setText("每周读一本书");
        // Submitting uses the logo, name and description set above and is expected to lead to the
        // pay screen.
        tap(info.findViewById(R.id.tv_apply));

        JoinPayActivity pay = session.start(JoinPayActivity.class, next(info));
        // The chosen type's price 72.5 is shown with the currency sign and two decimals as
        // "￥72.50".
        assertEquals("￥72.50", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
    }

    /**
     * Waits until the activity has recorded a start, then consumes that intent.
     */
    private static Intent next(Activity from) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Reads a child TextView's text as a String.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
