/*
 * Shows the signed-in user's withdrawal records as a list that pages in from the server. init
 * builds the adapter over the shared `data` list and then requests the page held in `page`. Each
 * successful response appends its records to `data` and refreshes the adapter. Pulling up the
 * footer increments `page` and requests again, and a failed request rolls `page` back. When the
 * server reports that the current page is the last page, load-more is switched off, and an empty
 * first page replaces the list with the no-content views.
 */
package com.study.ansteroid.activity.mine

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.study.ansteroid.R
import com.study.ansteroid.ui.RecycleViewDivider
import com.study.apilibrary.MineApi
import com.study.entitylibrary.mine.WithdrawalsRecordResponse
import com.study.networklirary.api.BaseCallback
import com.study.networklirary.base.activity.TitleBarActivity
import com.study.utilslibrary.ToastUtils
import com.study.viewlibrary.apdapter.CommonAdapter
import com.study.viewlibrary.apdapter.base.ViewHolder
import com.study.viewlibrary.view.PullToRefreshView

class WithdrawalsRecordActivity : TitleBarActivity() {

    /**
     * Created in initView; initData reaches it only through a safe call, so initView has to run
     * first or responses would not be shown.
     */
    private var adapter: CommonAdapter<WithdrawalsRecordResponse.DataBean.ListBean>? = null
    /**
     * One-based page number sent to extractList; only the footer listener raises it and only
     * onError lowers it, never below 1.
     */
    private var page = 1
    /**
     * The adapter holds this same list, so appending here is enough before notifyDataSetChanged.
     * Records are only ever appended, so the list grows page by page.
     */
    private var data = ArrayList<WithdrawalsRecordResponse.DataBean.ListBean>()

    override fun getContentViewResId(): Int = R.layout.activity_withdrawals_record

    override fun onCreateAppTitlebarCustomView(): Int = 0

    /**
     * The order matters: initView creates the adapter that initData's callback refreshes.
     */
    override fun init(savedInstanceState: Bundle?) {
        setAppTitlebarTitle("提现记录")

        initView()
        initData()
    }

    fun initView() {
        // The footer (load-more) listener asks for the next page, so `page` is incremented before
        // initData runs.
        findViewById<PullToRefreshView>(R.id.refresh_view).setOnFooterRefreshListener { view -> page++; initData() }

        // Pull-to-refresh is turned off here, so further pages are requested only by pulling up.
        findViewById<PullToRefreshView>(R.id.refresh_view).setEnablePullTorefresh(false)

        adapter = object : CommonAdapter<WithdrawalsRecordResponse.DataBean.ListBean>(this, R.layout.item_withdrawals, data) {
            // A type of 1 selects the bank-card label, and any other value, including a null item,
            // selects the WeChat label. A status of 1 selects the success label and the first pair
            // of colours, and anything else selects the applied label and the second pair.
            override fun convert(holder: ViewHolder?, item: WithdrawalsRecordResponse.DataBean.ListBean?, position: Int) {
                holder?.setText(R.id.tv_withdrawal_mode, if (item?.type == 1) "提现到银行卡" else "提现到微信")
                holder?.setText(R.id.tv_withdrawal_status, if (item?.status == 1) "已成功" else "已申请")
                holder?.setTextColor(R.id.tv_withdrawal_status, if (item?.status == 1) Color.parseColor("#fffcbe52") else Color.parseColor("#3CBCEB"))
                holder?.setBackgroundColor(R.id.tv_withdrawal_status, if (item?.status == 1) Color.parseColor("#33FFDD00") else Color.parseColor("#333CBCEB"))
                // Amount, time and remaining balance are shown exactly as the server sends them,
                // with no formatting.
                holder?.setText(R.id.tv_withdrawal_amount_money, item?.money)
                holder?.setText(R.id.tv_withdrawal_time, item?.addtime)
                holder?.setText(R.id.tv_balance, item?.surplus)
            }
        }

        // Records stack in a single vertical column, and the divider decoration below uses the
        // same orientation.
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL

        findViewById<RecyclerView>(R.id.rv_withdrawals).layoutManager = manager
        findViewById<RecyclerView>(R.id.rv_withdrawals).addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL))
        findViewById<RecyclerView>(R.id.rv_withdrawals).adapter = adapter
    }

    /**
     * Requests the current `page` and merges the result into the list. The footer spinner is
     * stopped in onFinish whatever the outcome.
     */
    fun initData() {
        MineApi.extractList(page, object : BaseCallback<WithdrawalsRecordResponse>() {
            override fun onSuccess(response: WithdrawalsRecordResponse?) {
                val currentPage = response?.data?.currentPage
                val lastPage = response?.data?.lastPage
                // For example, currentPage 3 and lastPage 3 turn load-more off. A null response
                // makes both values null, which also counts as equal and turns it off.
                if (currentPage == lastPage) {
                    findViewById<PullToRefreshView>(R.id.refresh_view).setEnablePullLoadMoreDataStatus(false)
                }
                // Only a non-null list is appended, and the whole adapter is then refreshed rather
                // than just the new range.
                response?.data?.data?.let {
                    data.addAll(it)
                    adapter?.notifyDataSetChanged()
                }

                // The empty state appears only for the first page and only when the list is null;
                // an empty but non-null list keeps the list view visible.
                if (page == 1) {
                    if (response?.data?.data == null) {
                        findViewById<PullToRefreshView>(R.id.refresh_view).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_no_content).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_no_content).visibility = View.VISIBLE
                    }
                }
            }

            override fun onError(errorCode: Int, msg: String?) {
                // Undoes the footer's increment so the next pull-up asks for the same page again.
                if (page > 1) page--
                ToastUtils.showShortSafe(msg)
            }

            override fun onFinish() {
                super.onFinish()
                findViewById<PullToRefreshView>(R.id.refresh_view).onFooterRefreshComplete()
            }
        })
    }
}
