/*
 * Robolectric tests of editing the profile from UserInfoActivity, which shows the user passed in
 * its "info" extra. Tapping a profile row fires an intent to an editor activity, which the test
 * starts through the session; the editor's save goes to the stubbed update endpoint. The tests
 * check that a saved nickname reaches the profile screen, that failed saves leave both editors
 * open, and that a blank nickname is refused without a request.
 */
package com.study.ansteroid.activity.mine;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.Session;
import com.study.backend.Backend;
import com.study.entitylibrary.mine.UserBaseInfoResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;

/** Editing my profile (here the nickname) from the mine tab's profile screen. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    /**
     * Checks that the tap really targets EditNicknameActivity before that intent is started.
     */
    private EditNicknameActivity openNicknameEditor(UserInfoActivity info) {
        tap(info.findViewById(R.id.ll_nickname));
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(EditNicknameActivity.class.getName(), edit.getComponent().getClassName());
        return session.start(EditNicknameActivity.class, edit);
    }

    private UserInfoActivity openInfo() {
        // Only the nickname is set on the user put into the extra.
        UserBaseInfoResponse.DataBean user = new UserBaseInfoResponse.DataBean();
        user.memberNickname = "小明";
        return session.start(UserInfoActivity.class, new Intent().putExtra("info", user));
    }

    @Test
    public void aNewNicknameIsSavedAndShown() throws Exception {
        backend.answer("/api/user/updateUserBase", "{\"code\":1,\"msg\":\"修改成功\"}");
        UserInfoActivity info = openInfo();
        TextView shown = info.findViewById(R.id.tv_user_nickname);
        assertEquals("小明", shown.getText().toString());
        EditNicknameActivity edit = openNicknameEditor(info);
        EditText name = edit.findViewById(R.id.et_nickname);
        // The editor opens prefilled with the current nickname.
        assertEquals("小明", name.getText().toString());

        name.setText("小红");
        tap(edit.findViewById(R.id.tv_edit));
        // The already-open profile screen updates without being restarted.
        waitFor(() -> "小红".equals(shown.getText().toString()));
        // Decoded because the Chinese nickname is percent-encoded in the form body.
        String body = URLDecoder.decode(backend.requests("/api/user/updateUserBase").get(0).getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("nickname=小红"));
    }

    @Test
    public void aFailedSaveKeepsTheEditorsOpen() throws Exception {
        // Code 0 with a failure message, for every save in this test.
        backend.answer("/api/user/updateUserBase", "{\"code\":0,\"msg\":\"保存失败\"}");
        UserInfoActivity info = openInfo();
        EditNicknameActivity nickname = openNicknameEditor(info);
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("小红");
        tap(nickname.findViewById(R.id.tv_edit));
        waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts makes the second wait need a new toast rather than the nickname's.
        ShadowToast.reset();
        tap(info.findViewById(R.id.ll_introduction));
        // The introduction editor opens from the same profile screen while the nickname editor is
        // still open.
        EditIntroductionActivity introduction = session.start(EditIntroductionActivity.class, shadowOf(info).getNextStartedActivity());
        ((EditText) introduction.findViewById(R.id.et_introduction)).setText("爱读书");
        tap(introduction.findViewById(R.id.tv_edit));
        waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // Runs two seconds of delayed main-looper work, so any delayed finish would already have
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(nickname.isFinishing());
        assertFalse(introduction.isFinishing());
    }

    @Test
    public void aBlankNicknameIsRefused() throws Exception {
        EditNicknameActivity edit = openNicknameEditor(openInfo());
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("   ");
        tap(edit.findViewById(R.id.tv_edit));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // The blank check stops the save before any request is sent.
        assertEquals(0, backend.requests("/api/user/updateUserBase").size());
    }
}
