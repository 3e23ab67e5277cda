/*
 * Implements the RongIM conversation click listener and forwards only portrait taps to a static
 * Call. Every other event returns false, so the chat library keeps its own handling.
 */
package com.study.ansteroid.helper;

import android.content.Context;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Hands a tap on a user's portrait in a chat to the conversation screen that registered last.
 */
public class MyConversationClickListener implements RongIM.ConversationClickListener {
    /**
     * Static, so the last screen to call setCall receives every portrait tap until it is replaced
     * or set to null.
     */
    private static Call call;

    public interface Call {
        void onUserPortraitClick(Conversation.ConversationType conversationType, UserInfo userInfo, String targetId);
    }

    public static void setCall(Call call) {
        MyConversationClickListener.call = call;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
        // Returning true marks the tap as consumed. With no Call registered it returns false, and
        // the library acts on the tap itself.
        if (call != null) {
            call.onUserPortraitClick(conversationType, userInfo, targetId);
            return true;
        }
        return false;
    }

    /**
     * Long presses on portraits are left to the library.
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }
}
