/*
 * Follows the owner through the grouping screens: the manager list, the add-or-edit screen and the
 * member picker, each started from the intent its caller fired. Each backend answer is set just
 * before the tap that triggers its request. The label list answer is replaced before saving, so
 * the manager's reload after the save returns the new grouping. Request bodies are URL-decoded
 * before the checks so that Chinese values compare as text, and the add screen is opened again
 * from an existing row to edit it.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** The owner organises members into groupings: creates one and renames one. */
@RunWith(RobolectricTestRunner.class)
public class MangerGroupingActivityTest {
    /**
     * The label list path, answered twice: once for the first list and again for the reload after
     * a grouping is created.
     */
    private static final String LABELS = "/api/groupmemberlabel/list_group_member_label";
    /**
     * The existing grouping, id 8 with one member, which the test later renames.
     */
    private static final String EARLY = "{\"gml_id\":8,\"group_id\":5,\"label_name\":\"早鸟\",\"member_name\":\"小明\","
            + "\"member_count\":1,\"create_user_id\":2,\"addtime\":1546300800}";
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    /** Starts the screen that the given one has just opened, once it is the expected one. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A class mismatch fails here, before the wrong screen is started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return session.start(type, intent);
    }

    /**
     * Wraps grouping entries in a one-page result; total stays 2 whatever the list holds.
     */
    private static String labels(String list) {
        return "{\"current_page\":1,\"last_page\":1,\"per_page\":10,\"total\":2,\"list\":[" + list + "]}";
    }

    /**
     * Decodes the first request body on the path, so %-escapes become characters again and plus
     * signs become spaces.
     */
    private String body(String path) throws Exception {
        return URLDecoder.decode(backend.requests(path).get(0).getBody().readUtf8(), "UTF-8");
    }

    @Test
    public void createsAGroupingOfPickedMembersAndRenamesOne() throws Exception {
        backend.answerData(LABELS, labels(EARLY));
        Activity manager = session.start(MangerGroupingActivity.class, new Intent().putExtra("group_id", "5"));
        RecyclerView groupings = manager.findViewById(R.id.recycler_view);
        waitFor(() -> groupings.getChildCount() == 1);

        tap(manager.findViewById(R.id.ll_add_grouping));
        Activity add = next(manager, AddGroupingLabelActivity.class);
        ((EditText) add.findViewById(R.id.et_grouping_label_name)).setText("晨读组");
        // The member list must be answered before the picker opens, because the picker loads on
        // start.
        backend.answerData("/api/groupmemberlabel/list_group_member", "{\"current_page\":1,\"last_page\":1,\"list\":["
                + "{\"member_id\":11,\"member_nickname\":\"小红\",\"is_label\":0},{\"member_id\":12,\"member_nickname\":\"小刚\",\"is_label\":0}]}");
        tap(add.findViewById(R.id.ll_add_grouping));
        Activity pick = next(add, SelectGroupingUserActivity.class);
        RecyclerView users = pick.findViewById(R.id.user_list);
        waitFor(() -> users.getChildCount() == 2);
        // Picks the second member, 小刚 with member_id 12, whom the create request must later name.
        tap(users.getChildAt(1));
        tap(pick.findViewById(R.id.right_text));
        // Returning from the picker shows the edit area with a count of one picked member.
        waitFor(() -> add.findViewById(R.id.ll_edit).isShown());
        assertEquals("分组成员（1）", ((TextView) add.findViewById(R.id.tv_people_num)).getText().toString());

        // Lists the new grouping ahead of EARLY, so row 0 is 晨读组 and row 1 is the grouping to
        // rename.
        backend.answerData(LABELS, labels("{\"gml_id\":9,\"group_id\":5,\"label_name\":\"晨读组\",\"member_name\":\"小刚\","
                + "\"member_count\":1,\"addtime\":1546300900}," + EARLY));
        // The create answer carries null data, and the save still finishes the screen.
        backend.answerData("/api/groupmemberlabel/add_group_member_label", "null");
        tap(add.findViewById(R.id.right_text));
        waitFor(() -> add.isFinishing() && groupings.getChildCount() == 2);
        String created = body("/api/groupmemberlabel/add_group_member_label");
        assertTrue(created, created.contains("group_id=5") && created.contains("label_name=晨读组") && created.contains("member_id=12"));
        // The row shows the label name followed by member_count in brackets.
        assertEquals("晨读组（1）", ((TextView) groupings.getChildAt(0).findViewById(R.id.tv_grouping)).getText().toString());

        backend.answerData("/api/groupmemberlabel/list_member_label", "{\"current_page\":1,\"last_page\":1,\"total\":1,\"label_name\":\"早鸟\","
                + "\"list\":[{\"gml_id\":8,\"member_id\":11,\"member_nickname\":\"小明\",\"gmlm_id\":3,\"addtime\":1546300800}]}");
        // Row 1 holds EARLY, gml_id 8, whose name and members the edit screen loads from
        // list_member_label.
        tap(groupings.getChildAt(1));
        Activity edit = next(manager, AddGroupingLabelActivity.class);
        EditText name = edit.findViewById(R.id.et_grouping_label_name);
        waitFor(() -> name.getText().toString().equals("早鸟"));
        assertEquals("分组成员（1）", ((TextView) edit.findViewById(R.id.tv_people_num)).getText().toString());
        name.setText("早起组");
        backend.answerData("/api/groupmemberlabel/update_group_member_label", "null");
        tap(edit.findViewById(R.id.right_text));
        waitFor(edit::isFinishing);
        String renamed = body("/api/groupmemberlabel/update_group_member_label");
        // The rename is sent under the grouping's id together with the new name.
        assertTrue(renamed, renamed.contains("gml_id=8") && renamed.contains("label_name=早起组"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
