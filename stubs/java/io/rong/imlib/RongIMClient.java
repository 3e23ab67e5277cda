// Stand-in for RongCloud IMLib's RongIMClient: there is no RongCloud server here, so the client
// connects from the token alone (a non-empty token connects with a user id derived from it, an
// empty one is incorrect) and keeps conversations, messages and notification settings in memory.
// Callbacks run on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    private ConnectionStatusListener connectionStatusListener;
    /**
     * Conversations, messages and notification settings live only in these maps and are lost when
     * the process ends, unlike the real client's local store.
     */
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Map<String, Conversation.ConversationNotificationStatus> notification = new HashMap<>();
    private final List<Runnable> sentListeners = new ArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(token)) {
                INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                if (callback != null) callback.onTokenIncorrect();
                return;
            }
            // Any non-empty token connects, and the user id is the hex hash of the token; the real
            // client checks the token with the RongCloud server, which gives back the user id.
            INSTANCE.currentUserId = Integer.toHexString(token.hashCode());
            INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            if (callback != null) callback.onSuccess(INSTANCE.currentUserId);
        });
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.connectionStatusListener = listener;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        this.status = status;
        if (connectionStatusListener != null) connectionStatusListener.onChanged(status);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void logout() {
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    /** Keeps the conversation (and its title) so it shows in the conversation list. */
    public Conversation addConversation(Conversation.ConversationType type, String targetId, String title) {
        Conversation c = conversations.get(key(type, targetId));
        if (c == null) {
            c = Conversation.obtain(type, targetId, title);
            conversations.put(key(type, targetId), c);
        } else if (title != null) {
            c.setConversationTitle(title);
        }
        return c;
    }

    public void getConversationList(final ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        final List<Conversation> list = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            boolean wanted = types.length == 0;
            for (Conversation.ConversationType t : types) wanted |= t == c.getConversationType();
            if (wanted) list.add(c);
        }
        MAIN.post(() -> callback.onSuccess(list));
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, final ResultCallback<List<Message>> callback) {
        final String k = key(type, targetId);
        MAIN.post(() -> {
            List<Message> all = messages.containsKey(k) ? messages.get(k) : new ArrayList<>();
            callback.onSuccess(new ArrayList<>(all.subList(Math.max(0, all.size() - count), all.size())));
        });
    }

    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        if (callback != null) callback.onAttached(message);
        MAIN.post(() -> {
            if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                if (callback != null) callback.onError(message, ErrorCode.NOT_CONNECTED);
                return;
            }
            message.setSenderUserId(currentUserId);
            message.setSentTime(System.currentTimeMillis());
            addConversation(message.getConversationType(), message.getTargetId(), null);
            String k = key(message.getConversationType(), message.getTargetId());
            if (!messages.containsKey(k)) messages.put(k, new ArrayList<>());
            messages.get(k).add(message);
            for (Runnable listener : new ArrayList<>(sentListeners)) listener.run();
            if (callback != null) callback.onSuccess(message);
        });
    }

    /** The stand-in's chat view listens here so that each stored message shows at once, whoever sent it. */
    public void addSentListener(Runnable listener) {
        sentListeners.add(listener);
    }

    public void removeSentListener(Runnable listener) {
        sentListeners.remove(listener);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        messages.remove(key(type, targetId));
        if (callback != null) MAIN.post(() -> callback.onSuccess(true));
    }

    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, final OperationCallback callback) {
        List<Message> list = messages.get(key(type, targetId));
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) if (list.get(i).getSentTime() <= recordTime) list.remove(i);
        }
        if (callback != null) MAIN.post(callback::onSuccess);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId, final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus s = notification.get(key(type, targetId));
        final Conversation.ConversationNotificationStatus result = s == null ? Conversation.ConversationNotificationStatus.NOTIFY : s;
        if (callback != null) MAIN.post(() -> callback.onSuccess(result));
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, final Conversation.ConversationNotificationStatus status, final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        notification.put(key(type, targetId), status);
        if (callback != null) MAIN.post(() -> callback.onSuccess(status));
    }

    public enum ErrorCode {
        NOT_CONNECTED("not connected");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus { CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT }

        void onChanged(ConnectionStatus status);
    }

    /**
     * This stub has no receive path, so nothing ever calls a listener of this type, while the real
     * client passes each incoming message to it.
     */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
