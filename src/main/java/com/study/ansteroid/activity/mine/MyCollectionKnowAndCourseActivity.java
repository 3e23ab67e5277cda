/*
 * Shows the user's collections in two swipeable tabs, courses and knowledge base, with a
 * MagicIndicator tab strip over a ViewPager. initView fills titles and fragments in matching order
 * and gives the pager a FragmentPagerAdapter that reads both lists by position. initMagicIndicator
 * then binds the strip to the pager so taps and swipes stay in step.
 */
package com.study.ansteroid.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.study.ansteroid.adapter.AppCommonNavigatorAdapter;
import com.study.ansteroid.fragment.community.MyCollectionCourseFragment;
import com.study.ansteroid.fragment.community.MyCollectionKnowleddgeFragment;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.networklirary.base.fragment.BaseFragment;

import io.rong.callkit.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 我的收藏
 */
public class MyCollectionKnowAndCourseActivity extends TitleBarActivity {

    private MagicIndicator indicator;
    private ViewPager mViewpager;
    /**
     * Parallel to titles: page i shows fragments.get(i) under titles.get(i), so both lists must
     * keep the same order and size.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("我的收藏");
        initView();
    }

    private void initView() {
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        titles.add("课程");
        titles.add("知识库");
        fragments.add(new MyCollectionCourseFragment());
        fragments.add(new MyCollectionKnowleddgeFragment());
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // The page count comes from titles, so every title needs a fragment at the same
                // index or getItem fails.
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
        };
        mViewpager.setAdapter(adapter);
        // With the limit equal to the page count, both pages are kept rather than destroyed when
        // off screen.
        mViewpager.setOffscreenPageLimit(titles.size());
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        indicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs to fill the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new AppCommonNavigatorAdapter(titles, mViewpager));
        indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page changes to the indicator so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(indicator, mViewpager);
    }

    @Override
    public int getContentViewResId() {
        // View ids above are read through io.rong.callkit.R, while the layout is named through the
        // app's own R class.
        return com.study.ansteroid.R.layout.activity_collection_know_and_course;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }
}
