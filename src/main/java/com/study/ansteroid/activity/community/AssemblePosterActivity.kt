/*
 * Shows a friend group-buy invite screen. init reads group_id and fight_group_id from the
 * launching intent, builds a horizontal member list, then requests details through
 * CommunityApi.fightGroupDetail. The success callback stores the payload in data and fills list
 * with returned members plus placeholder entries up to fightgroupPeople. It also sets the prices,
 * tip text and countdown. When joined count reaches required count, isSuccess turns the share
 * button from opening the cached share dialog into opening CommunityDetailNewActivity. onDestroy
 * tears down the countdown.
 */
package com.study.ansteroid.activity.community

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView

import com.study.ansteroid.R
import com.study.ansteroid.helper.GlideImageHelper
import com.study.ansteroid.ui.ShareHelper
import com.study.ansteroid.ui.ShareWxGoodFriendOrCircleOfFriendsDialog
import com.study.apilibrary.CommunityApi
import com.study.entitylibrary.community.AssembleDetailsResponse
import com.study.networklirary.api.BaseCallback
import com.study.networklirary.base.activity.TitleBarActivity
import com.study.utilslibrary.ToastUtils
import com.study.viewlibrary.apdapter.CommonAdapter
import com.study.viewlibrary.apdapter.base.ViewHolder
import com.study.viewlibrary.countdown.CountDownView
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_assemble_poster.*

/**
 * 好友拼团Activity
 */
class AssemblePosterActivity : TitleBarActivity() {

    // Bound to list, so rows added in the detail callback appear once it calls
    // notifyDataSetChanged.
    private var adapter: CommonAdapter<AssembleDetailsResponse.DataBean.FightgroupDetailListBean>? = null

    // Both ids come from intent extras and are sent to fightGroupDetail; groupId is also forwarded
    // to CommunityDetailNewActivity after success.
    private var groupId = ""
    private var fightGroupId = ""


    // Shared by reference with the adapter, so appending here and notifying updates the row
    // without rebuilding the adapter.
    private var list = ArrayList<AssembleDetailsResponse.DataBean.FightgroupDetailListBean>()

    // Set true only in the detail callback when fightgroupAlreadyPeople >= fightgroupPeople; the
    // share click reads it at tap time.
    var isSuccess = false

    // Last response payload; share callbacks read shareUrl, fightgroupPrice, groupName and
    // groupAvater from it, so a share before the response arrives passes null fields.
    var data: AssembleDetailsResponse.DataBean? = null


    override fun getContentViewResId(): Int {
        return R.layout.activity_assemble_poster
    }

    override fun onCreateAppTitlebarCustomView(): Int {
        return 0
    }

    override fun init(savedInstanceState: Bundle?) {
        setAppTitlebarTitle("好友拼团")
        groupId = intent.getStringExtra("group_id")
        fightGroupId = intent.getStringExtra("fight_group_id")
        // initView runs first so the adapter and click listener exist before the request is
        // started.
        initView()
        initData()
    }

    private fun initView() {

        adapter = object : CommonAdapter<AssembleDetailsResponse.DataBean.FightgroupDetailListBean>(
                this, R.layout.item_assemble, list) {
            // Placeholder entries (isAnalogAata true) get a fixed icon instead of loading
            // memberAvater. fgdHead == 1 shows the commander badge; any other value hides it
            // explicitly, so a recycled view does not keep a stale badge.
            override fun convert(holder: ViewHolder?, item: AssembleDetailsResponse.DataBean.FightgroupDetailListBean?, position: Int) {
                when (item?.isAnalogAata!!) {
                    true -> {
                        (holder?.getView<View>(R.id.iv_icon) as ImageView).setImageResource(R.mipmap.icon_assemble_ask)
                    }
                    else -> {
                        GlideImageHelper.loadCycleImage(this@AssemblePosterActivity, item?.memberAvater,
                                holder?.getView(R.id.iv_icon))
                    }
                }
                when (item?.fgdHead) {
                    1 -> {
                        holder?.setVisible(R.id.iv_regimental_commander, true)
                    }
                    else -> {
                        holder?.setVisible(R.id.iv_regimental_commander, false)
                    }
                }
            }
        }

        val manager = LinearLayoutManager(this)
        // Horizontal orientation puts all members, real and placeholder, in a single row.
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rv_join.layoutManager = manager
        rv_join.adapter = adapter

        // Behaviour depends on isSuccess at click time, not at setup time: after success it opens
        // the community detail, otherwise it shows the share dialog.
        iv_share.setOnClickListener {
            when (isSuccess) {
                true -> {
                    startActivity(Intent(this, CommunityDetailNewActivity::class.java).putExtra("group_id", groupId))
                }
                else -> {
                    // The dialog is created once and cached, so the callback is attached only on
                    // first creation and later taps just show it again.
                    if (shareDialog == null) {
                        shareDialog = ShareWxGoodFriendOrCircleOfFriendsDialog(this)

                        if ((shareDialog != null)) {
                            // Both targets share the same title and text built from data, e.g.
                            // price 9.9 and name X gives "【名额有限】我9.9元加入了【X】"; they differ only in
                            // the SHARE_MEDIA target.
                            shareDialog!!.setCallBack(object : ShareWxGoodFriendOrCircleOfFriendsDialog.CallBack {
                                override fun shareGoodFriend() {
                                    ShareHelper.share(this@AssemblePosterActivity, data?.shareUrl
                                            , SHARE_MEDIA.WEIXIN, "低价拼团进社群",
                                            "【名额有限】我" + data?.fightgroupPrice + "元加入了【" + data?.groupName + "】",
                                            data?.groupAvater)
                                }

                                override fun shareCommunity() {
                                    ShareHelper.share(this@AssemblePosterActivity
                                            , data?.shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE, "低价拼团进社群",
                                            "【名额有限】我" + data?.fightgroupPrice + "元加入了【" + data?.groupName + "】",
                                            data?.groupAvater)
                                }

                                override fun cancel() {
                                }
                            })
                        }
                    }
                    shareDialog?.show()
                }
            }

        }


    }


