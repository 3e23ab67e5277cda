/*
 * Prices one course and either adds it directly or pays for it. initData loads the course and sets
 * realAmount to the discount price or the list price. A study card delivered under
 * "tag_select_promo_code" recalculates realAmount from that same base price and records the card
 * id. Tapping pay adds the course when realAmount is zero or less; otherwise it requires a chosen
 * payType and asks MineApi.gotoPay for an order. WeChat results arrive through onNewIntent and
 * Alipay results through the AliPayListener callback, while the balance path counts the order
 * response itself as paid; each success path ends in paySuccess.
 */
package com.study.ansteroid.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.mine.MyStudyCardActivity;
import com.study.ansteroid.helper.PayManager;
import com.study.apilibrary.CourseApi;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.course.OrderDetailInfoResponse;
import com.study.entitylibrary.mine.MyStudyListResponse;
import com.study.entitylibrary.mine.PayInfoResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.PreferenceUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 购买课程: a free course (or one made free by a study card) is added at once; otherwise an
 * order is paid by WeChat, Alipay or 行星币.
 */
public class PayCourseActivity extends TitleBarActivity implements PayManager.AliPayListener {
    private PayManager manager;
    private String courseId;
    private String groupId;
    /**
     * Id of the chosen study card. It is null until a card is picked, and then it is sent to
     * addCourse and as m_coupon_id.
     */
    private String cdcId;
    private OrderDetailInfoResponse.DataBean.CourseBean course;
    /**
     * Amount due after the discount and the card; zero or less means no payment step.
     */
    private double realAmount;
    /**
     * 0 means none, 1 WeChat, 2 Alipay and 3 balance. These match the three option rows and the
     * payway value sent to the server.
     */
    private int payType = 0;
    private TextView mTvCourseName;
    private TextView mTvCourseMoney;
    private TextView mTvDiscountMoney;
    private TextView mTvPromoCode;
    private TextView mTvBalance;
    private TextView mTvPayMoney;
    private CheckBox mCbWechatPay;
    private CheckBox mCbAlipay;
    private CheckBox mCbBalance;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_pay_course;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("订单详情");
        courseId = getIntent().getStringExtra("courseId");
        groupId = getIntent().getStringExtra("group_id");
        manager = new PayManager(this);
        manager.setAliPayListener(this);
        initView();
        initData();
    }

    private void initView() {
        mTvCourseName = findViewById(R.id.tv_course_name);
        mTvCourseMoney = findViewById(R.id.tv_course_money);
        mTvDiscountMoney = findViewById(R.id.tv_discount_money);
        mTvPromoCode = findViewById(R.id.promo_code_item);
        mTvBalance = findViewById(R.id.tv_balance);
        mTvPayMoney = findViewById(R.id.tv_pay_money);
        mCbWechatPay = findViewById(R.id.cb_wechat_pay);
        mCbAlipay = findViewById(R.id.cb_alipay);
        mCbBalance = findViewById(R.id.cb_asteroid_bi);

        findViewById(R.id.ll_wechat).setOnClickListener(v -> selectPayType(1));
        findViewById(R.id.ll_alipay).setOnClickListener(v -> selectPayType(2));
        findViewById(R.id.ll_balance).setOnClickListener(v -> selectPayType(3));
        findViewById(R.id.ll_select_promo).setOnClickListener(v -> startActivity(new Intent(this, MyStudyCardActivity.class)
                .putExtra("courseId", courseId)
                .putExtra("group_id", groupId)
                .putExtra("type", 1)));
        findViewById(R.id.tv_pay).setOnClickListener(v -> {
            // The button does nothing until the course details have loaded.
            if (course == null) {
                return;
            }
            if (realAmount <= 0) {
                addCourse();
                return;
            }
            if (payType == 0) {
                ToastUtils.showShortSafe("请先选择付款方式");
                return;
            }
            getOrderInfo();
        });
    }

    private void selectPayType(int type) {
        // Tapping the checked option again sets 0 and unchecks everything, so at most one box is
        // ever checked.
        payType = payType == type ? 0 : type;
        mCbWechatPay.setChecked(payType == 1);
        mCbAlipay.setChecked(payType == 2);
        mCbBalance.setChecked(payType == 3);
    }

    private void initData() {
        showWaitDialog();
        CourseApi.getPayCourseInfo(courseId, new BaseCallback<OrderDetailInfoResponse>() {
            @Override
            public void onSuccess(OrderDetailInfoResponse response) {
                hideWaitDialog();
                course = response.data.course;
                mTvCourseName.setText(course.courseName);
                mTvCourseMoney.setText("￥" + StringUtil.moneyFormat(course.courseVisitprice));
                if (course.isHaveDiscount == 1) {
                    realAmount = course.discountPrice;
                    // The discount is shown as the difference. For example, a list price of 199
                    // with a discount price of 149 shows a reduction of 50, and 149 is due.
                    mTvDiscountMoney.setText("-￥" + StringUtil.moneyFormat(course.courseVisitprice - course.discountPrice));
                    findViewById(R.id.ll_discount).setVisibility(View.VISIBLE);
                } else {
                    realAmount = course.courseVisitprice;
                    findViewById(R.id.ll_discount).setVisibility(View.GONE);
                }
                mTvBalance.setText("余额：" + StringUtil.moneyFormat(course.balance));
                mTvPayMoney.setText("￥" + StringUtil.moneyFormat(realAmount));
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    //选择完学习卡 重新设置
    @Subscriber(tag = "tag_select_promo_code")
    public void updataUI(MyStudyListResponse.DataBean.ListBean item) {
        if (course == null) {
            return;
        }
        cdcId = item.cdcId;
        // realAmount is recomputed from the base price rather than from its current value, so
        // picking a second card replaces the first card's reduction instead of adding to it. A
        // card that arrives before the course has loaded is dropped by the check above.
        double price = course.isHaveDiscount == 1 ? course.discountPrice : course.courseVisitprice;
        if (item.isFree == 1) {
            mTvPromoCode.setText("免费");
            realAmount = 0;
        } else {
            mTvPromoCode.setText("-￥" + StringUtil.moneyFormat(item.cheapQuota));
            // The result is clamped at zero. A card worth 120 against a price of 99 gives 0, which
            // sends the pay button to addCourse rather than to an order.
            realAmount = Math.max(0, price - item.cheapQuota);
        }
        mTvPayMoney.setText("￥" + StringUtil.moneyFormat(realAmount));
    }

    private void addCourse() {
        showWaitDialog();
        // cdcId is null here when the course costs nothing without a card.
        CourseApi.userAddCourse(courseId, groupId, cdcId, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                ToastUtils.showShortSafe(response.msg);
                paySuccess();
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    private void getOrderInfo() {
        showWaitDialog();
        Map<String, String> param = new HashMap<>();
        // amount is always the list price, while real_amount carries the discount and card
        // reductions. type "2" and extinfo set to courseId are fixed for a course purchase.
        param.put("amount", StringUtil.moneyFormat(course.courseVisitprice));
        param.put("real_amount", StringUtil.moneyFormat(realAmount));
        param.put("type", "2");
        param.put("extinfo", courseId);
        param.put("payway", String.valueOf(payType));
        if (!StringUtil.isEmpty(groupId)) {
            param.put("group_id", groupId);
        }
        if (!StringUtil.isEmpty(cdcId)) {
            param.put("m_coupon_id", cdcId);
        }
        MineApi.gotoPay(param, new BaseCallback<PayInfoResponse>() {
            @Override
            public void onSuccess(PayInfoResponse response) {
                hideWaitDialog();
                // WeChat and Alipay only start the payment here, and completion is reported later
                // through onNewIntent or aliPaySuccess. Balance payment is complete as soon as the
                // order call succeeds.
                if (payType == 1) {
                    PreferenceUtils.getInstance("payStatus").put("notice", "2");
                    manager.sendWxPay(response.data);
                } else if (payType == 2) {
                    manager.paySign(response.data.payData);
                } else if (payType == 3) {
                    ToastUtils.showShortSafe("支付成功");
                    paySuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    private void paySuccess() {
        // Other screens learn of the purchase through the "tags_pay_success" event, and RESULT_OK
        // reaches any caller that started this screen for a result.
        EventBus.getDefault().post(true, "tags_pay_success");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The WeChat payment result comes back here: code 0 means paid.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing code extra reads as -1 and counts as a failure, which shows the "message"
        // extra instead.
        if (intent.getIntExtra("code", -1) == 0) {
            ToastUtils.showShortSafe("支付成功");
            paySuccess();
        } else {
            ToastUtils.showShortSafe(intent.getStringExtra("message"));
        }
    }

    @Override
    public void aliPaySuccess(String msg) {
        ToastUtils.showShortSafe("支付成功");
        paySuccess();
    }

    @Override
    public void aliPayFaile() {
    }
}
