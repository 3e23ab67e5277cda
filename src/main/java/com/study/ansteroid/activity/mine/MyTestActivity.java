/*
 * Lists the user's tests page by page from MineApi.getMyTest, with more pages loaded only by
 * pulling at the footer because the header pull is switched off. Each page is appended to datas,
 * and footer loading is turned off once the response reports that its currentPage equals its
 * lastPage. Tapping a finished test opens TestResultActivity with the user id, and tapping an
 * unfinished one opens TestActivity with the answer id. The annotated view fields are filled by
 * MyTestActivity_ViewBinding.
 */
package com.study.ansteroid.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.TestActivity;
import com.study.ansteroid.activity.community.TestResultActivity;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.mine.MyTestResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的测试
 *
 */
public class MyTestActivity extends TitleBarActivity {
    @BindView(R.id.rv_my_test)
    RecyclerView mRvMyTest;
    @BindView(R.id.refresh_view)
    PullToRefreshView mRefreshView;
    /**
     * Backing list handed to the adapter; pages are only appended, never cleared, because this
     * screen has no header refresh.
     */
    private List<MyTestResponse.DataBean.ListBean> datas = new ArrayList<>();
    /**
     * One-based page number; the footer listener increases it before a request and onError undoes
     * that on failure.
     */
    private int page = 1;
    @BindView(R.id.iv_no_content)
    ImageView mIvNoContent;
    @BindView(R.id.tv_no_content)
    TextView mTvNoContent;
    private CommonAdapter<MyTestResponse.DataBean.ListBean> adapter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_my_test;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("我的测试");
        // Only footer loading is used, so page never returns to 1 after the first load.
        mRefreshView.setEnablePullTorefresh(false);
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData();
        });

        adapter = new CommonAdapter<MyTestResponse.DataBean.ListBean>(this, R.layout.item_my_test, datas) {
            @Override
            protected void convert(ViewHolder holder, MyTestResponse.DataBean.ListBean listBean, int position) {
                holder.setText(R.id.tv_test_name, listBean.answerName);
                // Every "-" in the time text is replaced by "/", so "yyyy-MM-dd" is shown as
                // "yyyy/MM/dd".
                holder.setText(R.id.tv_time, listBean.userAddTime.replace("-", "/"));
                //0未完成，1完成
                holder.getView(R.id.tv_status).setEnabled(listBean.userStatus == 1);
                holder.setText(R.id.tv_status, listBean.userStatus == 1 ? "已完成" : "未完成");
                holder.setText(R.id.tv_total_score, "满分：" + listBean.answerFullScore);
                holder.setText(R.id.tv_score, "得分：" + listBean.userFraction);
                // Ids are turned into strings by concatenation because the target screens read
                // them as String extras.
                holder.itemView.setOnClickListener(v -> {
                    if (listBean.userStatus == 1) {
                        //查看分数详情
                        startActivity(new Intent(MyTestActivity.this, TestResultActivity.class).putExtra("user_id", "" + listBean.userId));
                    } else {
                        //答题
                        startActivity(new Intent(MyTestActivity.this, TestActivity.class).putExtra("answer_id", "" + listBean.answerId));
                    }
                });
            }
        };
        mRvMyTest.setLayoutManager(new LinearLayoutManager(this));
        mRvMyTest.addItemDecoration(new DeliverLine());
        mRvMyTest.setAdapter(adapter);
        // The first request uses page 1; an empty result there switches to the no-content views.
        initData();
    }

    private void initData() {
        MineApi.getMyTest(page, new BaseCallback<MyTestResponse>() {
            @Override
            public void onSuccess(MyTestResponse myTestResponse) {
                // Once the current page is the last one, load-more is disabled, and no shown code
                // turns it back on.
                if (myTestResponse.data.currentPage == myTestResponse.data.lastPage) {
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                }
                if (myTestResponse.data.list != null && myTestResponse.data.list.size() > 0) {
                    datas.addAll(myTestResponse.data.list);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page after the first leaves the loaded rows on screen.
                    if (page == 1) {
                        mRefreshView.setVisibility(View.GONE);
                        mIvNoContent.setVisibility(View.VISIBLE);
                        mTvNoContent.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Keeps page pointing at the last page that loaded, so a retry asks for the failed
                // page again.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }
}
