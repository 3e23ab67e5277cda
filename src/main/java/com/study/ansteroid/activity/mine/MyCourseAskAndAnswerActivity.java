/*
 * Shows question-and-answer tabs, "my questions" and "my collections", preceded by "my answers"
 * when the intent's type extra marks the user as a lecturer. For a lecturer, a pos extra chooses
 * the tab opened first. initView builds titles and fragments and gives the ViewPager a
 * FragmentPagerAdapter over them. initMagicIndicator then binds a tab strip to the pager.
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
import com.study.ansteroid.fragment.mine.DifferentCourseAskAnswerFragment;
import com.study.ansteroid.fragment.mine.MyAnswerFragment;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.networklirary.base.fragment.BaseFragment;

import io.rong.callkit.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyCourseAskAndAnswerActivity extends TitleBarActivity {
    private MagicIndicator indicator;
    private ViewPager mViewpager;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private boolean isLecturer;
    /**
     * Stays 0 unless a lecturer intent supplies it; -1, the value of a missing extra, leaves the
     * pager on its first page.
     */
    private int pos;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("知识问答");
        // The boolean extra named type marks a lecturer; when absent it reads false.
        isLecturer = getIntent().getBooleanExtra("type", false);
        if (isLecturer) {
            pos = getIntent().getIntExtra("pos", -1);
        }
        initView();
    }

    private void initView() {
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        // Putting the answers tab first shifts every later tab one index to the right for
        // lecturers, which pos must account for.
        if(isLecturer){
            titles.add("我的回答");
            fragments.add(MyAnswerFragment.getInstance(3));
        }
        titles.add("我的提问");
        titles.add("我的收藏");
        // Instances 1 and 2 back the questions and collections tabs, following
        // MyAnswerFragment.getInstance(3) when the user is a lecturer.
        for (int i = 1; i < 3; i++)
            fragments.add(DifferentCourseAskAnswerFragment.getInstance(i));
        fragments.add(new MyCollectionCourseFragment());
        fragments.add(new MyCollectionKnowleddgeFragment());
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // Pages are counted by titles, so getItem is only asked for indexes below
                // titles.size().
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
        mViewpager.setOffscreenPageLimit(titles.size());
        // Runs after setAdapter because a ViewPager ignores setCurrentItem while it has no
        // adapter. Example: a lecturer intent with pos 2 opens on the collections tab.
        if(pos!=-1)
            mViewpager.setCurrentItem(pos);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        indicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new AppCommonNavigatorAdapter(titles, mViewpager));
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, mViewpager);
    }

    @Override
    public int getContentViewResId() {
        return com.study.ansteroid.R.layout.activity_course_ask_and_answer;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }
}
