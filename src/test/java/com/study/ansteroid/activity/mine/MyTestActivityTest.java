/*
 * Drives the path from the main screen's mine tab to a finished test's result, and then to sharing
 * that result's poster, with every backend path answered in advance through the Session rule's
 * Backend. Robolectric only records the intents that activities start, so each next screen is
 * started by hand from the intent the previous screen recorded. waitFor conditions on the views
 * give the replies time to reach the screen before each assertion. The test ends at the
 * share-to-friend choice, which is expected to end in a failure toast.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.MainActivity;
import com.study.ansteroid.R;
import com.study.ansteroid.Screen;
import com.study.ansteroid.activity.community.TestPosterActivity;
import com.study.ansteroid.activity.community.TestResultActivity;
import com.study.ansteroid.fragment.MineFragment;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My tests, a finished test's result, and sharing its result poster. */
@RunWith(RobolectricTestRunner.class)
public class MyTestActivityTest {
    /**
     * Session supplies the fake Backend whose prepared answers and recorded requests every test
     * here uses, and it starts the activities under test.
     */
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // The token is set before any screen starts, so every request in this test is made with a
        // token present.
        AsteroidApplication.setToken("t");
        // MainActivity asks for the version check on start, so it gets an answer here even though
        // this test never looks at the result.
        backend.answerData("/api/login/che_size", "{\"version_id\":0}");
    }

    @Test
    public void aFinishedTestOpensItsResultAndItsPosterIsShared() throws Exception {
        // The profile reply carries the nickname that the mine tab is waited on below.
        backend.answerData("/api/user/userBaseShow", "{\"member_id\":\"8\",\"member_nickname\":\"小明\"}");
        // One finished test row; the result intent must carry its user_id 42, not its answer_id 4.
        backend.answerData("/api/Answer/myQuestion", "{\"current_page\":1,\"last_page\":1,\"data\":[{\"answer_id\":4,\"answer_name\":\"第一单元测验\","
                + "\"user_add_time\":\"2024-03-01\",\"user_status\":1,\"user_id\":42}]}");
        backend.answerData("/api/Answer/showAnswerDetail", "{\"answer_name\":\"第一单元测验\",\"list\":[]}");
        // The result reply carries all_score 90, which the poster screen is later expected to show
        // in tv_fraction.
        backend.answerData("/api/Answer/showResult", "{\"answer_name\":\"第一单元测验\",\"all_score\":90,\"member_nickname\":\"小明\","
                + "\"group_name\":\"读书会\",\"share_url\":\"http://share/42\"}");
        MainActivity main = session.start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.btn_mine));
        // Screen.page returns the view of the MineFragment page after the mine tab is tapped.
        View mine = Screen.page(main, MineFragment.class);
        TextView name = mine.findViewById(R.id.tv_user_name);
        // Waiting for the nickname makes sure the profile reply has arrived before the test entry
        // is tapped.
        waitFor(() -> "小明".equals(name.getText().toString()));
        tap(mine.findViewById(R.id.tv_test_answer));

        // getNextStartedActivity returns the recorded intent and removes it, so each intent is
        // consumed only once.
        MyTestActivity tests = session.start(MyTestActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView rows = tests.findViewById(R.id.rv_my_test);
        waitFor(() -> rows.getChildCount() == 1);
        tap(rows.getChildAt(0));
        Intent result = shadowOf(tests).getNextStartedActivity();
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        // The numeric user_id 42 from the JSON arrives as the string extra "42".
        assertEquals("42", result.getStringExtra("user_id"));

        TestResultActivity answers = session.start(TestResultActivity.class, result);
        // Screen.dump collects the text of the whole window, so the test name can match wherever
        // the screen places it.
        waitFor(() -> Screen.dump(answers.getWindow().getDecorView()).contains("第一单元测验"));
        tap(answers.findViewById(R.id.tv_share));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 1); // 生成分享海报
        TestPosterActivity poster = session.start(TestPosterActivity.class, shadowOf(answers).getNextStartedActivity());
        TextView score = poster.findViewById(R.id.tv_fraction);
        waitFor(() -> "90".equals(score.getText().toString()));
        View card = poster.findViewById(R.id.constraintLayout);
        // Idling the main looper lets pending layout passes run, so the height check below sees a
        // measured card.
        shadowOf(Looper.getMainLooper()).idle();
        // The card has to be shown with a real height before the long click that opens the image
        // menu.
        assertTrue("the poster is shown", card.isShown() && card.getHeight() > 0);
        card.performLongClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 1); // 分享图片
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_good_friend));
        // String.valueOf turns a missing toast into "null", so the check keeps waiting instead of
        // throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败")); // no WeChat here
    }
}
