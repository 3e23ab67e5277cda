/*
 * A screen for applying to create a new community, offering a senior tier and a common tier. On
 * start it fetches the tier list from MineApi, and tier names and prices are read from that list
 * by position. Selecting a tier swaps the description text and the shown price. Once the
 * owner-protocol checkbox is ticked, the apply button opens ApplyGroupBaseInfoActivity with the
 * chosen tier and its raw price, then closes this screen.
 */
package com.study.ansteroid.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.LoadHtmlActivity;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.mine.GroupTypeResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增社群
 */
public class ApplyCommunityActivity extends TitleBarActivity {
    private RadioButton mBtnSenior;
    private RadioButton mBtnCommon;
    private ImageView mIvSeniorUp;
    private ImageView mIvCommonUp;
    private TextView mTvBigAsteroid;
    private TextView mTvApplyMoney;
    private TextView mTvApply;
    private CheckBox mCbGroupOwner;
    private TextView mTvGroupOwnerProtocol;
    /**
     * Holds 1 or 2 and doubles as a 1-based index into groupList: type 1 reads index 0 and type 2
     * reads index 1. If neither button is checked on apply, the previous value stays.
     */
    private int groupType = 1; //大行星1 小行星2, 默认为大行星
    private String  bigAsteroid = "高级社群（大行星）优惠期间社群成员人数不限\n" +
            "1、可邀请讲师录课，课程可以在普通社群（即小行星）销售；\n" +
            "2、可根据需求设置不同普通社群的课程的付费形式；\n" +
            "3、可查看申请加入的普通社群（即小行星）的基本情况，并予以审核；\n" +
            "4、社群主可查看到购买课程的普通社群（即小行星）的总体学习进度；\n" +
            "5、丰富的营销裂变功能：生成优惠码用于促销、减免等优惠活动等；\n" +
            "6、强大的社群管理功能：设置多名管理员协同管理、删除不良言论、群文件搜索等；\n" +
            "7、有机会出现在APP首页的行星旋转展位中。";

    private String smallAsteroid  = "普通社群（小行星） 优惠期间社群成员人数不限\n"+
            "1、可订购已关注的高级社群（即大行星）所发布的课程，并在本社群播放，无法销售给其他社群；\n"+
            "2、可设置加入本社群与课程的付费形式；\n"+
            "3、社群主可生成优惠码用于促销、减免等优惠活动；\n"+
            "4、实用的学习管理功能：社群主可查到群内成员的具体听课进度；使用学习提醒、打卡等小工具；\n"+
            "5、强大的社群管理功能：设置多名管理员协同管理、删除不良言论、群文件搜索等。";
    /**
     * Starts empty and is filled only by the onSuccess callback in initData. Position 0 is treated
     * as the senior tier and position 1 as the common tier.
     */
    private List<GroupTypeResponse.DataBean> groupList = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_apply_community;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("新增社群申请");
        initView();
        initData();
    }

    private void initView(){
        mBtnSenior = findViewById(R.id.btn_senior);
        mBtnCommon = findViewById(R.id.btn_common);
        mIvSeniorUp = findViewById(R.id.iv_senior_up);
        mIvCommonUp = findViewById(R.id.iv_common_up);
        mTvBigAsteroid = findViewById(R.id.tv_big_asteroid);
        mTvApplyMoney = findViewById(R.id.tv_apply_money);
        mTvApply = findViewById(R.id.tv_apply);
        mCbGroupOwner = findViewById(R.id.cb_group_owner);
        mTvGroupOwnerProtocol = findViewById(R.id.tv_group_owner_protocol);
        // The apply button's enabled state follows the checkbox, so applying needs the protocol to
        // be accepted first.
        mCbGroupOwner.setOnCheckedChangeListener((buttonView, isChecked) -> mTvApply.setEnabled(isChecked));
        mTvGroupOwnerProtocol.setOnClickListener(v -> startActivity(new Intent(ApplyCommunityActivity.this,LoadHtmlActivity.class).putExtra("url", UrlContainer.usePolicyUrl())));
        // Each tier listener unchecks the other button, which keeps the two buttons exclusive in
        // code. That uncheck fires the other listener with isChecked false, and that listener does
        // nothing.
        mBtnSenior.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mIvSeniorUp.setVisibility(View.VISIBLE);
                mIvCommonUp.setVisibility(View.GONE);
                mTvBigAsteroid.setText(bigAsteroid);
                mBtnCommon.setChecked(false);
                // Index 0 is taken as the senior tier's price. This only holds if the type list
                // has at least one entry, which is true once setData has filled it. A tap before
                // the type list arrives leaves the price unset.
                if (groupList.size() > 0) {
                    mTvApplyMoney.setText(StringUtil.getPrice(StringUtil.moneyFormat(groupList.get(0).type_price)));
                }
            }
        });
        mBtnCommon.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mIvCommonUp.setVisibility(View.VISIBLE);
                mIvSeniorUp.setVisibility(View.GONE);
                mTvBigAsteroid.setText(smallAsteroid);
                mBtnSenior.setChecked(false);
                // Index 1 is taken as the common tier. The list must hold at least two entries, or
                // the price stays unset on selection.
                if (groupList.size() > 1) {
                    mTvApplyMoney.setText(StringUtil.getPrice(StringUtil.moneyFormat(groupList.get(1).type_price)));
                }
            }
        });
        // Shows the senior description before the tier list arrives, since the senior tier is the
        // default.
        mTvBigAsteroid.setText(bigAsteroid);
        mTvApply.setOnClickListener(v -> {
            if (mBtnSenior.isChecked()) {
                groupType = 1;
            }
            if (mBtnCommon.isChecked()) {
                groupType = 2;
            }
            // This guards the lookup at groupType - 1. For example, with a one-entry list and the
            // common tier chosen, 1 < 2 returns without opening the next screen.
            if (groupList.size() < groupType) {
                return;
            }
            // The unformatted type_price is passed on, not the formatted text shown in
            // mTvApplyMoney.
            startActivity(new Intent(ApplyCommunityActivity.this, ApplyGroupBaseInfoActivity.class).putExtra("groupType", groupType)
                    .putExtra("price", groupList.get(groupType - 1).type_price));
            // Finishing here means going back from the next screen skips this one.
            finish();
        });
    }

    private void initData() {
        showWaitDialog();
        // The wait dialog is hidden in each of the three callbacks, so it closes on whichever path
        // the request takes.
        MineApi.getGroupType(new BaseCallback<GroupTypeResponse>() {
            @Override
            public void onSuccess(GroupTypeResponse response) {
               hideWaitDialog();
               // Entries are appended to the list, and setData then reads positions 0 and 1 from
               // it.
               groupList.addAll(response.data);
               setData();
            }

            @Override
            public void onError(int code, String message) {
                hideWaitDialog();
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    private void setData(){
        mBtnSenior.setText(groupList.get(0).type_name);
        mBtnCommon.setText(groupList.get(1).type_name);
        // Checking the senior button fires its listener, which shows the index 0 price now that
        // the list has data. CompoundButton fires the listener only when the checked state
        // actually changes.
        mBtnSenior.setChecked(true);
    }

}
