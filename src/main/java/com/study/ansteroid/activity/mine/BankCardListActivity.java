/*
 * Lists withdrawal accounts: index 0 holds the WeChat entry, index 1 a bank-card placeholder or
 * the first bound card, and further cards follow. Tapping an unbound WeChat entry starts WeChat
 * authorization, and tapping the unbound bank placeholder opens AddCardInfoActivity. Tapping a
 * bound entry posts it on EventBus as tag_select_bank_card and closes the screen. A right swipe
 * reveals delete, which calls MineApi.deleteCard and then restores any placeholder the first two
 * slots need. A tag_add_bank_card event reloads the list from the server.
 */
package com.study.ansteroid.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.adapter.BankCardListSwipeAdapter;
import com.study.ansteroid.ui.RecycleViewDivider;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.mine.BankCardListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.swipemenurecyclerview.Closeable;
import com.study.viewlibrary.swipemenurecyclerview.OnSwipeMenuItemClickListener;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuCreator;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuItem;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuRecyclerView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BankCardListActivity extends TitleBarActivity {

    private SwipeMenuRecyclerView mCardRecycler;
    private ImageView mAddBank;
    private BankCardListSwipeAdapter adapter;
    private List<BankCardListResponse.DataBean> datas;

    private LinearLayout mSettingView;
    private TextView mCourseSetting;
    private TextView mCoursePromoCode;
    private TextView mCourseStudents;
    private PopupWindow popupWindow;
    private IWXAPI mWxApi;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("选择提现账户");
        initView();
        initData();

        // mWxApi is created after initView and initData, but it is only used from click handlers
        // and isWXAppInstalled, which run later.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Every row gets one right-side delete item, as wide as the card_high dimension and as tall as
     * the row, whatever its viewType.
     */
    SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        int width = getResources().getDimensionPixelSize(R.dimen.card_high);
        SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                .setBackgroundDrawable(R.drawable.menu_red_selector)
                .setText("删除")// 文字。
                .setTextColor(Color.WHITE) // 文字颜色。
                .setWidth(width)
                .setHeight(SwipeMenuRecyclerView.LayoutParams.MATCH_PARENT);
        swipeRightMenu.addMenuItem(deleteItem);
    };


    OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
            // The menu is closed before any check, so a rejected delete still collapses the swipe.
            closeable.smoothCloseMenu();
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // The first two slots may be placeholders; an unbound one there cannot be deleted
                // and only shows a toast.
                if (adapterPosition==0 || adapterPosition==1) {
                    if (!datas.get(adapterPosition).isBundingWx) {
                        ToastUtils.showShortSafe("请先绑定");
                        return;
                    }
                }
                MineApi.deleteCard(datas.get(adapterPosition).cardId, datas.get(adapterPosition).type, new BaseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The item is posted before it is removed, so subscribers receive the
                        // deleted account.
                        EventBus.getDefault().post(datas.get(adapterPosition),"tag_delete_bank_card");
                        datas.remove(adapterPosition);
                        // These steps keep the slot layout. Deleting index 0 puts a WeChat
                        // placeholder back in its place. Deleting index 1 from [wx, A] leaves only
                        // wx, so a bank placeholder returns at 1. Deleting index 1 from [wx, A, B]
                        // moves B to index 1, and B is marked bound.
                        if (adapterPosition==0){//删除的是第一个，即微信
                            BankCardListResponse.DataBean dataBean = new BankCardListResponse.DataBean();
                            dataBean.type = "2";
                            dataBean.number = "提现到微信";
                            datas.add(0,dataBean);
                        }else if (adapterPosition==1){
                            if (datas.size()<=1) {
                                BankCardListResponse.DataBean dataBean = new BankCardListResponse.DataBean();
                                dataBean.type = "1";
                                dataBean.number = "提现到银行卡";
                                datas.add(1, dataBean);
                            } else {
                                datas.get(1).isBundingWx = true;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        ToastUtils.showShortSafe("删除成功");

                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // No wait dialog is shown for a delete, so the error only needs a toast.
                        ToastUtils.showShortSafe(message);
                    }
                });
            }
        }
    };
    /**
     * True only when WeChat is installed and reports an API level of at least the SDK's
     * MIN_SDK_INT.
     */
    public boolean isWXAppInstalled() {
        return mWxApi.isWXAppInstalled() && mWxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT;
    }

    private void initView() {
        mCardRecycler = (SwipeMenuRecyclerView) findViewById(R.id.card_recycler);
        mAddBank = (ImageView) findViewById(R.id.add_bank);
        mAddBank.setOnClickListener(v -> startActivity(new Intent(BankCardListActivity.this, AddCardInfoActivity.class)));
        //初始化recylerview
        mCardRecycler.setLayoutManager(new LinearLayoutManager(this));
        mCardRecycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        // This one list is given to the adapter and afterwards only changed in place, never
        // reassigned, with notifyDataSetChanged after each rebuild.
        datas = new ArrayList<>();
        adapter = new BankCardListSwipeAdapter(this, datas);
        mCardRecycler.setSwipeMenuCreator(swipeMenuCreator);
        mCardRecycler.setSwipeMenuItemClickListener(menuItemClickListener);
        mCardRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(position -> {
            // Positions 0 and 1 act on their bound flag: an unbound slot starts binding, and a
            // bound one, like any later row, is selected.
            if (position==0 && !datas.get(0).isBundingWx) {
                SendAuth.Req req = new SendAuth.Req();
                // Requests the snsapi_userinfo scope, and the state value is sent along with the
                // authorization request.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk";
                mWxApi.sendReq(req);
            } else if (position==1 && !datas.get(1).isBundingWx) {
                startActivity(new Intent(BankCardListActivity.this, AddCardInfoActivity.class));
            } else {
                EventBus.getDefault().post(datas.get(position), "tag_select_bank_card");
                // Returns the choice through the posted event rather than a result intent, then
                // finishes after a delay of 200.
                finishDelay(200);
            }
        });
        mCardRecycler.setAdapter(adapter);
    }

    private void initData() {
        showWaitDialog();
        // Clearing first means a reload after tag_add_bank_card starts from an empty list instead
        // of appending.
        if (datas!=null && datas.size()>0) {
            datas.clear();
        }
        // Seeds index 0 so that onSuccess always has a WeChat entry to read or replace.
        BankCardListResponse.DataBean dataBean = new BankCardListResponse.DataBean();
        dataBean.type = "2";
        dataBean.number = "提现微信";
        datas.add(dataBean);

        mAddBank.setVisibility(View.GONE);
        MineApi.getCardList(new BaseCallback<BankCardListResponse>() {
            @Override
            public void onSuccess(BankCardListResponse response) {
                hideWaitDialog();
                // A bound WeChat account replaces the placeholder at index 0; the other returned
                // cards follow from index 1, or a bank card placeholder when there are none.
                BankCardListResponse.DataBean wx = datas.get(0);
                List<BankCardListResponse.DataBean> cards = new ArrayList<>();
                if (response.data!=null) {
                    for (BankCardListResponse.DataBean item : response.data) {
                        // Every returned item is marked bound. Only the first type "2" item
                        // replaces the placeholder, and later ones join cards. For example, [A, W,
                        // X] with W and X of type "2" becomes [W, A, X].
                        item.isBundingWx = true;
                        if ("2".equals(item.type) && !wx.isBundingWx) {
                            wx = item;
                        } else {
                            cards.add(item);
                        }
                    }
                }
                // The list is rebuilt from scratch, so the order is WeChat entry, then the bank
                // placeholder or the cards.
                datas.clear();
                datas.add(wx);
                if (cards.isEmpty()) {
                    BankCardListResponse.DataBean bank = new BankCardListResponse.DataBean();
                    bank.type = "1";
                    bank.number = "提现到银行卡";
                    datas.add(bank);
                }
                datas.addAll(cards);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideWaitDialog();
                // On failure the list keeps only the WeChat placeholder added before the request.
                ToastUtils.showLongSafe(message);
            }
        });
    }

    @Subscriber(tag = "tag_add_bank_card")
    public void addSuccess(String s){
        initData();
    }


    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_bank_card_list;
    }

}
