package com.study.ansteroid.activity.course;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.ConversationListActivity;
import com.study.ansteroid.helper.SealAppContext;
import com.study.backend.Backend;
import com.study.networklirary.host.UrlContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** Job 77: chatting in a discussion group opened through RongIM, then the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        UrlContainer.ServiceUrl = backend.url();
        // as at start: another screen (MemberSettingActivity) may have replaced it
        RongIM.setUserInfoProvider(SealAppContext.getInstance(), true);
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void aTextSentInTheGroupShowsInTheChat() throws Exception {
        backend.answerData("/api/topic/topic_show_all_user_v2", "{\"is_admin\":2,\"list\":[]}");
        AsteroidApplication.setToken("t");
        AsteroidApplication.setRongToken("rong-t");
        Application app = RuntimeEnvironment.getApplication();
        RongIM.getInstance().startConversation(app, Conversation.ConversationType.GROUP, "77", "晨读打卡", null);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), app.getPackageManager().resolveActivity(chat, 0).activityInfo.name);

        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        waitFor(() -> backend.requests("/api/topic/topic_show_all_user_v2").size() == 1);
        assertEquals("晨读打卡", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(backend.requests("/api/topic/topic_show_all_user_v2").get(0).getBody().readUtf8().contains("topic_id=77"));

        ViewGroup chatView = activity.findViewById(R.id.conversation);
        find(chatView, EditText.class).setText("早上好");
        tap(find(chatView, Button.class));
        ListView messages = find(chatView, ListView.class);
        waitFor(() -> messages.getAdapter().getCount() == 1);
        assertEquals("早上好", ((Message) messages.getAdapter().getItem(0)).getContent().toString());

        tap(activity.findViewById(R.id.iv_chat));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationListActivity.class.getName(), app.getPackageManager().resolveActivity(list, 0).activityInfo.name);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
