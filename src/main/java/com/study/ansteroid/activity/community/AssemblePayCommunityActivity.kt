/*
 * Shows the order for joining a group-buy, lets the user pick one payment method and an optional
 * promo card, and submits the order. init reads the group id and group data from the launching
 * intent, fills in the full price, discount and payable amount, and wires the click listeners.
 * Paying builds a request in getPrePayId; its response goes to WeChat or Alipay through
 * PayManager, or is treated as complete for a planet-coin balance payment. payType, realAmount and
 * promoId are shared state, set by the listeners and the promo subscriber and read when the order
 * is sent. Each success path posts the same event, opens the poster screen and closes this one.
 */
package com.study.ansteroid.activity.community

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.study.ansteroid.R
import com.study.ansteroid.activity.mine.MyStudyCardActivity
import com.study.ansteroid.helper.PayManager
import com.study.apilibrary.MineApi
import com.study.entitylibrary.index.GroupDetailBeforeResponse
import com.study.entitylibrary.mine.MyStudyListResponse
import com.study.entitylibrary.mine.PayInfoResponse
import com.study.networklirary.api.BaseCallback
import com.study.networklirary.base.activity.TitleBarActivity
import com.study.utilslibrary.PreferenceUtils
import com.study.utilslibrary.StringUtil
import com.study.utilslibrary.ToastUtils
import com.study.viewlibrary.dialog.AnsteroidOkCancelTipDialog
import com.study.viewlibrary.dialog.DialogUtil

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class AssemblePayCommunityActivity : TitleBarActivity(), PayManager.AliPayListener {

    private var mTvGroupName: TextView? = null
    private var mTvGroupMoney: TextView? = null
    private var mTvPayMoney: TextView? = null
    private var mPromoCodeItem: TextView? = null
    private var mTvPromoCode: TextView? = null
    private var mLlDiscount: LinearLayout? = null
    private var mTvDiscountAmount: TextView? = null
    private var dataBean: GroupDetailBeforeResponse.DataBean? = null
    private var manager: PayManager? = null
    /**
     * Selected payment method: 0 none, 1 WeChat, 2 Alipay, 3 planet-coin balance. The same number
     * is sent to the server as payway.
     */
    var payType = 0
    /**
     * Built on the first balance payment and reused on later taps.
     */
    var tipdialog: AnsteroidOkCancelTipDialog? = null
    /**
     * Amount the user actually pays. It starts at the group-buy price and a promo card can lower
     * it, never below 0.0.
     */
    private var realAmount = 0.0
    /**
     * Id of the chosen promo card. While it is empty, no coupon id is sent with the order.
     */
    private var promoId = ""
    private var groupId = ""
    override fun init(savedInstanceState: Bundle?) {
        setAppTitlebarTitle("订单详情")
        // Both extras must be present, because initView dereferences dataBean with !! and would
        // throw without it.
        groupId = intent.getStringExtra("group_id")
        dataBean =
            intent.getSerializableExtra("group_data") as GroupDetailBeforeResponse.DataBean?
        initView()
    }

    private fun initView() {
        mTvGroupName = findViewById<View>(R.id.tv_group_name) as TextView
        mTvGroupMoney = findViewById<View>(R.id.tv_group_money) as TextView
        mTvPayMoney = findViewById<View>(R.id.tv_pay_money) as TextView
        mTvPromoCode = findViewById<View>(R.id.promo_code_item) as TextView
        // Registers this activity so Alipay results arrive in aliPaySuccess and aliPayFaile.
        manager = PayManager(this)
        manager?.setAliPayListener(this)
        mPromoCodeItem = findViewById<View>(R.id.promo_code_item) as TextView
        mLlDiscount = findViewById(R.id.ll_discount)
        mTvDiscountAmount = findViewById(R.id.tv_discount_amount)
        initListener()
        mTvGroupName?.text = dataBean?.groupName
        mTvGroupMoney?.text = "￥" + dataBean?.groupIntomoney.toString()
        // The discount shown is the full price minus the group-buy price. For example, 100.0 and
        // 80.0 give "-￥" followed by moneyFormat(20.0).
        findViewById<TextView>(R.id.tv_discount_money).text =
            "-￥" + StringUtil.moneyFormat(dataBean?.groupIntomoney!! - dataBean?.fightgroupPrice!!)
        findViewById<TextView>(R.id.tv_pay_money).text =
            "￥" + StringUtil.moneyFormat(dataBean?.fightgroupPrice!!)
        realAmount = dataBean?.fightgroupPrice!!

    }

    private fun initListener() {
        // The three payment rows behave like a radio group that can also be cleared. Tapping the
        // checked row unchecks it and resets payType to 0. Tapping another row checks it, unchecks
        // the other two and sets that row's code.
        findViewById<LinearLayout>(R.id.ll_alipay).setOnClickListener {
            if (findViewById<CheckBox>(R.id.cb_alipay).isChecked) {
                findViewById<CheckBox>(R.id.cb_alipay).isChecked = false
                payType = 0
            } else {
                findViewById<CheckBox>(R.id.cb_wechat_pay).isChecked = false
                findViewById<CheckBox>(R.id.cb_asteroid_bi).isChecked = false
                findViewById<CheckBox>(R.id.cb_alipay).isChecked = true
                payType = 2
            }
        }
        findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener {
            if (findViewById<CheckBox>(R.id.cb_wechat_pay).isChecked) {
                findViewById<CheckBox>(R.id.cb_wechat_pay).isChecked = false
                payType = 0
            } else {
                findViewById<CheckBox>(R.id.cb_wechat_pay).isChecked = true
                findViewById<CheckBox>(R.id.cb_asteroid_bi).isChecked = false
                findViewById<CheckBox>(R.id.cb_alipay).isChecked = false
                payType = 1
            }
        }
        findViewById<LinearLayout>(R.id.ll_balance).setOnClickListener {
            if (findViewById<CheckBox>(R.id.cb_asteroid_bi).isChecked) {
                findViewById<CheckBox>(R.id.cb_asteroid_bi).isChecked = false
                payType = 0
            } else {
                findViewById<CheckBox>(R.id.cb_wechat_pay).isChecked = false
                findViewById<CheckBox>(R.id.cb_asteroid_bi).isChecked = true
                findViewById<CheckBox>(R.id.cb_alipay).isChecked = false
                payType = 3
            }
        }
        // Passes groupId and type 2 to the card list. The card to apply is received by updataUI
        // through the promo tag.
        findViewById<LinearLayout>(R.id.ll_select_promo).setOnClickListener {
            startActivity(
                Intent(
                    mContext,
                    MyStudyCardActivity::class.java
                )
                    .putExtra("group_id", groupId)
                    .putExtra("type", 2)
            )
        }
        findViewById<TextView>(R.id.tv_pay).setOnClickListener {
            // With no method chosen, the user is prompted to pick one and nothing is sent.
            if (payType == 0) {
                ToastUtils.showShortSafe("请先选择付款方式")
                return@setOnClickListener
            }
            // A balance payment asks for confirmation first. Only the confirm button calls
            // getPrePayId; the cancel handler does nothing.
            if (payType == 3) {
                if (tipdialog == null) {
                    tipdialog = DialogUtil.getAnsteroidOkCancelTipNoTipCenterDialog(
                        this,
                        "确定要用行星币支付吗?", "确定", "取消", {
                            view ->
                            getPrePayId()
                        },
                        {
                        }, true
                    )
                }
                tipdialog?.show()
                return@setOnClickListener
            }

            // WeChat and Alipay go straight to the order request.
            getPrePayId()
        }

    }

    fun getPrePayId() {
        val map: HashMap<String, String> = HashMap()
        // amount is the full group price and real_amount is what is paid after the card. Both are
        // formatted by moneyFormat.
        map.put("amount", StringUtil.moneyFormat(dataBean?.groupIntomoney!!).toString())
        map.put("real_amount", StringUtil.moneyFormat(realAmount).toString())
        // A zero payable amount is always sent as payway 3. The success handler then completes the
        // order in-app, with no third-party payment.
        if (realAmount == 0.0) {
            payType = 3
        }
        map.put("type", "1")
        map.put("payway", payType.toString())
        map.put("extinfo", groupId)
        // The coupon id is added only after a card has been chosen.
        if (!StringUtil.isEmpty(promoId)) {
            map.put("m_coupon_id", promoId)
        }
        map.put("fightgroup_id", dataBean?.fightgroupId.toString())
        MineApi.gotoPay(map, object : BaseCallback<PayInfoResponse>() {
            override fun onSuccess(response: PayInfoResponse) {
                //支付方式（1微信 2支付宝 3行星币支付）
                if (payType == 1) {
                    //微信支付
                    PreferenceUtils.getInstance("payStatus").put("notice", "5")
                    // This flag is stored before handing off to WeChat. The outcome is handled
                    // later in onNewIntent.
                    manager?.sendWxPay(response.data)
                } else if (payType == 2) {
                    //支付宝支付
                    manager?.paySign(response.data.payData)
                } else if (payType == 3) {
                    // A balance payment needs no client-side step, so a successful server response
                    // is taken as the payment confirmation.
                    ToastUtils.showShortSafe("支付成功")
                    // Posts 1 under pay_assemble_success, opens the poster screen with the group
                    // and fight-group ids, then closes. onNewIntent and aliPaySuccess repeat these
                    // same steps.
                    EventBus.getDefault().post(1, "pay_assemble_success")
                    startActivity(
                        Intent(
                            this@AssemblePayCommunityActivity,
                            AssemblePosterActivity::class.java
                        )
                            .putExtra("group_id", groupId)
                            .putExtra("fight_group_id", dataBean?.fightgroupId.toString())
                    )
                    finish()
                }
            }

            // Only the server message is shown. Selection, card and amount stay as they were, so
            // the user can tap pay again.
            override fun onError(errorCode: Int, msg: String) {
                ToastUtils.showShortSafe(msg)
            }
        })
    }

    override fun getContentViewResId(): Int = R.layout.activity_assemble_pay_community

    override fun onCreateAppTitlebarCustomView(): Int = 0

    /**
     * Receives a promo card posted under this tag. A free card sets the payable amount to 0.0.
     * Otherwise cheapQuota is subtracted from the group price: for example, 80.0 - 30.0 gives
     * 50.0, while 80.0 - 100.0 gives -20.0, which is clamped to 0.0. Each new card is recomputed
     * from the group price, so discounts do not stack.
     */
    @Subscriber(tag = "tag_dialog_select_promo_code")
    fun updataUI(item: MyStudyListResponse.DataBean.ListBean) {
        promoId = item.cdcId
        if (item.isFree == 1) {
            findViewById<TextView>(R.id.promo_code_item).text = "免费"
            realAmount = 0.0
        } else {
            findViewById<TextView>(R.id.promo_code_item).text = "-¥" + item.cheapQuota
            realAmount = dataBean?.fightgroupPrice!! - item.cheapQuota
            if (realAmount <= 0) {
                realAmount = 0.0
            }
        }
        findViewById<TextView>(R.id.tv_pay_money).text =
            "￥" + StringUtil.moneyFormat(realAmount)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        //支付结果回调
        val result = intent.getStringExtra("message")
        // code defaults to -1 when the extra is missing, so only an explicit 0 counts as success.
        // Any other code shows the message extra instead.
        val code = intent.getIntExtra("code", -1)

        if (code == 0) {
            ToastUtils.showShortSafe("支付成功")
            EventBus.getDefault().post(1, "pay_assemble_success")
            startActivity(
                Intent(
                    this@AssemblePayCommunityActivity,
                    AssemblePosterActivity::class.java
                )
                    .putExtra("group_id", groupId)
                    .putExtra("fight_group_id", dataBean?.fightgroupId.toString())
            )
            finish()
        } else {
            ToastUtils.showShortSafe(result)
        }
    }

    /**
     * Alipay success follows the same steps as the balance and WeChat success paths.
     */
    override fun aliPaySuccess(result: String?) {
        ToastUtils.showShortSafe("支付成功")
        EventBus.getDefault().post(1, "pay_assemble_success")
        startActivity(
            Intent(
                this@AssemblePayCommunityActivity,
                AssemblePosterActivity::class.java
            )
                .putExtra("group_id", groupId)
                .putExtra("fight_group_id", dataBean?.fightgroupId.toString())
        )
        finish()
    }

    override fun aliPayFaile() {
    }
}
