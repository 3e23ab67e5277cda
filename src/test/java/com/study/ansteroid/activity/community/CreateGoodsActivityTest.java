/*
 * Reaches the product editor the way a user does. It opens the product's detail page, picks the
 * first menu item, and starts the editor with the intent the detail page fired. Every test shares
 * the detail answer from setUp, a product with two pictures and a price of 59. Tests then check
 * the update_gar body, a refusal toast with no request, or the picture grid after removals.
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
import android.widget.GridView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** The owner edits a recommended product from its detail page. */
@RunWith(RobolectricTestRunner.class)
public class CreateGoodsActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // Both pictures have empty URLs; only their ids matter, coming back as
        // detail_cover_id=p1,p2 on save.
        backend.answerData("/api/good/update_gar_page", "{\"gar_id\":\"5\",\"gar_type\":2,\"gar_title\":\"台灯\",\"gar_content\":\"护眼\","
                + "\"gar_price\":\"59\",\"is_ture\":1,\"photo\":[{\"garp_id\":\"p1\",\"garp_url\":\"\"},{\"garp_id\":\"p2\",\"garp_url\":\"\"}]}");
    }

    /**
     * Uses the detail page's edit menu instead of building the editor intent by hand, so the
     * editor runs with the extras the detail page really sets.
     */
    private CreateGoodsActivity openEditor() throws InterruptedException {
        ArticleDetailActivity detail = session.start(ArticleDetailActivity.class, new Intent().putExtra("gar_id", "5"));
        TextView title = detail.findViewById(R.id.tv_good_title);
        waitFor(() -> title.getText().length() > 0);
        tap(detail.findViewById(R.id.right_text));
        tap(ShadowDialog.getLatestDialog().findViewById(com.study.viewlibrary.R.id.menuOne));
        Intent next = shadowOf(detail).getNextStartedActivity();
        // Fails early if the first menu item stops opening the product editor.
        assertEquals(CreateGoodsActivity.class.getName(), next.getComponent().getClassName());

        CreateGoodsActivity editor = session.start(CreateGoodsActivity.class, next);
        EditText price = editor.findViewById(R.id.et_goods_price);
        // Waits for the loaded price so the test's edits are made on top of the loaded product.
        waitFor(() -> price.getText().length() > 0);
        return editor;
    }

    @Test
    public void updatesThePriceAndLinkOfAProduct() throws Exception {
        backend.answerData("/api/good/update_gar", "null");
        CreateGoodsActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.et_goods_price)).setText("49");
        ((EditText) editor.findViewById(R.id.et_goods_link)).setText("https://shop.example.com/lamp");
        tap(editor.findViewById(R.id.tv_create));
        // The body is read only after the success toast, by which point the update has been
        // posted.
        waitFor(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));

        String body = URLDecoder.decode(backend.requests("/api/good/update_gar").get(0).getBody().readUtf8(), "UTF-8");
        // gar_id 5, gar_type 2 and both picture ids come from the loaded product, while the price
        // and link come from the form.
        assertTrue(body, body.contains("gar_id=5") && body.contains("gar_type=2") && body.contains("detail_cover_id=p1,p2")
                && body.contains("gar_price=49") && body.contains("gar_shopping=https://shop.example.com/lamp"));
        // No addgar call confirms the editor updated the existing product rather than creating a
        // new one.
        assertEquals(0, backend.requests("/api/good/addgar").size());
    }

    @Test
    public void aMalformedBuyLinkIsRefused() throws Exception {
        // A link field holding plain text must fail the link check before any post.
        CreateGoodsActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.et_goods_link)).setText("not a link");
        tap(editor.findViewById(R.id.tv_create));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入正确的好物链接", ShadowToast.getTextOfLatestToast());
        // No update request means the link check ran before the save.
        assertEquals(0, backend.requests("/api/good/update_gar").size());
    }

    @Test
    public void removingEveryPictureKeepsTheAddPictureTile() throws Exception {
        CreateGoodsActivity editor = openEditor();
        GridView pictures = editor.findViewById(R.id.gv_course_picture);
        // Three cells are the two loaded pictures plus the add tile. Each close tap removes the
        // first picture, so the count steps 3, 2, 1.
        waitFor(() -> pictures.getChildCount() == 3);
        tap(pictures.getChildAt(0).findViewById(R.id.iv_close));
        waitFor(() -> pictures.getChildCount() == 2);
        tap(pictures.getChildAt(0).findViewById(R.id.iv_close));
        waitFor(() -> pictures.getChildCount() == 1);
        // Saving with no pictures left must be refused.
        tap(editor.findViewById(R.id.tv_create));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        // The grid keeps its single add tile instead of dropping to zero cells.
        assertEquals(1, pictures.getAdapter().getCount());
    }
}
