/*
 * Drives the community article list into its two detail screens. The helper openRow stubs the list
 * reply, starts the list with group id 5 and a type, checks that both values reached the request
 * query, taps one row and returns the intent that the tap started. Each test then stubs the detail
 * reply and starts the screen named by that intent. A recommended good is followed through its
 * price, copying its code, buying and opening its banner image; a notice is followed to its
 * content and title.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;
import com.study.viewlibrary.viewpager.MZBannerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Read a community's good articles, recommended goods and notices. */
@RunWith(RobolectricTestRunner.class)
public class AllArticleListActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    /**
     * Returns the intent started by tapping row number row, counted from zero. rows is a
     * comma-joined run of JSON objects, wrapped here into the list reply; for example, two objects
     * with row 1 taps the second one.
     */
    private Intent openRow(int type, String rows, int row) throws InterruptedException {
        backend.answerData("/api/group/get_all_data_list", "{\"list\":[" + rows + "]}");
        AllArticleListActivity list = session.start(AllArticleListActivity.class,
                new Intent().putExtra("group_id", "5").putExtra("type", type));
        RecyclerView rv = list.findViewById(R.id.article_list);
        // Waiting for more than row children makes sure the tapped row has been laid out; with row
        // 1, at least two rows must exist.
        waitFor(() -> rv.getChildCount() > row);
        // Only the first recorded request is checked, which is the one made when the screen
        // started.
        String query = backend.requests("/api/group/get_all_data_list").get(0).getRequestUrl().query();
        assertTrue(query, query.contains("type=" + type) && query.contains("group_id=5"));
        tap(rv.getChildAt(row));
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void aRecommendedGoodShowsItsBuyLinkAndPassword() throws Exception {
        // Row 1 is the object with gar_type 2, so the detail intent must carry its id 9 and not
        // the first row's 8.
        Intent detail = openRow(1, "{\"gar_id\":\"8\",\"gar_title\":\"好文\",\"gar_type\":1},{\"gar_id\":\"9\",\"gar_title\":\"台灯\",\"gar_type\":2}", 1);
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9", detail.getStringExtra("gar_id"));

        backend.answerData("/api/good/update_gar_page", "{\"gar_id\":\"9\",\"gar_title\":\"台灯\",\"gar_price\":\"59\",\"gar_tao\":\"￥abc￥\",\"gar_shopping\":\"http://shop/1\",\"gar_type\":2,"
                + "\"photo\":[{\"garp_url\":\"http://img/1\"}]}");
        ArticleDetailActivity activity = session.start(ArticleDetailActivity.class, detail);
        TextView title = activity.findViewById(R.id.tv_good_title);
        waitFor(() -> title.getText().length() > 0);
        // gar_price 59 is shown with a ¥ prefix.
        assertEquals("¥59", ((TextView) activity.findViewById(R.id.tv_good_price)).getText().toString());

        tap(activity.findViewById(R.id.tv_copy_taobao));
        // Draining the main looper lets the toast posted by the copy tap appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已复制淘口令", ShadowToast.getTextOfLatestToast());
        assertEquals("￥abc￥", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        tap(activity.findViewById(R.id.tv_buy));
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("http://shop/1", buy.getStringExtra("url"));
        // The banner's first page comes from the single photo, so tapping it must pass that
        // photo's URL as imageUrl.
        tap(((MZBannerView) activity.findViewById(R.id.banner_article)).getViewPager().getChildAt(0));
        assertEquals("http://img/1", shadowOf(activity).getNextStartedActivity().getStringExtra("imageUrl"));
    }

    @Test
    public void aNoticeOpensItsDetail() throws Exception {
        // With type 4, the single row has gar_type 3 and opens the notice screen rather than the
        // article screen.
        Intent detail = openRow(4, "{\"gar_id\":\"3\",\"gar_title\":\"开学通知\",\"gar_type\":3}", 0);
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());

        backend.answerData("/api/good/update_gar_page", "{\"gar_id\":\"3\",\"gar_title\":\"开学通知\",\"gar_content\":\"九月一日\",\"gar_type\":3}");
        NoticeDetailActivity activity = session.start(NoticeDetailActivity.class, detail);
        TextView content = activity.findViewById(R.id.tv_recomm_reason);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("九月一日", content.getText().toString());
        assertEquals("公告详情", ((TextView) activity.findViewById(R.id.app_titlebar_title_tv)).getText().toString());
    }
}
