/*
 * Shows a three-tab ranking screen and lets the user pick a ranking period from a drop-down popup.
 * init fills the tab titles and attaches a pager adapter that builds each page from the current
 * type and a one-based tab index. It then wires a MagicIndicator tab strip to the same pager and
 * sets up the title-bar controls. The shared type field is read when a page is first built. The
 * popup items rewrite that field and post the new value on the EventBus tag ranking_list_switch.
 */
package com.study.ansteroid.activity.index;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.study.ansteroid.adapter.AppCommonNavigatorAdapter;
import com.study.ansteroid.fragment.index.DifferentRankingListFragment;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.SizeUtils;

import io.rong.callkit.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.simple.eventbus.EventBus;

public class AllGroupRankingListActivity extends TitleBarActivity {


    @BindView(com.study.ansteroid.R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Tab labels for the asteroid, lecturer and course rankings; getCount, getPageTitle and the
     * navigator adapter all read this list, so it must be filled before they are attached.
     */
    private List<String> titles = new ArrayList<>();
    private TextView mTvRightText;
    /**
     * Created on the first showPopupWindow call and reused afterwards; the three item text views
     * below are only assigned at that point.
     */
    private PopupWindow popupWindow;
    private TextView mCourseSetting;
    private TextView mCoursePromoCode;
    private TextView mCourseStudents;
    private ImageView mIvRightImage;
    /**
     * Ranking period code as set by the popup items: 1 weekly, 2 monthly, 3 quarterly. Each page
     * built by getItem receives the value current at that moment.
     */
    public int type=3;

    @Override
    public int getContentViewResId() {
        return com.study.ansteroid.R.layout.activity_all_group_ranking_list;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setAppTitlebarTitle("排行榜");
        // Titles go in before setAdapter, since the pager, the offscreen limit and the indicator
        // all size themselves from this list.
        titles.add("小行星");
        titles.add("讲师");
        titles.add("课程");
        mViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Tab positions are shifted to start at one, so tab 0 asks for list 1 and tab 2
                // for list 3.
                return DifferentRankingListFragment.getInstance(type, position + 1);
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // A limit equal to the tab count (3) is more than the two neighbours any page can have, so
        // no page is torn down while switching tabs.
        mViewpager.setOffscreenPageLimit(titles.size());
        // Runs after setAdapter so the indicator is bound to a pager that already has its adapter.
        initMagicIndicator();
        initView();
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        // Supplies the right_text and right_img views that initView looks up.
        return com.study.ansteroid.R.layout.title_bar_right_text_img;
    }

    private void initView() {
        mTvRightText = findViewById(com.study.ansteroid.R.id.right_text);
        mIvRightImage = findViewById(com.study.ansteroid.R.id.right_img);
        mTvRightText.setText("周榜");
        mTvRightText.setTextColor(Color.parseColor("#999999"));
        mIvRightImage.setImageResource(com.study.ansteroid.R.mipmap.icon_down);
        // The label and the arrow both open the same popup.
        mTvRightText.setOnClickListener(view -> showPopupWindow());
        mIvRightImage.setOnClickListener(view -> showPopupWindow());
        // Both controls start hidden, so the popup cannot be opened through them until they are
        // made visible.
        mTvRightText.setVisibility(View.INVISIBLE);
        mIvRightImage.setVisibility(View.INVISIBLE);

    }

    private void initMagicIndicator() {
        indicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the indicator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new AppCommonNavigatorAdapter(titles, mViewpager));
        indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(indicator, mViewpager);
    }

    private void showPopupWindow() {
        // Builds the popup only once; later calls go straight to showing it.
        if (popupWindow == null) {
            View view = View.inflate(this, com.study.ansteroid.R.layout.popup_course_setting, null);
            // Fixed 100 by 110 dp size; the last argument makes the window focusable so it takes
            // input while open.
            popupWindow = new PopupWindow(view, SizeUtils.dp2px(100), SizeUtils.dp2px(110), true);
            mCourseSetting = view.findViewById(com.study.ansteroid.R.id.course_setting);
            mCourseSetting.setText("周榜");
            mCoursePromoCode = view.findViewById(com.study.ansteroid.R.id.course_promo_code);
            mCoursePromoCode.setText("月榜");
            mCourseStudents = view.findViewById(com.study.ansteroid.R.id.course_students);
            mCourseStudents.setText("季榜");
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // A background combined with outside-touchable lets a tap outside the window dismiss
            // the popup.
            popupWindow.setBackgroundDrawable(getResources().getDrawable(com.study.ansteroid.R.mipmap.app_transparency_icon));
            // Each item updates the right label, stores its matching type, posts it under the
            // ranking_list_switch tag and closes the popup.
            mCourseSetting.setOnClickListener(v -> {
                mTvRightText.setText("周榜");
                type=1;
                EventBus.getDefault().post(type,"ranking_list_switch");
                popupWindow.dismiss();

            });
            mCoursePromoCode.setOnClickListener(v -> {
                mTvRightText.setText("月榜");
                type=2;
                EventBus.getDefault().post(type,"ranking_list_switch");
                popupWindow.dismiss();
            });
            mCourseStudents.setOnClickListener(v -> {
                type=3;
                mTvRightText.setText("季榜");
                EventBus.getDefault().post(type,"ranking_list_switch");
                popupWindow.dismiss();
            });
        }
        // Drops the popup below the arrow image, shifted down by 18 pixels.
        popupWindow.showAsDropDown(mIvRightImage, 0, 18);

    }

}
