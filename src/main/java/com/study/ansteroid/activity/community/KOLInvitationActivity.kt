/*
 * Lists a group's KOL invitations page by page from CommunityApi.kolDetail and lets the user share
 * an invitation link to WeChat. initData requests the page held in page. The first page's response
 * also stores the detail object, whose shareUrl and memberAvater the share callbacks read. Each
 * response's items are appended to list, which is the adapter's backing list. Pulling up at the
 * footer asks for the next page until currentPage reaches lastPage. Pull-down refresh is disabled,
 * so the list only grows.
 */
package com.study.ansteroid.activity.community

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView
import com.study.ansteroid.R
import com.study.ansteroid.ui.ShareHelper
import com.study.ansteroid.ui.ShareWxGoodFriendOrCircleOfFriendsDialog
import com.study.apilibrary.CommunityApi
import com.study.entitylibrary.community.KOLResponse
import com.study.networklirary.api.BaseCallback
import com.study.networklirary.base.activity.TitleBarActivity
import com.study.utilslibrary.ToastUtils
import com.study.viewlibrary.apdapter.CommonAdapter
import com.study.viewlibrary.apdapter.base.ViewHolder
import com.study.viewlibrary.view.PullToRefreshView
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_kolinvitation.*
import java.util.ArrayList

/**
 * KOL邀请有礼
 */
class KOLInvitationActivity : TitleBarActivity() {
    private var groupId = ""
    /**
     * One-based page number sent to kolDetail; only the footer listener raises it.
     */
    private var page = 1
    /**
     * This same instance backs the adapter; items are appended to it and never cleared.
     */
    private var list: ArrayList<KOLResponse.DataBean.ListBean.ItemBean> = ArrayList()

    override fun onCreateAppTitlebarCustomView(): Int {
        return 0
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_kolinvitation
    }

    override fun init(savedInstanceState: Bundle?) {
        setAppTitlebarTitle("KOL邀请有礼")
        groupId = intent.getStringExtra("group_id")
        initView()
        initData()
    }

    private fun initView() {
        tv_invitation.setOnClickListener {
            // The dialog is created on the first tap and reused afterwards.
            if (shareDialog == null) {
                shareDialog = ShareWxGoodFriendOrCircleOfFriendsDialog(this@KOLInvitationActivity)
                shareDialog?.setCallBack(object :
                    ShareWxGoodFriendOrCircleOfFriendsDialog.CallBack {
                    override fun shareGoodFriend() {
                        // Both options send the same title, description, share url and avatar and
                        // differ only in the SHARE_MEDIA target.
                        ShareHelper.share(
                            this@KOLInvitationActivity,
                            data?.shareUrl,
                            SHARE_MEDIA.WEIXIN,
                            "加入小行星APP，做最称职的社群主",
                            "最优质靠谱的课程，实用便捷的小工具，为琐碎细致的社群管理工作插上“隐形的翅膀”，欢迎使用小行星APP",
                            data?.memberAvater
                        )
                    }

                    override fun shareCommunity() {
                        ShareHelper.share(
                            this@KOLInvitationActivity,
                            data?.shareUrl,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            "加入小行星APP，做最称职的社群主",
                            "最优质靠谱的课程，实用便捷的小工具，为琐碎细致的社群管理工作插上“隐形的翅膀”，欢迎使用小行星APP",
                            data?.memberAvater
                        )
                    }

                    override fun cancel() {
                    }
                })
            }
            shareDialog?.show()
        }
        refresh_view.setOnFooterRefreshListener {
            // The page number is raised before the request and is lowered on error, so a
            // failed load asks for that page again on the next pull.
            page++
            initData()
        }
        // Loading more from the footer stays the only way to request data after init.
        refresh_view.setEnablePullTorefresh(false)
        adapter = object : CommonAdapter<KOLResponse.DataBean.ListBean.ItemBean>(
            this,
            R.layout.item_kol,
            list
        ) {
            // Each of the three status views is enabled only when its flag is exactly 1; for
            // example, inviteRegister 0 disables tv_register_login, and so does a null item.
            override fun convert(
                holder: ViewHolder?,
                t: KOLResponse.DataBean.ListBean.ItemBean?,
                position: Int
            ) {
                holder?.setText(R.id.tv_phone, t?.memberMobile)
                holder?.getView<TextView>(R.id.tv_register_login)?.let {
                    it.isEnabled = t?.inviteRegister == 1
                }
                holder?.getView<TextView>(R.id.tv_apply_community)?.let {
                    it.isEnabled = t?.inviteCreateGroup == 1
                }
                holder?.getView<TextView>(R.id.tv_ten)?.let {
                    it.isEnabled = t?.inviteAchievePeople == 1
                }
            }
        }
        rv_invitations.layoutManager = LinearLayoutManager(this)
        rv_invitations.adapter = adapter
    }

    var shareDialog: ShareWxGoodFriendOrCircleOfFriendsDialog? = null
    /**
     * Set only from the page 1 response and read by the share callbacks.
     */
    var data: KOLResponse.DataBean.DetailBean? = null
    private fun initData() {
        CommunityApi.kolDetail(groupId, page, object : BaseCallback<KOLResponse>() {
            override fun onSuccess(response: KOLResponse?) {
                if (page == 1) {
                    data = response?.data?.detail
                }
                // Once the current page equals the last page, load-more is switched off; if both
                // values are absent they also compare equal, which switches it off too.
                if (response?.data?.list?.currentPage == response?.data?.list?.lastPage) {
                    refresh_view.setEnablePullLoadMoreDataStatus(false)
                }
                // New items go after those already loaded, and the whole list is then redrawn.
                list.addAll(response?.data?.list?.data!!)
                adapter?.notifyDataSetChanged()
            }

            override fun onError(errorCode: Int, msg: String?) {
                if (page > 1) {
                    page--
                }
                ToastUtils.showShortSafe(msg)
            }
        })
    }

    /**
     * Assigned in initView and used in onSuccess to redraw after items are appended.
     */
    private var adapter: CommonAdapter<KOLResponse.DataBean.ListBean.ItemBean>? = null

}
