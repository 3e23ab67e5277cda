/*
 * Shows an order summary and pays either to join an existing group (type 1, built from a
 * serialized group detail) or to create a new group (type 3, built from a price extra). The user
 * picks one payment method and can pick a coupon, then getPrePayId sends the order to
 * MineApi.gotoPay. The click listeners set payType, and initView and updataUI set realAmount;
 * getPrePayId reads both fields to build the request. The response goes to sendWxPay (payType 1)
 * or paySign (payType 2), or counts as paid at once (payType 3). Every success path opens the next
 * screen and finishes this one.
 */
package com.study.ansteroid.activity.index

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
import kotlinx.android.synthetic.main.activity_join_pay.*

import org.simple.eventbus.Subscriber

/**
 * @desc 申请加入社群
 */
class JoinPayActivity : TitleBarActivity(), PayManager.AliPayListener {

    /**
     * Created in initView with this activity as its AliPay listener, so it stays null until init
     * has run.
     */
    private var manager: PayManager? = null
    private var groupId = ""
    /**
     * Comes from the "type" extra. initView fills the summary only for 1 and 3, and getPrePayId
     * sends it unchanged as "type".
     */
    private var type: Int = 0
    private var price: Double = 0.toDouble()
    /**
     * 0 means nothing is selected, 1 is the wechat row, 2 the alipay row and 3 the balance row;
     * onSuccess reads it again when the server answers.
     */
    var payType = 0
    /**
     * Built on the first balance payment tap and reused for later taps.
     */
    var tipdialog: AnsteroidOkCancelTipDialog? = null
    private var dataBean: GroupDetailBeforeResponse.DataBean? = null
    private var mTvGroupName: TextView? = null
    private var mTvGroupMoney: TextView? = null
    private var mTvPayMoney: TextView? = null
    private var mTvPromoCode: TextView? = null
    /**
     * Empty until updataUI receives a coupon; getPrePayId sends m_coupon_id only when this is
     * non-empty.
     */
    private var promoId: String = ""
    private var mLlDiscount: LinearLayout? = null
    private var mTvDiscountAmount: TextView? = null
    private var mPromoCodeItem: TextView? = null
    /**
     * The amount actually charged, sent as real_amount; initView sets it first and updataUI may
     * replace it.
     */
    private var realAmount: Double = 0.0
    override fun getContentViewResId(): Int {
        return R.layout.activity_join_pay
    }

    override fun onCreateAppTitlebarCustomView(): Int {
        return 0
    }

    /**
     * The extras must be read before initView, whose when(type) uses dataBean or price.
     */
    override fun init(savedInstanceState: Bundle?) {
        setAppTitlebarTitle("订单详情")
        type = intent.getIntExtra("type", 0)
        if (type == 1) {
            dataBean = intent.getSerializableExtra("group_data") as GroupDetailBeforeResponse.DataBean?
        } else if (type == 3) {
            //新建社群付款
            price = intent.getDoubleExtra("price", 0.0)
        }
        // Read for both types; it becomes extinfo in the order and is passed to the coupon screen.
        groupId = intent.getStringExtra("group_id")
        initView()
    }

