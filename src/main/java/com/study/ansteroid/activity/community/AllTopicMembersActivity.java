/*
 * Shows the members of one topic, loaded page by page from CourseApi.getTopicMembers into a single
 * dataList that a CommonAdapter renders. init reads the topic id and admin flag from the intent,
 * builds the list and requests the first page. The refresh listeners change page before calling
 * initData, and the callback then either replaces the list (page 1) or appends to it. Tapping a
 * row opens MemberSettingActivity with that member's fields.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.community.AllTopicMembers;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.MultiItemTypeAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;

public class AllTopicMembersActivity extends TitleBarActivity {


    private RecyclerView mUserList;
    private PullToRefreshView mRefreshView;
    private String topicId;
    /**
     * 1-based page sent with each request; when it is 1 the success callback clears dataList
     * before adding, otherwise it appends.
     */
    private int page = 1;
    /**
     * Created once in setAdapter and afterwards only changed in place (clear/addAll), so the
     * adapter and the click listener keep reading the same list.
     */
    private ArrayList<AllTopicMembers.TopicMember> dataList;
    private CommonAdapter<AllTopicMembers.TopicMember> adapter;
    private TextView rightText;
    /**
     * Read from the "isAdmin" extra, false when absent; it is only forwarded to
     * MemberSettingActivity as "is_admin".
     */
    private boolean isAdmin;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_all_topic_members;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        topicId = getIntent().getStringExtra("topic_id");
        isAdmin = getIntent().getBooleanExtra("isAdmin",false);
        setAppTitlebarTitle("所有成员");
        initView();
        // initView must run first because initData's callback uses dataList, adapter and
        // mRefreshView, which setAdapter and initView create.
        initData();

    }

    private void initView() {
        mUserList = (RecyclerView) findViewById(R.id.user_list);
        mRefreshView = (PullToRefreshView) findViewById(R.id.mRefreshView);

        mRefreshView.setEnablePullTorefresh(false);

        mUserList.setLayoutManager(new LinearLayoutManager(this));
        mUserList.addItemDecoration(new DeliverLine(RecyclerView.VERTICAL,1,R.color.color_bg));
        setAdapter();
    }

    private void setAdapter() {
        dataList = new ArrayList<>();
        adapter = new CommonAdapter<AllTopicMembers.TopicMember>(this, R.layout.item_user_details, dataList) {
            @Override protected void convert(ViewHolder holder, AllTopicMembers.TopicMember data, int position) {
                holder.setText(R.id.user_nickname,data.memberNickname);
                GlideImageHelper.loadCycleImage(AllTopicMembersActivity.this,data.memberAvater,
                        (ImageView) holder.getView(R.id.user_icon));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes dataList directly, so the rows must match dataList one to one;
                // each member field goes out as its own extra together with the topic id and admin
                // flag.
                startActivity(new Intent(AllTopicMembersActivity.this, MemberSettingActivity.class)
                        .putExtra("topic_id",topicId)
                        .putExtra("status",dataList.get(position).tuStatus)
                        .putExtra("phone",dataList.get(position).memberUsername)
                        .putExtra("name",dataList.get(position).memberNickname)
                        .putExtra("avater",dataList.get(position).memberAvater)
                        .putExtra("number_id",dataList.get(position).memberId)
                        .putExtra("is_black",dataList.get(position).isBlackUser)
                        .putExtra("is_admin",isAdmin)
                );
            }

            @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        mRefreshView.setOnHeaderRefreshListener(view -> {
            // Restarting at page 1 makes the success callback replace the list instead of
            // appending to it.
            page = 1;
            initData();
        });
        mRefreshView.setOnFooterRefreshListener(view -> {
            // The page is bumped before the request and is rolled back on error. A failed load
            // followed by another pull asks for that page again.
            page++;
            initData();
        });
        mUserList.setAdapter(adapter);
    }

    private void initData() {
        showWaitDialog();
        CourseApi.getTopicMembers(topicId, page, new BaseCallback<AllTopicMembers>() {
            @Override
            public void onSuccess(AllTopicMembers data) {
                // Example: page 1 returns 20 members and the list holds 20; a footer pull then
                // asks for page 2, and 20 more make it 40.
                if (page == 1) {
                   dataList.clear();
                }
                // A null data.data leaves the list as it was, but the adapter is still notified.
                if (data.data != null) {
                    dataList.addAll(data.data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override public void onError(int code, String msg) {
                // Undoes the footer's increment; the guard keeps page at 1 or more, so a failed
                // first load stays on page 1.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                // Closes the wait dialog opened in initData and stops both refresh indicators,
                // because the callback does not know which gesture started the load.
                hideWaitDialog();
                mRefreshView.onHeaderRefreshComplete();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }
}
