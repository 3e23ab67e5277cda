/*
 * Walks the post-sign-up chain from EditBaseInfoActivity to SelectAreaNewActivity to
 * SelectInterestingActivity, passing each started intent to session.start for the next screen.
 * adduserinfo is answered once with a whole code and msg body, and it is expected to be posted
 * twice. The first post carries the nickname alone; the second carries the nickname and the chosen
 * city's code_id. The area list arrives out of letter order and is expected to be grouped under
 * letter headers.
 */
package com.study.ansteroid.login;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

/** A new account gives its nickname, then picks its city, then its interests. */
@RunWith(RobolectricTestRunner.class)
public class EditBaseInfoActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void theNicknameAndTheChosenCityAreSavedBeforeTheInterests() throws Exception {
        backend.answer("/api/user/adduserinfo", "{\"code\":1,\"msg\":\"保存成功\"}");
        // The areas arrive as 上海, 北京, 广东, yet the list is expected to put 北京 under B at position 0
        // and 上海 under S at position 2.
        backend.answerData("/api/user/areaCodeList", "[{\"code_id\":90,\"code_name\":\"上海\",\"code_state\":\"上海市\"},"
                + "{\"code_id\":88,\"code_name\":\"北京\",\"code_state\":\"北京市\"},{\"code_id\":91,\"code_name\":\"广东\",\"code_state\":\"广州市\"}]");
        EditBaseInfoActivity edit = session.start(EditBaseInfoActivity.class, new Intent());
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("小明");
        tap(edit.findViewById(R.id.tv_next));
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(SelectAreaNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("小明", next.getStringExtra("nickname"));

        SelectAreaNewActivity area = session.start(SelectAreaNewActivity.class, next);
        RecyclerView groups = area.findViewById(R.id.rv_city_list);
        // Waiting for position 2 means all three groups have been bound before any row is read.
        waitFor(() -> groups.findViewHolderForAdapterPosition(2) != null);
        View beijing = groups.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("B", ((TextView) beijing.findViewById(R.id.tv_title_label)).getText().toString());
        assertEquals("S", ((TextView) groups.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_title_label)).getText().toString());
        ListView cities = beijing.findViewById(R.id.lv_list);
        // The row shows code_state, 北京市, not code_name, 北京.
        assertEquals("北京市", ((TextView) cities.getChildAt(0).findViewById(R.id.tv_label_name)).getText().toString());
        // Tapping a city both saves the profile and opens the interests screen, so the test waits
        // for the started intent.
        tap(cities.getChildAt(0));
        waitFor(() -> shadowOf(area).peekNextStartedActivity() != null);

        assertEquals(SelectInterestingActivity.class.getName(), shadowOf(area).getNextStartedActivity().getComponent().getClassName());
        // Bodies are form-encoded and hold Chinese text, so they are URL-decoded before matching.
        // get(1) is the second post, sent from the area screen.
        String saved = URLDecoder.decode(backend.requests("/api/user/adduserinfo").get(1).getBody().readUtf8(), "UTF-8");
        // 88 is the code_id given for 北京 in the areaCodeList reply, so the tapped city's id must
        // be the one saved.
        assertTrue(saved, saved.contains("nickname=小明") && saved.contains("code_id=88"));
        // The first post, from the nickname screen, holds exactly the nickname and nothing else.
        assertEquals("nickname=小明", URLDecoder.decode(backend.requests("/api/user/adduserinfo").get(0).getBody().readUtf8(), "UTF-8"));
    }
}
