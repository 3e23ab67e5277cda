// Stand-in for RongCloud IMKit's ConversationFragment: a plain chat view built in code: the
// conversation's messages (sender and content; taps go to the app's click listeners), a text input
// with a send button, and the input bar's plugins from the registered extension modules. Each
// message sent to its conversation, by the send button or by a plugin, shows as soon as it is stored.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private IPluginModule lastPlugin;
    private final Runnable onSent = this::refresh;

    public void setUri(Uri uri) {
        // The conversation comes only from this uri, so `setUri` must be called before the view is
        // created; otherwise the conversation type stays null and `refresh` shows nothing.
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout input = new LinearLayout(context);
        final EditText text = new EditText(context);
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (text.getText().toString().trim().length() == 0) return;
            Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text.getText().toString()));
            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                    text.setText("");
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
        });
        input.addView(send);
        root.addView(input);

        final RongExtension extension = new RongExtension(context);
        extension.setConversation(conversationType, targetId);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onAttachedToExtension(extension);
            List<IPluginModule> plugins = module.getPluginModules(conversationType);
            if (plugins == null) continue;
            for (final IPluginModule plugin : plugins) {
                Button button = new Button(context);
                button.setText(plugin.obtainTitle(context));
                button.setOnClickListener(v -> {
                    lastPlugin = plugin;
                    plugin.onClick(this, extension);
                });
                extension.addView(button);
            }
        }
        root.addView(extension);
        RongIMClient.getInstance().addSentListener(onSent);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeSentListener(onSent);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) module.onDetachedFromExtension();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (lastPlugin != null) lastPlugin.onActivityResult(requestCode, resultCode, data);
    }

    private void refresh() {
        if (conversationType == null) return;
        // Only the latest 100 messages are loaded, with no paging to older ones as the real chat
        // view does when scrolled back.
        RongIMClient.getInstance().getLatestMessages(conversationType, targetId, 100, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> result) {
                messages.clear();
                messages.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private UserInfo senderOf(Message message) {
        RongIM.UserInfoProvider provider = RongIM.getUserInfoProvider();
        UserInfo info = provider == null ? null : provider.getUserInfo(message.getSenderUserId());
        return info != null ? info : new UserInfo(message.getSenderUserId(), message.getSenderUserId(), null);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            final Message message = getItem(position);
            final UserInfo sender = senderOf(message);
            LinearLayout row = new LinearLayout(context);
            TextView name = new TextView(context);
            // The sender's name stands in for the portrait image, so a tap on the name raises the
            // portrait-click callbacks.
            name.setText(sender.getName() + ": ");
            name.setOnClickListener(v -> {
                RongIM.ConversationClickListener click = RongIM.getConversationClickListener();
                RongIM.ConversationBehaviorListener behavior = RongIM.getConversationBehaviorListener();
                if (click != null && click.onUserPortraitClick(context, conversationType, sender, targetId)) return;
                if (behavior != null) behavior.onUserPortraitClick(context, conversationType, sender);
            });
            TextView content = new TextView(context);
            // Each message shows as its content object's `toString` text, not through the real
            // IMKit's per-type message views.
            content.setText(String.valueOf(message.getContent()));
            content.setOnClickListener(v -> {
                RongIM.ConversationClickListener click = RongIM.getConversationClickListener();
                RongIM.ConversationBehaviorListener behavior = RongIM.getConversationBehaviorListener();
                if (click != null && click.onMessageClick(context, v, message)) return;
                if (behavior != null) behavior.onMessageClick(context, v, message);
            });
            content.setOnLongClickListener(v -> {
                RongIM.ConversationClickListener click = RongIM.getConversationClickListener();
                RongIM.ConversationBehaviorListener behavior = RongIM.getConversationBehaviorListener();
                if (click != null && click.onMessageLongClick(context, v, message)) return true;
                return behavior != null && behavior.onMessageLongClick(context, v, message);
            });
            row.addView(name);
            row.addView(content);
            return row;
        }
    }
}
