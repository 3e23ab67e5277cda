/*
 * Checks that searching one group conversation's history lists only the messages containing the
 * typed words. Three text messages are sent to group t1 through the RongIM client, and the main
 * looper is run so their callbacks complete. The search screen is then opened for that
 * conversation with an empty starting filter. The typed query should leave two matching results.
 */
package com.study.ansteroid.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.study.ansteroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** Searching a discussion group's chat history from its settings. */
@RunWith(RobolectricTestRunner.class)
public class SealSearchChattingDetailActivityTest {

    @Test
    public void findsTheMessagesThatContainTheWords() {
        // The client has to be connected before getInstance can send messages.
        RongIMClient.connect("token-1", null);
        for (String text : new String[]{"今天的晨读打卡", "明天见", "打卡完成"}) {
            RongIMClient.getInstance().sendMessage(Message.obtain("t1", Conversation.ConversationType.GROUP, TextMessage.obtain(text)), null, null, null);
        }
        // Sending is asynchronous, so the looper is run to let the messages be stored before the
        // search opens.
        shadowOf(Looper.getMainLooper()).idle();

        // The result object names the conversation whose history is searched, built the same way
        // the search list would pass it.
        SealSearchConversationResult result = new SealSearchConversationResult();
        result.setConversation(Conversation.obtain(Conversation.ConversationType.GROUP, "t1", "晨读"));
        result.setTitle("晨读");
        SealSearchChattingDetailActivity activity = Robolectric.buildActivity(SealSearchChattingDetailActivity.class,
                new Intent().putExtra("filterString", "").putExtra("searchConversationResult", result)).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("打卡");
        // Setting the text triggers the search, and the looper is run so the filtered list is
        // filled.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.lv_messages);
        // Two of the three texts contain the query, so the middle message is left out.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(1).toString().endsWith("打卡完成"));
    }
}
