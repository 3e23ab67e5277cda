/*
 * Shows the promo codes for one course or group as two swipeable tabs and lets the user start
 * creating a new code. init reads the course and group ids from the launching Intent before
 * initView, because both tab fragments are built from them. The title bar's right text opens a
 * type picker, and its callback forwards the chosen amount and type to one of two creation
 * screens, picked by whether a course id is present. A one-time guide overlay is requested on each
 * resume.
 */
package com.study.ansteroid.activity.course;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.CreatePromoCodeActivity;
import com.study.ansteroid.activity.community.GroupMembersActivity;
import com.study.ansteroid.fragment.course.PromoCodeUseFragment;
import com.study.ansteroid.ui.SelectPromoCodeTypeDialog;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.ScreenUtil;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.viewlibrary.viewpagerindicator.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class PromoCodeActivity extends TitleBarActivity implements ViewPager.OnPageChangeListener {

    private PagerSlidingTabStrip mPstsTab;
    private ViewPager mVpPromoCode;
    private TextView rightText;

    /**
     * Tab titles; the adapter takes its page count from this array, so it must stay the same
     * length as fragmentList.
     */
    private String[] tabs = {"已发出","已使用"};
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private String courseId;
    private String groupId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_promo_code;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Either extra may be absent, leaving null; courseId decides which creation screen the
        // dialog opens.
        courseId = getIntent().getStringExtra("courseId");
        groupId=getIntent().getStringExtra("group_id");
        setAppTitlebarTitle("优惠码");
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; whether the page actually appears is left to the guide library's
        // saved state for this label together with alwaysShow(false).
        NewbieGuide.with(this).setLabel("guide_prom_code")//设置引导层标示区分多个引导层
                .alwaysShow(false) //是否每次都显示引导层
                .addGuidePage(GuidePage.newInstance() //添加一页引导页
                        .addHighLight(new RectF(ScreenUtil.getScreenWidth(this)-SizeUtils.dp2px(120.0F),SizeUtils.dp2px(5.0F),ScreenUtil.getScreenWidth(this)-SizeUtils.dp2px(10.0F),SizeUtils.dp2px(40.0F)))//添加高亮的view
                        .setLayoutRes(R.layout.guide_promo_code,R.id.know)//设置引导页布局
                        .setEverywhereCancelable(false))//是否点击任意界面关闭引导层
                .show();
    }

    private void initView() {
        mPstsTab = (PagerSlidingTabStrip) findViewById(R.id.psts_tab);
        mVpPromoCode = (ViewPager) findViewById(R.id.vp_promo_code);
        rightText= (TextView) getAppTitleView().findViewById(R.id.right_text);
        rightText.setText("  生成优惠码  ");
        rightText.setGravity(Gravity.CENTER);
        rightText.setBackgroundResource(R.drawable.yellow_sure_bg_shape);

        // The two tabs share the same fragment type and the same ids, and differ only in the first
        // argument; their order must match the tabs array.
        fragmentList.add(PromoCodeUseFragment.getInstance(2, courseId,groupId));
        fragmentList.add(PromoCodeUseFragment.getInstance(3, courseId,groupId));

        // Pages come from the prebuilt list, so the fragment at each position is fixed for the
        // adapter's life.
        mVpPromoCode.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });

        // With only two pages, a limit of 3 keeps both fragments alive while the user switches
        // tabs.
        mVpPromoCode.setOffscreenPageLimit(3);
        mPstsTab.setOnPageChangeListener(this);
        // The listener is set on the tab strip, and the strip is then bound to the pager.
        mPstsTab.setViewPager(mVpPromoCode);

    }

    private void setListener() {
        rightText.setOnClickListener(view -> showSelectPromoDialog());
    }

    private void showSelectPromoDialog() {
        SelectPromoCodeTypeDialog dialog = new SelectPromoCodeTypeDialog(this);
        // money and type come from the dialog; with a course id the user goes on to the group
        // members screen, and without one straight to the code creation screen.
        dialog.setCallBack((money, type) -> {
            if (!StringUtil.isEmpty(courseId)){
                startActivity(new Intent(PromoCodeActivity.this,GroupMembersActivity.class).putExtra("courseId",courseId)
                        .putExtra("money",money)
                        .putExtra("type",type).putExtra("group_id",groupId));
            }else {
                startActivity(new Intent(PromoCodeActivity.this,CreatePromoCodeActivity.class).putExtra("group_id",groupId)
                        .putExtra("money",money)
                        .putExtra("type",type).putExtra("group_id",groupId));
            }
        });

        dialog.show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mVpPromoCode.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