    private fun initData() {
        CommunityApi.fightGroupDetail(groupId, fightGroupId, object : BaseCallback<AssembleDetailsResponse>() {
            override fun onSuccess(response: AssembleDetailsResponse?) {

                // Stored before any other check so the share dialog can use it even when the
                // member list is empty.
                data = response?.data

                // Padding and notify happen only when at least one member is returned.
                if (response?.data?.fightgroupDetailList?.size!! > 0) {

                    // Appends without clearing list first.
                    list.addAll(response.data.fightgroupDetailList)

                    // Example: fightgroupPeople 5 and 2 members returned gives num 3, so three
                    // placeholders are added and the row shows 5 slots.
                    when (list.size < response.data.fightgroupPeople) {
                        true -> {
                            var num = response.data.fightgroupPeople - list.size
                            // 添加占位布局
                            for (index in 0 until num) {
                                // A fresh bean flagged isAnalogAata so convert shows the ask icon
                                // and no avatar.
                                val listBean = AssembleDetailsResponse.DataBean.FightgroupDetailListBean()
                                listBean.isAnalogAata = true
                                list.add(listBean)
                            }
                        }
                        else -> {

                        }
                    }

                    adapter?.notifyDataSetChanged()
                }

                GlideImageHelper.loadRoundImage(this@AssemblePosterActivity,
                        response.data.groupAvater, iv_group_cover)
                tv_group_name.text = response.data.groupName
                tv_group_original_price.text = "¥" + response.data.groupIntomoney
                tv_assemble_price.text = "¥" + response.data.fightgroupPrice
                // Remaining count is fightgroupPeople minus fightgroupAlreadyPeople; for 5 and 2
                // it reads "还差3位". The success branch below overwrites this text.
                tv_tip.text = "已有" + response.data.fightgroupAlreadyPeople + "位好友拼团，还差" +
                        (response.data.fightgroupPeople - response.data.fightgroupAlreadyPeople) +
                        "位即可享优惠 快去通知好友吧"



                // 倒计时
                if (response.data.fightgroupDifference > 0L) {

                    // fightgroupDifference is passed to setCountTime unchanged. The style chain
                    // ends in startCountDown, and the end listener is empty, so reaching zero
                    // changes nothing on this screen.
                    countdownView.setCountTime(response.data.fightgroupDifference)
                            .setHourTvBackgroundRes(R.drawable.count_down_bg)
                            .setHourTvTextColorHex("#FFFFFF")
                            .setHourTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)
                            .setHourTvTextSize(16.0f)
                            .setHourTvPadding(5, 0, 5, 0)
                            .setHourColonTvBackgroundColorHex("#00FFFFFF")
                            .setHourColonTvSize(24, 0)
                            .setHourColonTvTextColorHex("#FA8909")
                            .setHourColonTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)
                            .setHourColonTvTextSize(16f)
                            .setHourTvPadding(5, 0, 5, 0)
                            .setMinuteTvBackgroundRes(R.drawable.count_down_bg)
                            .setMinuteTvTextColorHex("#FFFFFF")
                            .setMinuteTvTextSize(16.0f)
                            .setHourTvPadding(5, 0, 5, 0)
                            .setMinuteColonTvSize(18, 0)
                            .setMinuteColonTvTextColorHex("#FA8909")
                            .setMinuteColonTvTextSize(16f)
                            .setHourTvPadding(5, 0, 5, 0)
                            .setSecondTvBackgroundRes(R.drawable.count_down_bg)
                            .setSecondTvTextColorHex("#FFFFFF")
                            .setSecondTvTextSize(16.0f)
                            .setHourTvPadding(5, 0, 5, 0)
                            .startCountDown().setCountDownEndListener(object : CountDownView.CountDownEndListener {
                                override fun onCountDownEnd() {
                                }
                            })
                }

                // 拼团成功
                if (response.data.fightgroupAlreadyPeople >= response.data.fightgroupPeople) {
                    // Flips the share button into a go-to-group button: the icon is swapped here,
                    // and the click handler checks this flag.
                    isSuccess = true

                    // Timer label and countdown are hidden, but the countdown started above is not
                    // stopped here.
                    tv_time.visibility = View.GONE
                    countdownView.visibility = View.GONE
                    iv_assemble_success.visibility = View.VISIBLE
                    iv_share.setImageResource(R.mipmap.btn_goto_group)
                    tv_tip.text = "系统已为您自动加入社群，快去看看吧"
                }

            }

            override fun onError(errorCode: Int, msg: String?) {
                // Only a short toast is shown; list, texts and isSuccess keep their initial
                // values.
                ToastUtils.showShortSafe(msg)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its timer does not keep running after the activity is destroyed.
        countdownView.destoryCountDownView()
    }

    // Created lazily on the first share tap and reused afterwards.
    var shareDialog: ShareWxGoodFriendOrCircleOfFriendsDialog? = null

}
