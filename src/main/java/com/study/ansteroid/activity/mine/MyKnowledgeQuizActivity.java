/*
 * Hosts three tabbed pages of quiz questions for one course: waiting for an answer, answered and
 * hidden. init reads the course id and name from the launching intent and uses the name as the
 * title. initView then builds one fragment per tab with that course id and binds the fragments to
 * a ViewPager and TabLayout.
 */
package com.study.ansteroid.activity.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.study.ansteroid.R;
import com.study.ansteroid.fragment.mine.DifferentQuizKnowledgeFragment;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.networklirary.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyKnowledgeQuizActivity extends TitleBarActivity{

    private TabLayout mTabLayout;
    private ViewPager mViewpager;
    /**
     * Kept in step with titles: the pager asks fragments.get(position) for each title position, so
     * both lists must keep the same length and order.
     */
    private ArrayList<BaseFragment> fragments= new ArrayList<>();
    private List<String> titles=new ArrayList<>();
    private String courseId;
    private String courseName;
    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_myknowledge_quiz;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
        setAppTitlebarTitle(courseName);
        initView();
    }
    private void initView() {
        mTabLayout=(TabLayout)findViewById(R.id.tab_layout);
        mViewpager = (ViewPager)findViewById(R.id.viewpager);
       titles.add("待我回答");
       titles.add("已经回答");
       titles.add("屏蔽回答");
       // The loop passes types 1, 2 and 3, which line up with the three titles in order; every
       // fragment gets the same courseId.
       for(int i=1;i<4;i++){
            fragments.add(DifferentQuizKnowledgeFragment.getInstance(i,courseId));
       }
        FragmentPagerAdapter fragmentPagerAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance instead of creating a new one, so each tab keeps
                // the fragment made in the loop above.
                return fragments.get(position);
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
        };
       // With the offscreen limit set to the tab count below, all three fragments stay alive while
       // the user switches tabs.
       mViewpager.setAdapter(fragmentPagerAdapter);
        mTabLayout.setupWithViewPager(mViewpager);
       // 设置缓存数量
       mViewpager.setOffscreenPageLimit(titles.size());
    }

}
