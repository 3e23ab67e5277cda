/*
 * Robolectric tests that reach the add-knowledge screen as a user does: from the knowledge base
 * screen for group 7 in settings mode. One test picks a label on the label screen, fills in a name
 * and link, submits, and checks the form body sent to add_kno. The other submits without a label
 * and expects a toast and no request. Every test starts with an empty label list; the label page
 * and add_kno answers are set per test.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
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

/** The owner adds a knowledge item under a label from the knowledge base's settings mode. */
@RunWith(RobolectricTestRunner.class)
public class AddOrEditKnowledgeActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        backend.answerData("/api/knowledgebase/list_label", "[]");
    }

    private AddOrEditKnowledgeActivity openNewKnowledge() {
        // Extras as the library screen reads them: group_id "7", setting "1" and is_group 0.
        KnowledgeLibraryActivity library = session.start(KnowledgeLibraryActivity.class, new Intent().putExtra("group_id", "7").putExtra("setting", "1").putExtra("is_group", 0));
        tap(library.findViewById(R.id.right_img));
        // Robolectric records started activities without opening them, so the test checks the
        // recorded intent and starts that screen itself.
        Intent next = shadowOf(library).getNextStartedActivity();
        assertEquals(AddOrEditKnowledgeActivity.class.getName(), next.getComponent().getClassName());
        return session.start(AddOrEditKnowledgeActivity.class, next);
    }

    @Test
    public void addsALinkUnderAChosenLabel() throws Exception {
        backend.answerData("/api/knowledgebase/edit_kno_label_select_page", "{\"current_page\":1,\"last_page\":1,"
                + "\"list\":[{\"label_id\":3,\"label_name\":\"数学\"},{\"label_id\":4,\"label_name\":\"语文\"}]}");
        backend.answerData("/api/knowledgebase/add_kno", "null");
        AddOrEditKnowledgeActivity add = openNewKnowledge();
        tap(add.findViewById(R.id.fl));
        // As across processes, the label screen gets its own copy of the selected list.
        Parcel parcel = Parcel.obtain();
        shadowOf(add).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start.
        parcel.setDataPosition(0);
        SelectKnowledgeLabelActivity select = session.start(SelectKnowledgeLabelActivity.class, Intent.CREATOR.createFromParcel(parcel));
        RecyclerView labels = select.findViewById(R.id.knowledge_list);
        // Labels load from the backend asynchronously; two children means both answered labels are
        // bound.
        waitFor(() -> labels.getChildCount() == 2);
        // Selects the first label, label_id 3 named 数学.
        tap(labels.getChildAt(0));
        tap(select.findViewById(R.id.right_text));
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming must finish the label screen and give the add screen the chosen label as its
        // first tag.
        assertTrue(select.isFinishing());
        assertEquals("数学", ((TextView) ((ViewGroup) add.findViewById(R.id.fbl_knowledge_label)).getChildAt(0)).getText().toString());

        ((EditText) add.findViewById(R.id.et_knowledge_name)).setText("勾股定理");
        ((EditText) add.findViewById(R.id.et_link)).setText("https://example.com/a");
        tap(add.findViewById(R.id.right_text));
        // The add screen finishes only once the backend has answered add_kno.
        waitFor(add::isFinishing);

        // The body is URL-encoded, so it is decoded before checking for the Chinese name, the
        // label id, the link and type=1.
        String body = URLDecoder.decode(backend.requests("/api/knowledgebase/add_kno").get(0).getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("group_id=7") && body.contains("kno_name=勾股定理") && body.contains("label_id=3")
                && body.contains("kno_url=https://example.com/a") && body.contains("type=1"));
    }

    @Test
    public void aKnowledgeItemNeedsALabel() throws Exception {
        // No label page is answered here, and no label is ever chosen.
        AddOrEditKnowledgeActivity add = openNewKnowledge();
        ((EditText) add.findViewById(R.id.et_knowledge_name)).setText("勾股定理");
        ((EditText) add.findViewById(R.id.et_link)).setText("https://example.com/a");
        tap(add.findViewById(R.id.right_text));
        shadowOf(Looper.getMainLooper()).idle();

        // Validation refuses the submit on the device: a toast is shown and add_kno is never
        // called.
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests("/api/knowledgebase/add_kno").size());
    }
}