    private fun initView() {
        mTvGroupName = findViewById<View>(R.id.tv_group_name) as TextView
        mTvGroupMoney = findViewById<View>(R.id.tv_group_money) as TextView
        mTvPayMoney = findViewById<View>(R.id.tv_pay_money) as TextView
        mTvPromoCode = findViewById<View>(R.id.promo_code_item) as TextView
        manager = PayManager(this)
        manager?.setAliPayListener(this)
        mPromoCodeItem = findViewById<View>(R.id.promo_code_item) as TextView
        mLlDiscount = findViewById(R.id.ll_discount)
        mTvDiscountAmount = findViewById(R.id.tv_discount_amount)
        initListener()
        // Example for type 1: groupIntomoney 100 and discountPrice 80 show a discount of 20 and a
        // payable 80, and realAmount becomes 80.
        when (type) {
            1 -> {
                mTvGroupName?.setText(dataBean?.groupName)
                //原价
                mTvGroupMoney?.setText("￥" + StringUtil.moneyFormat(dataBean?.groupIntomoney.toString().toDouble()))
                //折扣价格
                if (dataBean != null && dataBean!!.isHaveDiscount == 1) {
                    tv_discount_money.setText("-￥" + StringUtil.moneyFormat(dataBean!!.groupIntomoney!! - dataBean!!.discountPrice!!))//折扣金额
                    tv_pay_money.setText("￥" + StringUtil.moneyFormat(dataBean!!.discountPrice!!))//实际支付
                    realAmount = dataBean!!.discountPrice!!
                } else {
                    //不显示折扣
                    ll_discount.visibility = View.GONE
                    tv_pay_money.setText("￥" + StringUtil.moneyFormat(dataBean!!.groupIntomoney!!))//实际支付
                    realAmount = dataBean!!.groupIntomoney!!
                }
            }
            // A new group has no discount, so the price is shown as both the original and the
            // payable amount.
            3 -> {
                //新建社群
                ll_discount.visibility = View.GONE
                tv_order_name.setText("订单详情")
                tv_group_name.setText("新建社群")
                tv_order_price_name.setText("新建社群费用")
                tv_group_money.setText("￥" + StringUtil.moneyFormat(price))
                tv_pay_money.setText("￥" + StringUtil.moneyFormat(price))
                realAmount = price
            }
        }

    }

    /**
     * The three rows act as a radio group that can be cleared: tapping the checked row unchecks it
     * and resets payType to 0, and tapping another row checks it and unchecks the other two.
     */
    private fun initListener() {
        ll_alipay.setOnClickListener {
            if (cb_alipay.isChecked) {
                cb_alipay.isChecked = false
                payType = 0
            } else {
                cb_wechat_pay.isChecked = false
                cb_asteroid_bi.isChecked = false
                cb_alipay.isChecked = true
                payType = 2
            }
        }

        ll_wechat.setOnClickListener {
            if (cb_wechat_pay.isChecked) {
                cb_wechat_pay.isChecked = false
                payType = 0
            } else {
                cb_wechat_pay.isChecked = true
                cb_asteroid_bi.isChecked = false
                cb_alipay.isChecked = false
                payType = 1
            }
        }

        ll_balance.setOnClickListener {
            if (cb_asteroid_bi.isChecked) {
                cb_asteroid_bi.isChecked = false
                payType = 0
            } else {
                cb_wechat_pay.isChecked = false
                cb_asteroid_bi.isChecked = true
                cb_alipay.isChecked = false
                payType = 3
            }
        }

        //选择优惠券
        ll_select_promo.setOnClickListener {
            // The coupon chosen on that screen comes back through the event bus tag handled by
            // updataUI.
            startActivity(Intent(mContext, MyStudyCardActivity::class.java).putExtra("group_id", groupId).putExtra("type", 2))
        }

        // A payment with no method is refused. Balance payment first asks for confirmation: only
        // the confirm button calls getPrePayId, and cancel does nothing.
        tv_pay.setOnClickListener {
            if (payType == 0) {
                ToastUtils.showShortSafe("请先选择付款方式")
                return@setOnClickListener
            }
            if (payType == 3) {//小行星币支付
                if (tipdialog == null) {
                    tipdialog = DialogUtil.getAnsteroidOkCancelTipNoTipCenterDialog(this, "确定要用行星币支付吗?", "确定", "取消", View.OnClickListener {
                        getPrePayId()
                    }, View.OnClickListener {
                    }, true)
                }
                tipdialog?.show()
            } else {
                //新建社群付款 / 支付
                getPrePayId()

            }
        }
    }

