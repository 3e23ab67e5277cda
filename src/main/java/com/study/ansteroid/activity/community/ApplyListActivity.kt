/*
 * Shows one group's join applications as a paged list, fetched by the group id passed in the
 * intent. Each row shows a status label and colour, and tapping a row opens the application's
 * detail screen. The adapter and the request callback share one `data` list and the `page`
 * counter. Each page is appended to the list, and pulling the footer requests the next page until
 * the server reports the last page.
 */
package com.study.ansteroid.activity.community

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.study.ansteroid.R
import com.study.ansteroid.helper.GlideImageHelper
import com.study.apilibrary.CommunityApi
import com.study.entitylibrary.community.ApplyListResponse
import com.study.networklirary.api.BaseCallback
import com.study.networklirary.base.activity.TitleBarActivity
import com.study.utilslibrary.ToastUtils
import com.study.viewlibrary.apdapter.CommonAdapter
import com.study.viewlibrary.apdapter.base.ViewHolder
import com.study.viewlibrary.view.PullToRefreshView

import kotlinx.android.synthetic.main.activity_apply_list.*

import java.io.Serializable

class ApplyListActivity : TitleBarActivity() {

    private var adapter: CommonAdapter<ApplyListResponse.DataBean.ListBean>? = null
    private var page = 1
    /**
     * The adapter holds this same list instance, so rows are only ever appended here and then
     * announced with notifyDataSetChanged.
     */
    private var data = ArrayList<ApplyListResponse.DataBean.ListBean>()
    private var groupId = ""

    override fun init(bundle: Bundle?) {
        setAppTitlebarTitle("申请列表")
        // This must be read before initData runs, because every request is scoped to this group
        // id.
        groupId = intent.getStringExtra("group_id")

        initView()
        initData()
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_apply_list
    }

    override fun onCreateAppTitlebarCustomView(): Int {
        return 0
    }

    private fun initView() {
        adapter = object : CommonAdapter<ApplyListResponse.DataBean.ListBean>(this, R.layout.item_apply_join, data) {
            override fun convert(holder: ViewHolder?, item: ApplyListResponse.DataBean.ListBean?, position: Int) {
                GlideImageHelper.loadCycleImage(this@ApplyListActivity, item?.memberAvater, holder?.getView<ImageView>(R.id.iv_head))
                holder?.setText(R.id.tv_name, item?.memberNickname)
                holder?.setText(R.id.tv_time, "申请时间：" + item?.addtime)
                // The four known status codes map to a label and a background. Any other value
                // sets neither, so the label keeps whatever the bound view already showed.
                when (item?.joinStatus) {
                    2 -> {
                        holder?.setText(R.id.tv_status, "待审核")
                        holder?.setBackgroundRes(R.id.tv_status, R.drawable.bg_apply_yellow)
                    }
                    1 -> {
                        holder?.setText(R.id.tv_status, "已通过")
                        holder?.setBackgroundRes(R.id.tv_status, R.drawable.bg_apply_bule)
                    }
                    -1 -> {
                        holder?.setText(R.id.tv_status, "不通过")
                        holder?.setBackgroundRes(R.id.tv_status, R.drawable.bg_apply_red)
                    }
                    -2 -> {
                        holder?.setText(R.id.tv_status, "已过期")
                        holder?.setBackgroundRes(R.id.tv_status, R.drawable.bg_apply_gray)
                    }
                }
                holder?.itemView?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The status is sent as a boxed Serializable. The id is sent as a string,
                        // so a null joinId arrives as the text "null".
                        startActivity(Intent(this@ApplyListActivity, ApplyDetailActivity::class.java).putExtra("status", item?.joinStatus as Serializable?).putExtra("join_id", item?.joinId.toString()))
                    }
                })
            }
        }
        rv_apply_list.layoutManager = LinearLayoutManager(this)
        rv_apply_list.adapter = adapter
        // Pull-down refresh is switched off, so new data only arrives through footer load-more.
        refresh_view.setEnablePullTorefresh(false)
        refresh_view.setOnFooterRefreshListener(object: PullToRefreshView.OnFooterRefreshListener{
            override fun onFooterRefresh(view: PullToRefreshView?) {
                // Advances to the next page before fetching; a failed request winds the page count
                // back, so the next pull asks for the same page again.
                page++
                initData()
            }
        })
    }

    private fun initData() {
        CommunityApi.joinList(groupId, page, object : BaseCallback<ApplyListResponse>() {
            override fun onSuccess(content: ApplyListResponse?) {
                // The empty view replaces the list only when the very first page has no items.
                // Returning early also skips the last-page check below.
                if (page == 1 && (content?.data?.list?.size ?: 0) <= 0) {
                    ll_empty.visibility = View.VISIBLE
                    refresh_view.visibility = View.GONE
                    return
                }
                // For example, with currentPage 3 and lastPage 3, further footer loads are
                // disabled. If both values are null they also compare equal and disable loading.
                if (content?.data?.currentPage == content?.data?.lastPage) {
                    refresh_view.setEnablePullLoadMoreDataStatus(false)
                }
                if ((content?.data?.list?.size ?: 0) > 0) {
                    data.addAll(content?.data?.list!!)
                    adapter?.notifyDataSetChanged()
                }
            }

            override fun onError(errorCode: Int, msg: String?) {
                // The page count never drops below 1, so a failed first load retries page 1.
                if (page > 1) {
                    page--
                }
                ToastUtils.showShort(msg)
            }

            // Runs after both success and failure, stopping the footer and header spinners either
            // way.
            override fun onFinish() {
                super.onFinish()
                refresh_view.onFooterRefreshComplete()
                refresh_view.onHeaderRefreshComplete()
            }
        })
    }

}
