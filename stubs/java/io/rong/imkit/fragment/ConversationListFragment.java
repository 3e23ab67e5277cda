// Stand-in for RongCloud IMKit's ConversationListFragment: lists the conversations the IM stand-in
// knows (of the types named in the activity's rong://.../conversationlist uri, or all), each by its
// title; a tap opens the conversation.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private final List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Conversation c = conversations.get(position);
            RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(), c.getConversationTitle(), null);
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        Uri source = getActivity().getIntent().getData();
        List<Conversation.ConversationType> types = new ArrayList<>();
        if (source != null && source.isHierarchical()) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                // Any value of a type's query parameter just includes that type; the real list
                // also reads the value, where true folds that type's conversations into one
                // aggregated row.
                if (source.getQueryParameter(type.getName()) != null) types.add(type);
            }
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> result) {
                conversations.clear();
                conversations.addAll(result);
                adapter.clear();
                for (Conversation c : result) adapter.add(c.getConversationTitle() != null ? c.getConversationTitle() : c.getTargetId());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, types.toArray(new Conversation.ConversationType[0]));
    }
}
