/*
 * Lists, page by page, the members who answered one paper, identified by the "answer_id" extra.
 * Pull-down refresh is off. Each footer pull raises page and calls initData, which appends the
 * server's list to dataList, so rows accumulate and are never cleared. Load-more is switched off
 * once the current page reaches the last one, and a failed request rolls page back. Tapping a row
 * opens GroupMemberTestActivity for that member, and the option-count header opens
 * TestOptionCountActivity for the same paper.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.TestUserStatisticsResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 答题统计: the members who took one test paper, with their counts; a member opens their
 * tests, the header opens the per-question statistics.
 */
public class TestUserStatisticsActivity extends TitleBarActivity {
    private String answerId;
    /**
     * The next page to request. It starts at 1 and changes only through the footer listener and
     * the error rollback.
     */
    private int page = 1;
    private PullToRefreshView mRefreshView;
    private CommonAdapter<TestUserStatisticsResponse.DataBean.ListBean> adapter;
    private final List<TestUserStatisticsResponse.DataBean.ListBean> dataList = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_test_user_statistics;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("答题统计");
        answerId = getIntent().getStringExtra("answer_id");
        mRefreshView = findViewById(R.id.refresh_view);
        mRefreshView.setEnablePullTorefresh(false);
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData();
        });
        findViewById(R.id.tv_option_count).setOnClickListener(v -> startActivity(
                new Intent(this, TestOptionCountActivity.class).putExtra("answer_id", answerId)));
        RecyclerView mUserList = findViewById(R.id.user_list);
        mUserList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<TestUserStatisticsResponse.DataBean.ListBean>(this, R.layout.item_test_user_statistics, dataList) {
            @Override
            protected void convert(ViewHolder holder, TestUserStatisticsResponse.DataBean.ListBean bean, int position) {
                holder.setText(R.id.tv_nickname, bean.memberNickname);
                // statisticsCount here, and memberId in the click extras, become strings by
                // concatenation with "".
                holder.setText(R.id.tv_count, bean.statisticsCount + "");
                GlideImageHelper.loadCycleImage(TestUserStatisticsActivity.this, bean.memberAvater, (ImageView) holder.getView(R.id.iv_avater));
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(TestUserStatisticsActivity.this, GroupMemberTestActivity.class)
                        .putExtra("user_name", bean.memberNickname)
                        .putExtra("answer_id", answerId)
                        .putExtra("member_id", bean.memberId + "")));
            }
        };
        mUserList.setAdapter(adapter);
        initData();
    }

    private void initData() {
        showWaitDialog();
        CommunityApi.testUserStatistics(answerId, page, new BaseCallback<TestUserStatisticsResponse>() {
            @Override
            public void onSuccess(TestUserStatisticsResponse response) {
                if (response.data != null) {
                    // For example, currentPage 3 with lastPage 3 turns off further footer loading.
                    // A null data leaves load-more on and only redraws.
                    if (response.data.currentPage >= response.data.lastPage) {
                        mRefreshView.setEnablePullLoadMoreDataStatus(false);
                    }
                    if (response.data.list != null) {
                        dataList.addAll(response.data.list);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                // The guard keeps page at 1 or above. If a footer load that moved page from 2 to 3
                // fails, page drops back to 2, so the next pull asks for 3 again; a failed first
                // load stays at 1.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                // The wait dialog and the footer spinner are released here rather than in
                // onSuccess or onError.
                hideWaitDialog();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }
}