    fun getPrePayId() {
        val map = HashMap<String, String>()
        // amount is always the original price (the group fee for type 1, price otherwise),
        // whatever discount or coupon applies.
        map["amount"] = (if (type == 1) StringUtil.moneyFormat(dataBean!!.groupIntomoney!!) else StringUtil.moneyFormat(price)) //原价
        map["real_amount"] = StringUtil.moneyFormat(realAmount)//实际支付
        // A zero charge forces payway 3, so onSuccess takes the direct-success branch even if the
        // user picked another method. The change stays in the field.
        if (realAmount == 0.0) {
            payType = 3//实际支付 0元 直接参加社群
        }
        map["type"] = type.toString()//1 参加社群  3 新建社群
        map["payway"] = payType.toString()
        if (!StringUtil.isEmpty(groupId)) {
            map["extinfo"] = groupId
        }
        if (!StringUtil.isEmpty(promoId))
            map["m_coupon_id"] = promoId
        // The callback reads payType when the response arrives, not when the request was sent.
        MineApi.gotoPay(map, object : BaseCallback<PayInfoResponse>() {
            override fun onSuccess(response: PayInfoResponse) {
                if (payType == 1) {
                    // Writes "6" under "notice" in the payStatus preferences before handing off.
                    // The result comes back through onNewIntent.
                    PreferenceUtils.getInstance("payStatus").put("notice", "6")
                    manager?.sendWxPay(response.data)

                } else if (payType == 2) {
                    // The result comes back through the AliPayListener callbacks below.
                    manager?.paySign(response.data.payData)

                } else if (payType == 3) {
                    ToastUtils.showShortSafe("支付成功")
                    // A new group, or a group that needs verification, goes to the waiting screen;
                    // any other group opens its detail page. onNewIntent and aliPaySuccess repeat
                    // this choice.
                    if (type == 3 || dataBean!!.isVerify()) {
                        startActivity(Intent(this@JoinPayActivity, WaitingProcessingActivity::class.java).putExtra("type", type))
                    } else {
                        startActivity(Intent(this@JoinPayActivity, com.study.ansteroid.activity.community.CommunityDetailNewActivity::class.java).putExtra("group_id", groupId))
                    }
                    finish()
                }
            }

            // Only a toast is shown; payType keeps its value, including a forced 3.
            override fun onError(errorCode: Int, msg: String) {
                ToastUtils.showShortSafe(msg)
            }

        })
    }

    //选择完优惠券 重新设置
    @Subscriber(tag = "tag_dialog_select_promo_code")
    fun updataUI(item: MyStudyListResponse.DataBean.ListBean) {
        // A later coupon replaces the earlier id rather than adding to it.
        promoId = item.cdcId
        // A free coupon sets the charge to 0, so getPrePayId will send payway 3.
        if (item.isFree == 1) {//0 不是免费  1 免费
            promo_code_item.setText("免费")
            realAmount = 0.0
        } else {
            promo_code_item.setText("-¥" + item.cheapQuota)
            realAmount = if (dataBean != null && dataBean!!.isHaveDiscount == 1) {//有折扣
                dataBean!!.discountPrice!!
            } else {
                (dataBean?.groupIntomoney ?: price) - item.cheapQuota
            }
            if (realAmount <= 0.0) {
                realAmount = 0.0
            }
        }
        tv_pay_money.setText("￥" + StringUtil.moneyFormat(realAmount))//实际支付
    }

    /**
     * Reads the payment result from the intent. A missing code defaults to -1, so only an explicit
     * 0 counts as success; anything else shows the message extra.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val message = intent.getStringExtra("message")
        val code = intent.getIntExtra("code", -1)
        if (code == 0) {//支付成功
            ToastUtils.showShortSafe("支付成功")
            if (type == 3 || dataBean!!.isVerify()) {
                startActivity(Intent(this@JoinPayActivity, WaitingProcessingActivity::class.java).putExtra("type", type))
            } else {
                startActivity(Intent(this@JoinPayActivity, com.study.ansteroid.activity.community.CommunityDetailNewActivity::class.java).putExtra("group_id", groupId))
            }
            finish()
        } else {//支付失败
            ToastUtils.showShortSafe(message)
        }
    }

    /**
     * Called by PayManager after an Alipay payment succeeds; it opens the same next screen that
     * onSuccess chooses.
     */
    override fun aliPaySuccess(result: String?) {
        ToastUtils.showShortSafe("支付成功")
        if (type == 3 || dataBean!!.isVerify()) {
            startActivity(Intent(this@JoinPayActivity, WaitingProcessingActivity::class.java).putExtra("type", type))
        } else {
            startActivity(Intent(this@JoinPayActivity, com.study.ansteroid.activity.community.CommunityDetailNewActivity::class.java).putExtra("group_id", groupId))
        }
        finish()
    }

    override fun aliPayFaile() {
    }
}
