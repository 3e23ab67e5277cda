/*
 * Lists the user's profit records page by page, with a pull down to reload from page 1 and a pull
 * up to fetch the next page. Both pulls go through onHeaderRefresh or onFooterRefresh, which set
 * page and call initData, the one place the request is made. The callback replaces the rows on
 * page 1 and appends them on later pages, then onFinish closes the wait dialog and the refresh
 * spinners.
 */
package com.study.ansteroid.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.study.ansteroid.R;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.mine.MyProfitResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class InvestDetailActivity extends TitleBarActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private RecyclerView mInvestList;
    /**
     * Created in initView before the adapter that shares it, so initView has to run before any
     * rows are bound.
     */
    private List<MyProfitResponse.DataBean.ListBean> datas;
    private CommonAdapter<MyProfitResponse.DataBean.ListBean> adapter;
    private PullToRefreshView mRefreshView;
    /**
     * Page to request; it stays at 1 or above because a failure only steps it back when it is
     * above 1.
     */
    private int page = 1;

    public int getContentViewResId() {
        return R.layout.activity_invest_detail;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("我的收益");
        initView();
        initData();
    }

    private void initView() {
        mInvestList = (RecyclerView) findViewById(R.id.invest_list);
        datas = new ArrayList<>();
        mRefreshView = (PullToRefreshView) findViewById(R.id.refresh_course_details_connt_list);
        mRefreshView.setOnHeaderRefreshListener(this);
        mRefreshView.setOnFooterRefreshListener(this);
        mInvestList.setLayoutManager(new LinearLayoutManager(this));
        mInvestList.addItemDecoration(new DeliverLine(1, 1, getResources().getColor(R.color.color_bg)));
        adapter = new CommonAdapter<MyProfitResponse.DataBean.ListBean>(this, R.layout.item_invest_record, datas) {
            @Override
            protected void convert(ViewHolder holder, MyProfitResponse.DataBean.ListBean listBean, int position) {
                holder.setText(R.id.tv_money_tips, listBean.orderMessage);
                holder.setText(R.id.tv_invest, listBean.realAmount);
                holder.setText(R.id.tv_item_course_details_content_total_time, listBean.updatetime);
            }
        };
        mInvestList.setAdapter(adapter);

    }

    private void initData() {
        // Shown on every request, whether first load or pull; onSuccess and onFinish both hide it.
        showWaitDialog();
        MineApi.getMyProfit(page, new BaseCallback<MyProfitResponse>() {

            @Override
            public void onSuccess(MyProfitResponse response) {
                hideWaitDialog();
                // A missing data or list leaves the rows as they are, while an empty list on page
                // 1 still clears them.
                if (response.data != null && response.data.list != null){
                    // Page 1 means a first load or a header pull, so old rows are dropped before
                    // the new ones go in; later pages are appended.
                    if (page == 1){
                        datas.clear();
                    }
                    datas.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed request for page 3 sets page back to 2, so the next footer pull asks
                // for 3 again; a failure on page 1 leaves it at 1.
                if (page > 1) {
                    -- page;
                }
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
                // Both spinners are stopped here, whichever pull started the request.
                mRefreshView.onHeaderRefreshComplete();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarting at 1 makes onSuccess clear the list rather than append to it.
        page = 1;
        initData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Moves to the next page. It is rolled back if the request fails.
        ++ page;
        initData();
    }
}
