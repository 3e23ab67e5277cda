/*
 * Checks that a video message in a group chat opens the player and that the player offers replay
 * once playback ends. A file message pointing at a backend URL is sent to group 802 through the
 * RongIM client before the conversation opens. Tapping that message leads to the player with the
 * same path. Completion is simulated through the shadow's listener.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.ConversationActivity;
import com.study.ansteroid.helper.SealAppContext;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

/** A short video tapped in a chat plays, and can be replayed when it ends. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void aChatVideoPlaysAndOffersReplay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = backend.url() + "/videos/clip.mp4";
        // The RongIM token and user info provider are set before connecting, as the chat screen
        // expects them.
        AsteroidApplication.setRongToken("rong-t");
        RongIM.setUserInfoProvider(SealAppContext.getInstance(), true);
        RongIMClient.connect("rong-t", null);
        // The message's URI is the backend URL, so the player is expected to receive exactly this
        // path.
        RongIMClient.getInstance().sendMessage(Message.obtain("802", Conversation.ConversationType.GROUP, FileMessage.obtain(Uri.parse(url))), null, null, null);
        // Starting the conversation only launches an intent, which is collected next and used to
        // open the chat screen.
        RongIM.getInstance().startConversation(app, Conversation.ConversationType.GROUP, "802", "晨读打卡", null);
        ConversationActivity chat = session.start(ConversationActivity.class, shadowOf(app).getNextStartedActivity());
        // The message list is the first child of the first child of the conversation container.
        ListView messages = (ListView) ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.conversation)).getChildAt(0)).getChildAt(0);
        waitFor(() -> messages.getChildCount() == 1);
        // The message's second child is its content, and tapping it opens the player.
        tap(((ViewGroup) messages.getChildAt(0)).getChildAt(1));
        Intent video = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());

        VideoPlayActivity activity = session.start(VideoPlayActivity.class, video);
        ShadowVideoView player = shadowOf((VideoView) activity.findViewById(R.id.video_view));
        assertEquals(url, player.getVideoPath());
        // Playback starts right away when the player opens.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        View replay = activity.findViewById(R.id.iv_play);
        assertEquals(View.GONE, replay.getVisibility());

        // The completion listener is called directly to simulate the video ending, so the replay
        // button appears.
        player.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, replay.getVisibility());
        // Tapping replay hides the button again while playback restarts.
        tap(replay);
        assertEquals(View.GONE, replay.getVisibility());
    }
}
