/*
 * Shows the user's earnings screen: withdrawable, non-withdrawable and total amounts, a short list
 * of recent earning entries, and links to withdrawal records, full details and a withdrawal flow.
 * init sets the title, wires the views and list adapter in initView, then fetches profit data once
 * in initData. The profit response fills both the datas list behind the adapter and the money
 * field. checkWithdraw later passes money on to the withdrawal screen after a server check.
 */
package com.study.ansteroid.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.ui.CustomTipDialog;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.mine.MyProfitResponse;
import com.study.entitylibrary.mine.WithDrawCheckResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.listview.CommonAdapter;
import com.study.viewlibrary.apdapter.listview.ViewHolder;
import com.study.viewlibrary.mbaselayout.MBaseLayoutContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 功能描述：收益明细
 */
public class MyInvestActivity extends TitleBarActivity  {
    private CommonAdapter<MyProfitResponse.DataBean.ListBean> adapter;
    /**
     * Backing list for adapter; filled in initData and cut down to at most five rows.
     */
    private List<MyProfitResponse.DataBean.ListBean>  datas;
    private TextView mTvRight,mTvInvest,mTvWithdDrawableCash,mTvNotWithdDrawableCash,mTvWithdrawal;
    private ListView mInvestList;
    private ImageView mIvAsk;
    private LinearLayout mLlMore,mLlContent;
    /**
     * Sent as the page number of the profit request; nothing in this class changes it, so it stays
     * 1.
     */
    private int page=1;
    private CustomTipDialog dialog;
    private MBaseLayoutContainer layoutContainer;
    /**
     * Withdrawable amount parsed from the profit response. It stays 0.0 until that response
     * arrives and is passed as the "money" extra when the withdrawal screen opens.
     */
    private double money;

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_invest_record;
    }

    @Override
    public void init(Bundle savedInstanceState) {
       setAppTitlebarTitle("我的收益");
        initView();
        initData();
    }

    private void initView() {
        mTvRight=(TextView)findViewById(R.id.right_text);
        mTvRight.setText("提现记录");
        mTvRight.setTextColor(Color.parseColor("#027AFF"));
        mTvRight.setOnClickListener(view -> startActivity(new Intent(this,WithdrawalsRecordActivity.class)));
        mIvAsk=(ImageView)findViewById(R.id.iv_ask);
        mIvAsk.setOnClickListener(v->showDialog());
        mTvWithdDrawableCash=(TextView)findViewById(R.id.tv_with_drawable_cash);
        mTvNotWithdDrawableCash=(TextView)findViewById(R.id.tv_not_with_drawable_cash);
        mTvInvest=(TextView)findViewById(R.id.tv_invest);
        mLlMore=(LinearLayout)findViewById(R.id.ll_more);
        mInvestList=(ListView)findViewById(R.id.invest_list);
        mTvWithdrawal=(TextView)findViewById(R.id.tv_withdrawal);
        mLlContent=(LinearLayout)findViewById(R.id.ll_content);
        //展位图初始化
        layoutContainer=new MBaseLayoutContainer(mLlContent);
        // The adapter holds this same list instance, so the later addAll and trimming in initData
        // appear after notifyDataSetChanged.
        datas=new ArrayList<>();
        adapter=new CommonAdapter<MyProfitResponse.DataBean.ListBean>(this,R.layout.item_invest_record,datas) {
            @Override
            protected void convert(ViewHolder holder, MyProfitResponse.DataBean.ListBean bean, int position) {
                // Each row shows the order message, the real amount and the update time as they
                // come in the bean, with no formatting.
                holder.setText(R.id.tv_money_tips,bean.orderMessage);
                holder.setText(R.id.tv_invest,bean.realAmount);
                holder.setText(R.id.tv_time,bean.updatetime);
            }
        };
        mInvestList.setAdapter(adapter);
        mLlMore.setOnClickListener(view -> startActivity(new Intent(this,InvestDetailActivity.class))
        );
        mTvWithdrawal.setOnClickListener(view -> {
            checkWithdraw();
        });
    }
    /**
     * Asks the server whether withdrawing is allowed before leaving this screen; the wait dialog
     * is hidden on both outcomes. Status 0 opens the withdrawal screen with the current money
     * value and any other status opens the reminder screen. A null data body only closes the
     * dialog.
     */
    private void checkWithdraw(){
        showWaitDialog();
        MineApi.withdrawChecked(new BaseCallback<WithDrawCheckResponse>() {
            @Override
            public void onSuccess(WithDrawCheckResponse callBackData) {
                hideWaitDialog();
                if(callBackData.data!=null){
                    if(callBackData.data.status==0){
                        startActivity(new Intent(MyInvestActivity.this,WithdrawalActivity.class).putExtra("money",money));
                    }else{
                       startActivity(new Intent(MyInvestActivity.this,WithdrawRemindActivity.class));
                    }
                }
            }

            @Override
            public void onError(int errStatus, String errMsg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(errMsg);
            }
        });
    }

    /**
     * Loads the single profit page and fills both the list and the summary figures. The two parts
     * are checked separately, so a response with a summary but no list still updates the amounts.
     */
    private void initData() {
        showWaitDialog();
        MineApi.getMyProfit(page, new BaseCallback<MyProfitResponse>() {
            @Override
            public void onSuccess(MyProfitResponse callBackData) {
                hideWaitDialog();
               if(callBackData.data!=null&&callBackData.data.list!=null){
                   datas.addAll(callBackData.data.list);
                   // Keeps only the first five entries: with eight items returned, subList(5,
                   // 8).clear() removes indices 5 to 7 and leaves five.
                   if(datas.size()>0&&datas.size()>5){
                        datas.subList(5,datas.size()).clear();
                   }
                   adapter.notifyDataSetChanged();
               }else{
                   // The empty placeholder appears only when data or its list is null; a non-null
                   // empty list leaves the list blank without it.
                   layoutContainer.showCustomView(R.mipmap.img_zhangdan, "还没有任何收益", null, null);
               }
               if(callBackData.data!=null&&callBackData.data.profitCount!=null){
                   // money takes only the withdrawable part, not the total shown in mTvInvest.
                   money = StringUtil.parseDoubleValue(callBackData.data.profitCount.my_xxb);
                   // The total is withdrawable plus not-withdrawable, for example "12.5" + "3" =
                   // 15.5. Both amounts are read with the parseDoubleValue helper used one
                   // line above.
                   mTvInvest.setText(StringUtil.doDecimalFormat2valid(""+(StringUtil.parseDoubleValue(callBackData.data.profitCount.my_xxb)+StringUtil.parseDoubleValue(callBackData.data.profitCount.memberRecharge))));
                   mTvWithdDrawableCash.setText(StringUtil.doDecimalFormat2valid(callBackData.data.profitCount.my_xxb));
                   mTvNotWithdDrawableCash.setText(StringUtil.doDecimalFormat2valid(callBackData.data.profitCount.memberRecharge));
               }

            }

            @Override
            public void onError(int errStatus, String errMsg) {
               hideWaitDialog();
               ToastUtils.showShortSafe(errMsg);
            }
        });

    }
    /**
     * Builds the tip dialog on first use and shows the same instance on later taps of the help
     * icon.
     */
    public void showDialog(){
        if(dialog==null){
            dialog=new CustomTipDialog(this);
        }
        dialog.show();
    }

}
