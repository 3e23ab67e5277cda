/*
 * Builds a group chat holding one image message through the RongIM library, opens the conversation
 * screen from the intent the library fires, taps the picture, then saves it from the full-screen
 * viewer. Native graphics mode lets Bitmap encoding write a real PNG file for the message to point
 * at. The steps run in order: token and user provider, then connecting, then sending, then opening
 * the conversation. The test then waits for that single row to appear.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/** A picture tapped in a chat opens full screen and is saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void aChatPictureOpensAndIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File png = new File(app.getCacheDir(), "chat.png");
        // A 40 by 30 solid red bitmap is enough to give the message a decodable picture.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The token is set on the application before connecting with the same token.
        AsteroidApplication.setRongToken("rong-t");
        RongIM.setUserInfoProvider(SealAppContext.getInstance(), true);
        RongIMClient.connect("rong-t", null);
        // Group id 801 matches the conversation opened next, so the message belongs to it.
        RongIMClient.getInstance().sendMessage(Message.obtain("801", Conversation.ConversationType.GROUP, ImageMessage.obtain(null, Uri.fromFile(png))), null, null, null);
        RongIM.getInstance().startConversation(app, Conversation.ConversationType.GROUP, "801", "晨读打卡", null);
        // startConversation starts the activity from the application context, so its intent is
        // read from the application's shadow.
        ConversationActivity chat = session.start(ConversationActivity.class, shadowOf(app).getNextStartedActivity());
        // The message ListView sits two levels below the conversation container, each time as
        // child 0.
        ListView messages = (ListView) ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.conversation)).getChildAt(0)).getChildAt(0);
        waitFor(() -> messages.getChildCount() == 1);
        // Child 1 of the message row is the view tapped to open the picture.
        tap(((ViewGroup) messages.getChildAt(0)).getChildAt(1));
        Intent photo = shadowOf(chat).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());

        PhotoActivity activity = session.start(PhotoActivity.class, photo);
        // A long press on the photo opens the option menu as a dialog.
        activity.findViewById(R.id.iv_photo).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = menu.findViewById(R.id.listView);
        // The adapter builds item 0's view directly, so its text is checked without the list being
        // laid out.
        assertEquals("保存到本地相册", ((TextView) items.getAdapter().getView(0, null, items).findViewById(R.id.item_text)).getText().toString());
        // Clicking position 0 saves the picture; the success toast can arrive later, hence the
        // wait.
        items.performItemClick(null, 0, 0);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
