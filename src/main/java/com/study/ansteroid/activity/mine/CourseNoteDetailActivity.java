/*
 * Shows one course's notes as a pull-to-refresh list, loaded page by page from
 * CourseApi.getCourseNotesList with the courseId intent extra. init builds the views before the
 * first request because the callback writes to the adapter and the refresh view. The header and
 * footer listeners share the fields page and loadingMore with the request callback. Item taps go
 * to CourseMessageClickUtils, which shares the adapter and voice player, and onDestroy stops any
 * playback.
 */
package com.study.ansteroid.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.study.ansteroid.R;
import com.study.ansteroid.adapter.RecordListAdapter;
import com.study.ansteroid.audio.EaseChatRowVoicePlayer;
import com.study.ansteroid.helper.CourseMessageClickUtils;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.course.MessageBody;
import com.study.entitylibrary.mine.CourseNoteListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Note list for one course, paged from page 1. Only page 1 clears the list before appending.
 */
public class CourseNoteDetailActivity extends TitleBarActivity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener, RecordListAdapter.OnItemClickListener {
    private RecyclerView mRvCourseContent;
    private String courseId;
    private PullToRefreshView mRefreshView;
    /**
     * Next page to request; 1 is the first page and the only one that replaces the list contents.
     */
    private int page = 1;
    /**
     * True only while a footer (load-more) request runs; onError reads it to decide whether to
     * step page back.
     */
    private boolean loadingMore;
    private RecordListAdapter adapter;
    private List<MessageBody> datas = new ArrayList<>();
    private EaseChatRowVoicePlayer voicePlayer;
    private CourseMessageClickUtils clickUtils;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("笔记");
        courseId = getIntent().getStringExtra("courseId");
        initView();
        initData();
    }

    private void initView() {
        mRvCourseContent = findViewById(R.id.rv_course_content);
        mRvCourseContent.setLayoutManager(new LinearLayoutManager(this));
        mRefreshView = findViewById(R.id.refresh_recorde);
        mRefreshView.setOnFooterRefreshListener(this);
        mRefreshView.setOnHeaderRefreshListener(this);

        adapter = new RecordListAdapter(this, mRvCourseContent, datas, this);
        mRvCourseContent.setAdapter(adapter);
        voicePlayer = EaseChatRowVoicePlayer.getInstance(this, adapter);
        clickUtils = new CourseMessageClickUtils(this,adapter,voicePlayer);
    }

    private void initData() {
        showWaitDialog();
        CourseApi.getCourseNotesList(courseId, page, new BaseCallback<CourseNoteListResponse>() {
            @Override
            public void onSuccess(CourseNoteListResponse response) {
                // A null data or list leaves datas untouched, even on page 1, so an empty reply to
                // a header refresh keeps the old notes shown.
                if (response.data != null && response.data.list != null) {
                    // Page 1 replaces and later pages append: after footer pulls reach page 3, the
                    // list holds pages 1, 2 and 3 in order.
                    if (page == 1) datas.clear();
                    datas.addAll(response.data.list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String errorInfo) {
                ToastUtils.showShortSafe(errorInfo);
                // A failed header refresh leaves page at 1, because loadingMore is false for that
                // request.
                if (loadingMore) page--;
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
                // Both refresh indicators are ended whichever pull started the request, and
                // loadingMore is cleared so a later header refresh is not rolled back as a
                // load-more.
                loadingMore = false;
                mRefreshView.onFooterRefreshComplete();
                mRefreshView.onHeaderRefreshComplete();
            }
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_course_note_detail;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is advanced before the request and is rolled back on error, so a retry after a
        // failure asks for that page again.
        page++;
        loadingMore = true;
        initData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Going back to page 1 makes the success branch clear datas before adding.
        page = 1;
        initData();
    }

    @Override
    public void onClick(int position, View v) {
        MessageBody messageBody = datas.get(position);
        // Null entries in datas are ignored rather than passed to the click helper.
        if (messageBody == null) return;
        clickUtils.onClick(messageBody);
    }

    @Override
    public boolean onLongClick(int position, View v) {
        return false;
    }

    @Override
    public void setSpeedProgress(int progress) {
        clickUtils.setSpeedProgress(progress);
    }
    @Override
    protected void onDestroy() {
        // Stops the shared player only if it is playing, and has the click helper close its voice
        // state, before the activity is torn down.
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            voicePlayer.stop();
            clickUtils.closeVoice();
        }
        super.onDestroy();
    }


}
