/*
 * Walks through the knowledge base across four screens, starting each one from the intent the
 * previous screen fired so the extras travel as the app sets them. The label index groups labels
 * by first pinyin letter, the label screen lists the items of the chosen label, and the details
 * screen sends like and collect requests and updates its counts. A second test opens the web item
 * screen and checks that the share dialog stays closed when the details request brings no data.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

/** Browse the knowledge base by label, read a knowledge item, like, collect and share it. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeLibraryActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void labelsAreIndexedByPinyinAndAKnowledgeItemIsLikedCollectedAndShared() throws Exception {
        // 词汇 starts with C in pinyin, while 语法 and 阅读 start with Y, so the Y section holds two
        // labels in their given order.
        backend.answerData("/api/knowledgebase/list_label", "[{\"label_id\":1,\"label_name\":\"语法\"},{\"label_id\":2,\"label_name\":\"词汇\"},{\"label_id\":3,\"label_name\":\"阅读\"}]");
        KnowledgeLibraryActivity library = session.start(KnowledgeLibraryActivity.class,
                new Intent().putExtra("group_id", "5").putExtra("setting", "2"));
        RecyclerView sections = library.findViewById(R.id.rv_knowledge_label_list);
        // Three sections are laid out; only sections 1 and 2 are checked by their letter.
        waitFor(() -> sections.getChildCount() == 3);
        assertEquals("C", title(sections.getChildAt(1)));
        assertEquals("Y", title(sections.getChildAt(2)));
        RecyclerView yLabels = sections.getChildAt(2).findViewById(R.id.lv_list);
        assertEquals(2, yLabels.getAdapter().getItemCount());

        // Index 1 of the Y section is 阅读, the second Y label in input order, which the next screen
        // receives as its name extra.
        tap(yLabels.getChildAt(1));
        Intent label = shadowOf(library).getNextStartedActivity();
        assertEquals(KnowledgeLabelActivity.class.getName(), label.getComponent().getClassName());
        assertEquals("阅读", label.getStringExtra("name"));

        // This answer must be set before the label screen starts, because that screen loads its
        // items on launch.
        backend.answerData("/api/knowledgebase/list_kno_agg", "{\"current_page\":1,\"last_page\":1,\"list\":[{\"kno_id\":7,\"kno_name\":\"虚拟语气\",\"fabulous\":2,\"type\":0,\"is_html\":0}]}");
        KnowledgeLabelActivity list = session.start(KnowledgeLabelActivity.class, label);
        RecyclerView items = list.findViewById(R.id.know_list);
        waitFor(() -> items.getChildCount() == 1);
        // The label name travels in the form body percent-encoded, so the check matches the
        // encoded text rather than the characters.
        assertTrue(backend.requests("/api/knowledgebase/list_kno_agg").get(0).getBody().readUtf8().contains("label_name=%E9%98%85%E8%AF%BB"));
        tap(items.getChildAt(0));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(KnowledgeDetailsActivity.class.getName(), detail.getComponent().getClassName());

        backend.answerData("/api/knowledgebase/kno_details", "{\"kno_id\":7,\"kno_name\":\"虚拟语气\",\"content\":\"if I were\",\"fabulous\":2,\"is_fabulous\":0,\"img\":[]}");
        backend.answer("/api/knowledgebase/kno_fabulous", "{\"code\":1,\"msg\":\"ok\"}");
        KnowledgeDetailsActivity activity = session.start(KnowledgeDetailsActivity.class, detail);
        TextView content = activity.findViewById(R.id.tv_content);
        waitFor(() -> content.getText().length() > 0);
        tap(activity.findViewById(R.id.img_like));
        TextView likes = activity.findViewById(R.id.tv_like_num);
        // fabulous was 2 and one like adds one, giving 3; the request body carries only the item
        // id.
        waitFor(() -> "3".equals(likes.getText().toString()));
        assertEquals("kno_id=7", backend.requests("/api/knowledgebase/kno_fabulous").get(0).getBody().readUtf8());
        assertTrue(activity.findViewById(R.id.img_like).isSelected());
        // items still belongs to the label screen, so its row showing 3 means the like reached the
        // list behind the details screen.
        waitFor(() -> "3".equals(((TextView) items.getChildAt(0).findViewById(R.id.tv_like)).getText().toString()));

        backend.answer("/api/knowledgebase/kno_collection", "{\"code\":1,\"msg\":\"ok\"}");
        tap(activity.findViewById(R.id.img_collection));
        TextView collections = activity.findViewById(R.id.tv_collection_num);
        // The details carried no collection count, and after one collect the count reads 1.
        waitFor(() -> "1".equals(collections.getText().toString()));
        assertTrue(activity.findViewById(R.id.img_collection).isSelected());
        tap(activity.findViewById(R.id.img_share));
        // The latest dialog is the one opened by the share tap just before; its friend option is
        // the one pressed.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_good_friend));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败")); // no WeChat here
    }

    @Test
    public void aWebKnowledgeItemOffersSharingOnlyOnceItsDetailsCame() throws Exception {
        // no answer for kno_details: the stand-in answers code 0
        LoadKnowledgeHtmlActivity html = session.start(LoadKnowledgeHtmlActivity.class,
                new Intent().putExtra("kno_id", "7").putExtra("position", 0).putExtra("type", 1));
        // The share tap waits until the details request has been made, so it tests the state after
        // loading was tried rather than before loading began.
        waitFor(() -> backend.requests("/api/knowledgebase/kno_details").size() == 1);
        tap(html.findViewById(R.id.img_share));
        Dialog share = ShadowDialog.getLatestDialog();
        // Null means no dialog was shown at all; a dialog that exists but is hidden also passes.
        assertTrue(share == null || !share.isShowing()); // its friend button would read the missing share link
    }

    /**
     * Reads the index letter shown at the top of a section.
     */
    private static String title(View section) {
        return ((TextView) section.findViewById(R.id.tv_title_label)).getText().toString();
    }
}
