/*
 * Shows the user's planet-coin balance and a grid of recharge options, and starts a payment for
 * the option picked. initView creates the datas list and its adapter before initData requests the
 * page, so the reply can refill the list the grid already shows. Tapping a card stores its price
 * in payMoney and asteroidNumber. The recharge button opens PayDialog, and the way chosen there
 * leads getPrePayId to request an order and pass it to PayManager. A success, through onNewIntent
 * with code 0 or through aliPaySuccess, calls initData again to reload the balance.
 */
package com.study.ansteroid.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.PayManager;
import com.study.ansteroid.ui.PayDialog;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.mine.MyAsteroidPageResponse;
import com.study.entitylibrary.mine.PayInfoResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.PreferenceUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.listview.CommonAdapter;
import com.study.viewlibrary.apdapter.listview.ViewHolder;
import com.study.viewlibrary.view.GridViewInScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAsteroidActivity extends TitleBarActivity implements PayManager.AliPayListener {

    private TextView mTvAsteroidMoney;

    private GridViewInScrollView mGridAsteroidCard;
    private TextView mTvRecharge;
    private TextView mRechargeTips;
    /**
     * Backing list of the grid adapter; it is changed in place (clear, addAll, isSelect flags) and
     * never replaced, so notifyDataSetChanged sees each change.
     */
    CommonAdapter<MyAsteroidPageResponse.DataBean.XxbBean> adapter;
    List<MyAsteroidPageResponse.DataBean.XxbBean> datas;
    /**
     * Empty means no card is selected, which the recharge button checks before opening the dialog.
     */
    String payMoney;
    String asteroidNumber;//充值行星币数量
    private String tips = "1.充值金额可以用来购买课程，赠送礼物；\n"
            + "2.充值金额不可以自定义;";
    private PayManager manager;
    private String orderId;//订单号
    /**
     * 0 until PayDialog reports a way; getPrePayId branches on 1 and 2.
     */
    private int selectPayWay = 0;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("我的行星币");
        // initView must run first because the initData reply writes into datas and adapter, which
        // initView creates.
        initView();
        initData();
    }

    private void initData() {
        showWaitDialog();
        MineApi.getMyAsteroidPage(new BaseCallback<MyAsteroidPageResponse>() {
            @Override
            public void onSuccess(MyAsteroidPageResponse response) {
                hideWaitDialog();
                // Balance and options are checked separately, so a reply missing one still shows
                // the other.
                if (response.data != null) {
                    if (response.data.my != null)
                        mTvAsteroidMoney.setText(response.data.my.myXxb);
                    if (response.data.xxb != null) {
                        // Clearing first makes a reload replace the options instead of appending
                        // to them.
                        datas.clear();
                        datas.addAll(response.data.xxb);
                        adapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    private void initView() {
        mTvAsteroidMoney = (TextView) findViewById(R.id.tv_asteroid_money);
        mGridAsteroidCard = (GridViewInScrollView) findViewById(R.id.grid_asteroid_card);
        mTvRecharge = (TextView) findViewById(R.id.tv_recharge);
        mRechargeTips = (TextView) findViewById(R.id.recharge_tips);
        manager = new PayManager(this);
        manager.setAliPayListener(this);
        datas = new ArrayList<>();
        mRechargeTips.setText(tips);
        adapter = new CommonAdapter<MyAsteroidPageResponse.DataBean.XxbBean>(this, R.layout.item_asteroid_recharge, datas) {
            @Override
            protected void convert(ViewHolder h, MyAsteroidPageResponse.DataBean.XxbBean item, int position) {
                h.setText(R.id.tv_asteroid_money, item.price + "行星币");
                h.setText(R.id.tv_money_txt, item.price);
                h.getView(R.id.ll_item_view).setSelected(item.isSelect);
                h.getView(R.id.ll_item_view).setOnClickListener(v -> {
                    // Keeps at most one card selected; since only one other card can be on at a
                    // time, the loop stops at the first one it clears. Example: with A selected,
                    // tapping B clears A, then B turns on and its price becomes payMoney; tapping
                    // B again clears nothing, turns B off and blanks payMoney.
                    for (int i = 0; i < datas.size(); i++) {
                        //取消其他已选中的item
                        if (datas.get(i).xxbSetId != item.xxbSetId && datas.get(i).isSelect) {
                            datas.get(i).isSelect = false;
                            break;
                        }
                    }
                    item.isSelect = !item.isSelect;
                    if (item.isSelect) {
                        payMoney = item.price;
                        // Both values come from price, so the coin count sent to the server equals
                        // the money paid.
                        asteroidNumber = item.price;
                    } else {
                        payMoney = "";
                        asteroidNumber = "";
                    }
                    // Redraws the whole grid so the card cleared by the loop also loses its
                    // selected look.
                    adapter.notifyDataSetChanged();
                });
            }
        };
        mGridAsteroidCard.setAdapter(adapter);
        mTvRecharge.setOnClickListener(v -> {
            // With no card selected the dialog is not opened.
            if (StringUtil.isEmpty(payMoney)) {
                ToastUtils.showShortSafe("请选择要充值的额度");
                return;
            }
            PayDialog dialog = new PayDialog(MyAsteroidActivity.this);
            dialog.updataUi(8);
            dialog.setCallBack(payWay -> {
                selectPayWay = payWay;
                // A way of 0 or below means none was picked, so no order is requested.
                if (selectPayWay <= 0) {
                    ToastUtils.showShortSafe("请先选择支付方式");
                    return;
                }
                getPrePayId();
            });
            dialog.show();
        });

    }

    private void getPrePayId() {
        HashMap<String, String> params = new HashMap<>();
        params.put("amount", String.valueOf(asteroidNumber));//行星币数量
        params.put("real_amount", String.valueOf(payMoney));//充值金额
        params.put("type", "4");
        params.put("payway", String.valueOf(selectPayWay));//1：微信支付，2：支付宝
        // The reply's order data decides the next step: way 1 stores notice 4 under payStatus and
        // hands the whole data object to sendWxPay, way 2 passes only payData to paySign, and any
        // other way does nothing after the order id is saved.
        MineApi.gotoPay(params, new BaseCallback<PayInfoResponse>() {
            @Override
            public void onSuccess(PayInfoResponse response) {
                if (response.data != null) {
                    orderId = response.data.orderId;//记录订单号
                    if (selectPayWay == 1) {
                        PreferenceUtils.getInstance("payStatus").put("notice", "4");
                        manager.sendWxPay(response.data);
                    } else if (selectPayWay == 2) {
                        manager.paySign(response.data.payData);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_my_asteroid;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String msg = intent.getStringExtra("message");
        // A missing code extra reads as -1, so only an explicit 0 counts as success and reloads
        // balance and options; any other code shows the message extra.
        int code = intent.getIntExtra("code", -1);
        if (code == 0) {
            ToastUtils.showShortSafe("支付成功");
            initData();
        } else {
            ToastUtils.showShortSafe(msg);
        }
    }

    @Override
    public void aliPaySuccess(String msg) {
        ToastUtils.showShortSafe("支付成功");
        initData();
    }

    @Override
    public void aliPayFaile() {

    }
}
