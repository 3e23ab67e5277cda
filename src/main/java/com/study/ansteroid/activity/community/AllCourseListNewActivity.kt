/*
 * Shows a paged, searchable list of courses for one group and lets the user reorder them by
 * long-press drag. init reads the group id and list type from the intent, builds the views, then
 * calls initData, which loads page `page` filtered by `courseName`. The search box resets `page`
 * and the footer pull advances it before each new initData call. While dragging, items are swapped
 * live in the shared `list`; on release, the dragged course's new 1-based position is sent to the
 * server through swapPosition.
 */
package com.study.ansteroid.activity.community

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView

import com.orhanobut.logger.Logger
import com.study.ansteroid.R
import com.study.ansteroid.adapter.AllCourseAdapter
import com.study.ansteroid.ui.CourseOperationTipDialog
import com.study.apilibrary.CommunityApi
import com.study.entitylibrary.BaseResponse
import com.study.entitylibrary.community.AllCourseListResponse
import com.study.entitylibrary.community.CourseInfoBean
import com.study.networklirary.api.BaseCallback
import com.study.networklirary.base.activity.TitleBarActivity
import com.study.utilslibrary.PreferenceUtils
import com.study.utilslibrary.SizeUtils
import com.study.utilslibrary.StringUtil
import com.study.utilslibrary.ToastUtils
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuRecyclerView
import com.study.viewlibrary.swipemenurecyclerview.touch.OnItemMoveListener
import com.study.viewlibrary.swipemenurecyclerview.touch.OnItemStateChangedListener
import com.study.viewlibrary.view.PullToRefreshView

import kotlinx.android.synthetic.main.activity_all_course_list_new.*

import java.util.Collections

/**
 * 全部课程列表
 */
class AllCourseListNewActivity : TitleBarActivity() {
    private var mArticleList: SwipeMenuRecyclerView? = null
    private var mImgNoContent: ImageView? = null

    private var adapter: AllCourseAdapter? = null
    /**
     * The same ArrayList is handed to AllCourseAdapter, so a change here only shows after one of
     * the adapter's notify calls.
     */
    private val list = ArrayList<CourseInfoBean>()
    private var groupId: String? = null
    /**
     * 1-based page counter: a search sets it to 1, the footer pull raises it, and onError lowers
     * it again when a later page fails.
     */
    private var page = 1
    private var courseName = ""
    private var type = 0
    /**
     * Both positions stay -1 until the first drag, when oldPosition is set at drag start and
     * newPosition at release.
     */
    private var oldPosition = -1
    private var newPosition = -1
    /**
     * Captured at drag start, because by release the list has already been reordered and
     * oldPosition no longer points at this course.
     */
    private var nowCourseId = ""
    private var isFirst = false
    override fun init(savedInstanceState: Bundle?) {
        // Read before the last line of init stores false, so the tip dialog appears only on the
        // first opening, once page 1 arrives.
        isFirst = PreferenceUtils.getInstance("app_config").getBoolean("is_first", true)
        groupId = intent.getStringExtra("group_id")
        // Defaults to 2, and only type 2 keeps the search box visible.
        type = intent.getIntExtra("type", 2)
        setAppTitlebarTitle("全部课程")
        initView()
        showWaitDialog()
        initData()
        PreferenceUtils.getInstance("app_config").put("is_first", false)
    }

