/*
 * Drives the community settings screen under Robolectric. Each test queues fake server answers on
 * the shared Backend, opens the screen through open, changes fields and taps save. It then checks
 * either the form body the screen posted or the toast that stopped it. The tag list is answered in
 * setUp and the settings in open, so both are queued before the activity starts. Saved bodies are
 * URL-decoded and checked by substring, which keeps the checks independent of field order.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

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

/** The owner edits the community's settings. */
@RunWith(RobolectricTestRunner.class)
public class CommunitySettingActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // Two tags, ids 3 and 4, become the checkboxes in the tag layout. The settings in
        // savesTheEditedNameAndTags tick id 3, so the first child starts checked.
        backend.answerData("/api/tag/showlist", "[{\"tid\":\"3\",\"tname\":\"编程\"},{\"tid\":\"4\",\"tname\":\"英语\"}]");
    }

    /**
     * Queues the settings answer, starts the screen with group_id 7 and type 1, and blocks until
     * the name field is filled. Callers therefore work on the loaded settings, not the empty form.
     */
    private CommunitySettingActivity open(String setting) throws InterruptedException {
        backend.answerData("/api/group/findgroupsetting", setting);
        CommunitySettingActivity activity = session.start(CommunitySettingActivity.class, new Intent().putExtra("group_id", "7").putExtra("type", 1));
        EditText name = activity.findViewById(R.id.et_community_name);
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void savesTheEditedNameAndTags() throws Exception {
        // The edit endpoint answers with null data; only the recorded request is checked
        // afterwards.
        backend.answerData("/api/group/editgroupsetting", "null");
        // auth [1,3], groupintosetting 2, is_verify and areacode are expected back unchanged as
        // auth=1,3, intosetting=2 and so on. This shows the save re-sends loaded values the form
        // never touched.
        CommunitySettingActivity activity = open("{\"groupname\":\"学习群\",\"introduction\":\"一起学\",\"groupintosetting\":2,"
                + "\"is_verify\":1,\"areacode\":\"110\",\"taglist\":[3],\"auth\":[1,3]}");
        ViewGroup tags = activity.findViewById(R.id.fl_tags);
        assertTrue(((CheckBox) tags.getChildAt(0)).isChecked());

        ((EditText) activity.findViewById(R.id.et_community_name)).setText("学习二群");
        // Tapping tag 4 adds it to the already ticked tag 3, so the post carries tag_id=3,4.
        tap(tags.getChildAt(1));
        tap(activity.findViewById(R.id.tv_sure));
        // Waits until exactly one edit request has been recorded; reading earlier could find the
        // list empty.
        waitFor(() -> backend.requests("/api/group/editgroupsetting").size() == 1);

        // The body is form-encoded, so it is decoded first; otherwise the Chinese name would be
        // percent-escaped and the contains checks would miss it.
        String body = URLDecoder.decode(backend.requests("/api/group/editgroupsetting").get(0).getBody().readUtf8(), "UTF-8");
        // No discount fields were loaded, so join_discount is expected as 0.
        for (String part : new String[]{"group_id=7", "group_name=学习二群", "tag_id=3,4", "auth=1,3", "intosetting=2",
                "is_verify=1", "areacode=110", "join_discount=0"}) {
            // Passing body as the message prints the whole decoded post when a part is missing.
            assertTrue(body, body.contains(part));
        }
    }

    @Test
    public void aDiscountNotBelowTheEntryPriceIsRefused() throws Exception {
        // The discount price of 99 equals the entry price of 99, and this must already be refused,
        // so a discount has to be strictly lower than the price.
        CommunitySettingActivity activity = open("{\"groupname\":\"学习群\",\"introduction\":\"一起学\",\"groupintosetting\":1,"
                + "\"groupintomoney\":99,\"have_discount\":1,\"discount_price\":99,\"discount_startime\":\"2030-1-1\","
                + "\"discount_endtime\":\"2030-1-9\"}");
        tap(activity.findViewById(R.id.tv_sure));
        // Idling the main looper runs the work queued by the tap, so the toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("折扣价不能大于付费价格", ShadowToast.getTextOfLatestToast());
        // No edit request means validation stopped the save before any call went out.
        assertEquals(0, backend.requests("/api/group/editgroupsetting").size());
    }

    @Test
    public void savesWhileADiscountIsRunning() throws Exception {
        backend.answerData("/api/group/editgroupsetting", "null");
        // A discount of 50 below the price of 99, with have_activity 1, is expected to pass
        // validation and be sent as join_discount=1 with its price and start date.
        CommunitySettingActivity activity = open("{\"groupname\":\"学习群\",\"introduction\":\"一起学\",\"groupintosetting\":1,"
                + "\"groupintomoney\":99,\"have_activity\":1,\"have_discount\":1,\"discount_price\":50,\"discount_startime\":\"2030-1-1\","
                + "\"discount_endtime\":\"2030-1-9\"}");
        tap(activity.findViewById(R.id.tv_sure));
        waitFor(() -> backend.requests("/api/group/editgroupsetting").size() == 1);

        String body = URLDecoder.decode(backend.requests("/api/group/editgroupsetting").get(0).getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("join_discount=1") && body.contains("discount_price=50") && body.contains("discount_startime=2030-1-1"));
    }
}
