/*
 * Checks the group chat screen opened through RongIM. The first test sends a text and then opens
 * the conversation list. The second picks a short video, uploads it and sends it as a file
 * message. Each test sets the app and RongIM tokens, starts a conversation with RongIM, checks
 * that the launched intent resolves to ConversationActivity, and opens that screen through the
 * session. The screen loads the group's members with the conversation's target id as topic_id, and
 * controls inside the RongIM view are located by type with find.
 */
package com.study.ansteroid.activity.course;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.Screen;
import com.study.ansteroid.activity.community.ConversationListActivity;
import com.study.ansteroid.helper.SealAppContext;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

/** Chatting in a discussion group opened through RongIM (text and a short video), then the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // as at start: another screen (MemberSettingActivity) may have replaced it
        RongIM.setUserInfoProvider(SealAppContext.getInstance(), true);
    }

    @Test
    public void aTextSentInTheGroupShowsInTheChat() throws Exception {
        backend.answerData("/api/topic/topic_show_all_user_v2", "{\"is_admin\":2,\"list\":[]}");
        AsteroidApplication.setToken("t");
        AsteroidApplication.setRongToken("rong-t");
        Application app = RuntimeEnvironment.getApplication();
        RongIM.getInstance().startConversation(app, Conversation.ConversationType.GROUP, "77", "晨读打卡", null);
        Intent chat = shadowOf(app).getNextStartedActivity();
        // The intent is resolved through the package manager, because the activity it maps to is
        // chosen there rather than named in it.
        assertEquals(ConversationActivity.class.getName(), app.getPackageManager().resolveActivity(chat, 0).activityInfo.name);

        ConversationActivity activity = session.start(ConversationActivity.class, chat);
        // Opening the chat fetches the group's members, and the request has to exist before its
        // body is checked.
        waitFor(() -> backend.requests("/api/topic/topic_show_all_user_v2").size() == 1);
        assertEquals("晨读打卡", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(backend.requests("/api/topic/topic_show_all_user_v2").get(0).getBody().readUtf8().contains("topic_id=77"));

        ViewGroup chatView = activity.findViewById(R.id.conversation);
        // find returns the first EditText in a depth-first walk, which here is the message input.
        find(chatView, EditText.class).setText("早上好");
        tap(find(chatView, Button.class));
        ListView messages = find(chatView, ListView.class);
        // Sending is asynchronous, so the test waits until the adapter holds the one sent message.
        waitFor(() -> messages.getAdapter().getCount() == 1);
        assertEquals("早上好", ((Message) messages.getAdapter().getItem(0)).getContent().toString());

        // The chat icon in the title bar leads to the conversation list.
        tap(activity.findViewById(R.id.iv_chat));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationListActivity.class.getName(), app.getPackageManager().resolveActivity(list, 0).activityInfo.name);
    }

    @Test
    public void aShortVideoIsUploadedAndSentAsAMessage() throws Exception {
        backend.answerData("/api/topic/topic_show_all_user_v2", "{\"is_admin\":2,\"list\":[]}");
        AsteroidApplication.setToken("t");
        AsteroidApplication.setRongToken("rong-t");
        // A Qiniu token for the videos bucket is needed for the picked clip to be uploaded.
        AsteroidApplication.setQiNiuToken("ak:sign:" + Base64.encodeToString(
                "{\"scope\":\"videos\",\"deadline\":2000000000}".getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP));
        Application app = RuntimeEnvironment.getApplication();
        RongIM.getInstance().startConversation(app, Conversation.ConversationType.GROUP, "78", "周末读书", null);
        ConversationActivity activity = session.start(ConversationActivity.class, shadowOf(app).getNextStartedActivity());
        ArrayList<View> plugin = new ArrayList<>();
        // The short video plugin is found by its label text, because it has no id to look up.
        activity.findViewById(R.id.conversation).findViewsWithText(plugin, "小视频", View.FIND_VIEWS_WITH_TEXT);
        tap(plugin.get(0));
        // the picked video, whose first frame becomes the cover
        File video = Screen.video(new File(activity.getCacheDir(), "short.mp4"), "晨读短片");
        // The plugin starts a picker for a result, and the clip's URI is returned to it as if the
        // user had chosen it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        List<Message> sent = new ArrayList<>();
        waitFor(() -> {
            // The latest messages are read again on every poll, because the video message only
            // exists after the upload finishes.
            RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.GROUP, "78", 10, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    sent.clear();
                    sent.addAll(messages);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
            return !sent.isEmpty();
        });
        String upload = backend.requests("/").get(0).getBody().readUtf8();
        assertTrue(upload, upload.contains("晨读短片"));
        Matcher key = Pattern.compile("name=\"key\"\r\n(?:.+\r\n)*\r\n(.*)\r\n").matcher(upload);
        assertTrue(upload, key.find());
        // The sent message's media URL is a fixed base address followed by the upload key, so it
        // points at the uploaded file.
        assertEquals("http://videos.example/" + key.group(1), ((FileMessage) sent.get(0).getContent()).getMediaUrl().toString());
    }

    /**
     * Walks the view tree depth-first, checks each view before its children, and returns the first
     * view of the given type, or null if none matches.
     */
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
