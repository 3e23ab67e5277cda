/*
 * Searches one conversation's text messages for the typed words. The conversation and title come
 * from the SealSearchConversationResult passed as "searchConversationResult". Each edit of the
 * search box trims the text and calls search, which fetches the latest messages through
 * RongIMClient and rebuilds the results list that the ListView adapter wraps. Filling the box with
 * the "filterString" extra at the end of init runs the first search.
 */
package com.study.ansteroid.activity.community;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.study.ansteroid.R;
import com.study.networklirary.base.activity.TitleBarActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * @desc 查找聊天记录: the text messages of one conversation that contain the typed words.
 */
public class SealSearchChattingDetailActivity extends TitleBarActivity {
    /**
     * Only this many of the newest messages are fetched, so older matches never appear.
     */
    private static final int MAX_MESSAGES = 1000;
    private Conversation conversation;
    /**
     * The adapter holds this same list, so search clears and refills it in place and then notifies
     * the adapter.
     */
    private final List<String> results = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_seal_search_chatting_detail;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        SealSearchConversationResult result = getIntent().getParcelableExtra("searchConversationResult");
        conversation = result.getConversation();
        setAppTitlebarTitle(result.getTitle());
        ListView mLvMessages = findViewById(R.id.lv_messages);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, results);
        mLvMessages.setAdapter(adapter);
        EditText mEtSearch = findViewById(R.id.et_search);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        // The text is set after the watcher is attached, so the prefilled text fires
        // afterTextChanged and starts a search at once.
        mEtSearch.setText(getIntent().getStringExtra("filterString"));
    }

    private void search(String filter) {
        // An empty filter, including one that was all spaces before trimming, clears the results
        // without any query.
        if (filter.isEmpty()) {
            results.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        RongIMClient.getInstance().getLatestMessages(conversation.getConversationType(), conversation.getTargetId(), MAX_MESSAGES,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                        results.clear();
                        for (Message message : messages) {
                            // Only TextMessage content is checked, using case-sensitive
                            // String.contains. Each match becomes a row made of its send time as
                            // "yyyy-MM-dd HH:mm", two spaces, and the text.
                            if (message.getContent() instanceof TextMessage
                                    && ((TextMessage) message.getContent()).getContent().contains(filter)) {
                                results.add(format.format(new Date(message.getSentTime())) + "  " + ((TextMessage) message.getContent()).getContent());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // The previous results stay on screen when the query fails.
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }
}
