/*
 * Covers the article editor, whose mode comes from the gar_type extra, and the delete action on a
 * notice's detail page. Tests fill the title and content and tap create. They then check either
 * the form body sent to addgar or a refusal toast with no request recorded. gar_type 3 is expected
 * to post without pictures while gar_type 1 needs one, so the picture rule depends on the type.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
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

import java.net.URLDecoder;

/** The owner posts a notice, and deletes one from its detail page. */
@RunWith(RobolectricTestRunner.class)
public class CreateGoodArticleActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    /**
     * gar_type picks the editor's mode; these tests use 3 for a notice and 1 for an article.
     */
    private CreateGoodArticleActivity open(int garType) {
        return session.start(CreateGoodArticleActivity.class, new Intent().putExtra("group_id", "7").putExtra("gar_type", garType));
    }

    @Test
    public void postsANoticeWithoutPictures() throws Exception {
        backend.answerData("/api/good/addgar", "null");
        CreateGoodArticleActivity activity = open(3);
        // The title label is checked before typing, showing that gar_type 3 selected the notice
        // layout.
        assertEquals("公告标题", ((TextView) activity.findViewById(R.id.tv_article_title)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_article_title)).setText("周末停课");
        ((EditText) activity.findViewById(R.id.et_article_info)).setText("本周六休息");
        tap(activity.findViewById(R.id.tv_create));
        // The request is read only after the success toast, so the post has been made by then.
        waitFor(() -> "新增成功".equals(ShadowToast.getTextOfLatestToast()));

        String body = URLDecoder.decode(backend.requests("/api/good/addgar").get(0).getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("group_id=7") && body.contains("gar_type=3")
                && body.contains("gar_title=周末停课") && body.contains("gar_content=本周六休息"));
    }

    @Test
    public void aNewArticleNeedsAPicture() throws Exception {
        // gar_type 1 with text but no picture must be refused before any post.
        CreateGoodArticleActivity activity = open(1);
        ((EditText) activity.findViewById(R.id.et_article_title)).setText("好文");
        ((EditText) activity.findViewById(R.id.et_article_info)).setText("值得一读");
        tap(activity.findViewById(R.id.tv_create));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests("/api/good/addgar").size());
    }

    @Test
    public void theOwnerDeletesANoticeFromItsDetail() throws Exception {
        // The detail answer carries gar_id 5 and gar_type 3; the delete request is expected to
        // send that same id.
        backend.answerData("/api/good/update_gar_page", "{\"gar_id\":\"5\",\"gar_type\":3,\"gar_title\":\"周末停课\",\"is_ture\":1}");
        backend.answerData("/api/good/delete_gar", "null");
        NoticeDetailActivity detail = session.start(NoticeDetailActivity.class, new Intent().putExtra("gar_id", "5"));
        TextView title = detail.findViewById(R.id.tv_good_title);
        // Waits for the title so the menu is used on a loaded page that knows which gar_id to
        // delete.
        waitFor(() -> title.getText().length() > 0);

        // The right title text opens a menu dialog, and its second item is the delete action.
        tap(detail.findViewById(R.id.right_text));
        tap(ShadowDialog.getLatestDialog().findViewById(com.study.viewlibrary.R.id.menuTwo));
        waitFor(detail::isFinishing);
        // The body is not decoded here because gar_id=5 has no characters that need escaping.
        assertTrue(backend.requests("/api/good/delete_gar").get(0).getBody().readUtf8().contains("gar_id=5"));
    }
}
