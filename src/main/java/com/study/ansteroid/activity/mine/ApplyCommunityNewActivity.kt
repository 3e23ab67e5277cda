/*
 * Lets a user pick one of two community types, shows its description and price, and passes the
 * choice to ApplyGroupBaseInfoActivity. initData loads the type list from MineApi into groupList,
 * whose entry 0 is used as the large-planet price and entry 1 as the small-planet price. Each type
 * tab changes the styles, visible panel, tip text and price only when the selection changes, and
 * groupType records the current choice. Taps on the large tab and the apply button are ignored
 * until at least two entries are loaded, and applying also needs the service checkbox ticked.
 */
package com.study.ansteroid.activity.mine

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.study.ansteroid.R
import com.study.ansteroid.activity.community.LoadHtmlActivity
import com.study.apilibrary.MineApi
import com.study.entitylibrary.mine.GroupTypeResponse
import com.study.networklirary.api.BaseCallback
import com.study.networklirary.base.activity.TitleBarActivity
import com.study.networklirary.host.UrlContainer
import com.study.utilslibrary.StringUtil
import com.study.utilslibrary.ToastUtils

/**********************************************
 * 功能描述：申请新建社群界面
 ***********************************************/
class ApplyCommunityNewActivity : TitleBarActivity() {
    override fun getContentViewResId(): Int {
        return R.layout.activity_apply_community_new
    }

    override fun onCreateAppTitlebarCustomView(): Int {
        return 0
    }

    /**
     * Description shown in tv_tip while the large-planet type (groupType 1) is selected;
     * smallAsteroid is the one for groupType 2 and is shown first.
     */
    private val bigAsteroid = "一、可邀请讲师录制课程并发布，让KOL成为知识高效裂变的节点；\n" +
            "\n" +
            "二、自由设置产品和服务的分销，聚集实力群主的力量；\n" +
            "\n" +
            "三、强大的社群管理功能，助力大行星掌握海量关键数据。\n"
    private val smallAsteroid = "一、可关注、订购“大行星”课程与知识库，并在本社群发布，用海量优质内容充实本社群；\n" +
            "\n" +
            "二、掌握学习进度，打卡、笔记等功能让社群学习简单、高效、有趣；\n" +
            "\n" +
            "三、自由掌握优惠券、限时折扣、好友助力等社群营销工具，帮助KOL提升凝聚力。\n"
    private var groupType = 2//社群类型 2：小行星社群 1：大行星社群
    /**
     * Filled once by initData. Indexes 0 and 1 must match the large and small types, because every
     * price lookup reads them by position.
     */
    private val groupList = ArrayList<GroupTypeResponse.DataBean>()

    override fun init(savedInstanceState: Bundle?) {
        setAppTitlebarTitle("新建社群申请")
        initView()
        initData()
    }


    private fun initView() {
        findViewById<TextView>(R.id.tv_tip).text = smallAsteroid
        // Restyles only when switching from the large type; tapping while already on the small
        // type changes nothing but sets groupType to 2 again.
        findViewById<TextView>(R.id.tv_asteroid).setOnClickListener {
            if (groupType == 1) {
                findViewById<TextView>(R.id.tv_asteroid).setBackgroundResource(R.color.white)
                findViewById<TextView>(R.id.tv_asteroid).setTextColor(Color.parseColor("#ff333333"))
                findViewById<ImageView>(R.id.iv_asteroid).setImageResource(R.mipmap.img_large)
                findViewById<TextView>(R.id.tv_large_planet).setBackgroundColor(Color.parseColor("#FFF6F6F6"))
                findViewById<TextView>(R.id.tv_large_planet).setTextColor(Color.parseColor("#ffdddddd"))
                findViewById<ConstraintLayout>(R.id.cl_small_asteroid).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_big_asteroid).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_tip).text = smallAsteroid
                // groupType is 1 only after a large-planet tap, which needs both entries loaded.
                findViewById<TextView>(R.id.tv_price).text =
                    "¥${StringUtil.moneyFormat(groupList[1].type_price)}"
            }
            groupType = 2
        }
        findViewById<TextView>(R.id.tv_large_planet).setOnClickListener {
            // Until both entries are loaded the tap is dropped, so groupType stays 2 until
            // groupList has two entries, which the small tab's groupList[1] read relies on.
            if (groupList.size < 2) return@setOnClickListener
            if (groupType == 2) {
                findViewById<TextView>(R.id.tv_large_planet).setBackgroundResource(R.color.white)
                findViewById<TextView>(R.id.tv_large_planet).setTextColor(Color.parseColor("#ff333333"))
                findViewById<ImageView>(R.id.iv_asteroid).setImageResource(R.mipmap.img_big)
                findViewById<TextView>(R.id.tv_asteroid).setBackgroundColor(Color.parseColor("#FFF6F6F6"))
                findViewById<TextView>(R.id.tv_asteroid).setTextColor(Color.parseColor("#ffdddddd"))
                findViewById<ConstraintLayout>(R.id.cl_small_asteroid).visibility =
                    View.INVISIBLE//小行星
                findViewById<ConstraintLayout>(R.id.cl_big_asteroid).visibility = View.VISIBLE//大行星
                findViewById<TextView>(R.id.tv_tip).text = bigAsteroid
                findViewById<TextView>(R.id.tv_price).text =
                    "¥${StringUtil.moneyFormat(groupList[0].type_price)}"
            }
            groupType = 1
        }

        // The apply button's enabled state follows the checkbox; its state before the first change
        // comes from the layout.
        findViewById<CheckBox>(R.id.cb_select_service).setOnCheckedChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.tv_apply).isEnabled =
                isChecked
        }

        // Opens the page from UrlContainer.usePolicyUrl in LoadHtmlActivity.
        findViewById<TextView>(R.id.tv_group_owner_protocol).setOnClickListener {
            startActivity(
                Intent(
                    this,
                    LoadHtmlActivity::class.java
                ).putExtra("url", UrlContainer.usePolicyUrl())
            )
        }

        findViewById<TextView>(R.id.tv_apply).setOnClickListener {
            if (groupList.size < 2) return@setOnClickListener
            // The price matches the chosen tab: groupType 1 sends groupList[0].type_price,
            // otherwise groupList[1].type_price; for example, the default 2 sends entry 1.
            startActivity(
                Intent(
                    this,
                    ApplyGroupBaseInfoActivity::class.java
                )
                    .putExtra("groupType", groupType)
                    .putExtra("price", if (groupType == 1) groupList[0].type_price else groupList[1].type_price)
            )
        }
    }

    private fun initData() {
        showWaitDialog()
        MineApi.getGroupType(object : BaseCallback<GroupTypeResponse>() {
            override fun onSuccess(response: GroupTypeResponse) {
                hideWaitDialog()
                // Appends to groupList; init calls initData once, so the list holds just this
                // response.
                groupList.addAll(response.data)
                // Shows the small-planet price by default because groupType starts at 2, matching
                // the initial smallAsteroid tip.
                findViewById<TextView>(R.id.tv_price).text =
                    "¥" + StringUtil.moneyFormat(groupList[1].type_price)//默认小行星
            }

            override fun onError(errorCode: Int, msg: String) {
                hideWaitDialog()
                ToastUtils.showShortSafe(msg)
            }

            override fun onFinish() {
                super.onFinish()
                hideWaitDialog()
            }
        })
    }
}