    private fun initView() {
        if (type != 2) {
            et_search.visibility = View.GONE
        }
        // Runs on the IME send action or an Enter key. An empty box sets courseName to "" and
        // reloads the unfiltered list. Load-more is re-enabled because an earlier search may have
        // switched it off at the end of its results. Returning false leaves the event unconsumed.
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                if (!StringUtil.isEmpty(et_search.text.toString())) {
                    courseName = et_search.text.toString()
                } else {
                    courseName = ""
                }
                page = 1
                refresh_view.setEnablePullLoadMoreDataStatus(true)
                initData()
            }
            return@setOnEditorActionListener false
        }
        mArticleList = findViewById(R.id.article_list)
        mImgNoContent = findViewById(R.id.img_no_content)
        mArticleList?.layoutManager = LinearLayoutManager(this)
        refresh_view.setEnablePullTorefresh(false)
        // Puts a 10dp gap above every item and an extra 10dp below the item whose position equals
        // list.size - 1.
        mArticleList?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.top = SizeUtils.dp2px(10f)
                if (parent.getChildPosition(view) == list.size - 1) {
                    outRect.bottom = SizeUtils.dp2px(10f)
                }
            }
        })
        // 设置长按拖拽。
        mArticleList?.setLongPressDragEnabled(true)

        // 设置Item拖拽监听。
        mArticleList?.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean { // 当Item被拖拽的时候。
                Logger.e("位置：from:" + fromPosition + "->" + toPosition)
                // Keeps `list` in the same order as the rows on screen, so the courseId lookup and
                // a later reload stay consistent.
                Collections.swap(list, fromPosition, toPosition)
                adapter?.notifyItemMoved(fromPosition, toPosition)
                return true // 返回true表示处理了，返回false表示你没有处理。
            }

            override fun onItemDismiss(position: Int) {
            }
        })

        // 设置监听器。
        mArticleList?.setOnItemStateChangedListener(object : OnItemStateChangedListener {
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder, actionState: Int) {
                when (actionState) {
                    OnItemStateChangedListener.ACTION_STATE_DRAG -> {
                        Logger.e("正在拖拽" + viewHolder.adapterPosition)
                        oldPosition = viewHolder.adapterPosition
                        // Reads from `list` before any move, so this is the course the user picked
                        // up.
                        nowCourseId = list[oldPosition].courseId
                    }
                    OnItemStateChangedListener.ACTION_STATE_IDLE -> {
                        Logger.e("手指松开" + viewHolder.oldPosition + ":" + viewHolder.adapterPosition)
                        // For example, dragging the first item down three rows gives oldPosition 0
                        // and newPosition 3, and the server receives "4". A drop back on its own
                        // row sends nothing.
                        newPosition = viewHolder.adapterPosition
                        if (newPosition != oldPosition) {
                            swapPosition()
                        }
                    }
                    OnItemStateChangedListener.ACTION_STATE_SWIPE -> {
                    }
                }

            }
        })

        // 设置Item动画。
        mArticleList?.setItemAnimator(DefaultItemAnimator())
        adapter = AllCourseAdapter(this, list)
        mArticleList?.adapter = adapter
        refresh_view.setOnFooterRefreshListener(object : PullToRefreshView.OnFooterRefreshListener {
            override fun onFooterRefresh(view: PullToRefreshView?) {
                // The page is advanced before the request, and onError rolls it back.
                page++
                initData()
            }

        })
    }

    private fun initData() {
        CommunityApi.getCourseList(groupId, type, page, courseName, object : BaseCallback<AllCourseListResponse>() {
            override fun onSuccess(response: AllCourseListResponse) {
                // Page 1 replaces the list rather than appending to it, and dragging is enabled
                // only while no search term is set.
                if (page == 1) {
                    list.clear()
                    mArticleList?.setLongPressDragEnabled(StringUtil.isEmpty(courseName))
                    if (isFirst) {
                        CourseOperationTipDialog(this@AllCourseListNewActivity).show()
                        isFirst = false
                    }
                }
                // A null list means no data. On page 1 the empty image is shown; on a later page
                // the end has been reached and load-more is switched off.
                if (response.data.list != null) {
                    list.addAll(response.data.list)
                    adapter?.notifyDataSetChanged()
                    refresh_view.visibility = View.VISIBLE
                    mImgNoContent?.visibility = View.GONE
                } else {
                    if (page == 1) {
                        refresh_view.visibility = View.GONE
                        mImgNoContent?.visibility = View.VISIBLE
                    } else {
                        ToastUtils.showShortSafe("没有更多了~~")
                        refresh_view.setEnablePullLoadMoreDataStatus(false)
                    }
                }
            }

            override fun onError(errorCode: Int, msg: String) {
                if (page > 1) {
                    page--
                }
                ToastUtils.showShortSafe(msg)
            }

            // Runs after either outcome: it hides the wait dialog shown in init and ends both
            // refresh indicators.
            override fun onFinish() {
                hideWaitDialog()
                refresh_view.onFooterRefreshComplete()
                refresh_view.onHeaderRefreshComplete()
            }

        })
    }

    private fun swapPosition() {
        // The 0-based adapter position is sent as a 1-based string.
        CommunityApi.updateCourseSort(nowCourseId, groupId, (newPosition + 1).toString(), object : BaseCallback<BaseResponse?>() {
            override fun onSuccess(response: BaseResponse?) {
            }

            // A failure only shows the message, and the local order stays as dragged.
            override fun onError(errorCode: Int, msg: String?) {
                ToastUtils.showShort(msg)
            }

        })
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_all_course_list_new;
    }

    override fun onCreateAppTitlebarCustomView(): Int {
        return 0
    }
}
