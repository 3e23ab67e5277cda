/*
 * Builds the course screen: a collapsing toolbar with a search button over a tab bar and pager.
 * The screen starts with one study page and gains a course page once the server says the user has
 * a course. Tabs in the TabLayout and fragments in the adapter's list are kept in step by hand,
 * each tab paired with the fragment at the same index. Each start restores the last chosen page
 * and, while only the first page exists, asks the server again.
 */
package com.study.ansteroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.index.SearchCommunityActivity;
import com.study.ansteroid.adapter.CourseFragmentAdapter;
import com.study.ansteroid.fragment.course.MyCourseFragment;
import com.study.ansteroid.fragment.course.MyStudyFragment;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.course.IsCourseResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 课程
 */
public class CourseFragment extends BaseFragment {

    private AppBarLayout mAppbar;
    private CollapsingToolbarLayout mCtblBar;
    private ImageView mIvSearch;
    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private ViewPager mViewpager;
    /**
     * List shared with the adapter; its indexes must match tab indexes, so every tab added needs a
     * fragment added alongside it.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private CourseFragmentAdapter adapter;
    /**
     * Last tab position the user chose, reapplied to the pager on each start so the screen comes
     * back on the same page.
     */
    private int currPage;
    private boolean hasMyCourse = false;

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        setContentView(R.layout.fragment_course);
        initView();
    }

    private void initView() {
        mAppbar = findViewById(R.id.appbar);
        mCtblBar = findViewById(R.id.ctbl_bar);
        mToolbar = findViewById(R.id.toolbar);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewpager = findViewById(R.id.viewpager);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mIvSearch = findViewById(R.id.iv_search);
        mCtblBar.setTitle("课程");
        mIvSearch.setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchCommunityActivity.class)));
        mCtblBar.setExpandedTitleColor(getResources().getColor(R.color.color_333));
        mCtblBar.setCollapsedTitleTextColor(getResources()
                .getColor(R.color.color_333));
        mTabLayout.addTab(mTabLayout.newTab().setText("我的学习"));
        fragments.add(new MyStudyFragment());
        adapter = new CourseFragmentAdapter(getChildFragmentManager(), fragments);
        mViewpager.setAdapter(adapter);
        // Pager swipes move the tab indicator here; the tab listener below covers the other
        // direction, from tab taps to pager pages.
        mViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mViewpager.setOffscreenPageLimit(2);
        setTabWidth(mTabLayout, SizeUtils.dp2px(15));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currPage = tab.getPosition();
                mViewpager.setCurrentItem(currPage);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Asks the server whether the user has a course and, on a yes, appends the course tab and its
     * fragment together at index 1, then refreshes the adapter so the pager picks up the new page.
     * The size check in onMBaseFragmentStart is what stops this page being added again.
     */
    public void checkMyCourse() {
        CourseApi.checkCourseUse(new BaseCallback<IsCourseResponse>() {
            @Override
            public void onSuccess(IsCourseResponse response) {
                if (response.data.isHasCourse()) {
                    mTabLayout.addTab(mTabLayout.newTab()
                            .setText("我的课程"));
                    fragments.add(new MyCourseFragment());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.showShort(error);
            }
        });
    }


    @Override
    protected void onMBaseFragmentStart() {
        mViewpager.setCurrentItem(currPage);
        // A size of one means only the study page exists, so the course check repeats on each
        // start until the course page is present.
        if (fragments.size() <= 1) {
            checkMyCourse();
        }
    }

    /**
     * Shrinks each tab to its label width and puts the given padding, in pixels, after each tab.
     * The work is posted so it runs after the tab views exist; tabs added later, such as the
     * course tab, are not covered by this pass.
     */
    public static void setTabWidth(final TabLayout tabLayout, final int padding) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        // The label view is read from the tab's private field mTextView by
                        // reflection; if that field is missing, the exception ends the loop for
                        // all remaining tabs.
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = 0;
                        width = mTextView.getWidth();
                        // A zero width means the text has not been laid out yet, so it is measured
                        // with unspecified specs to get its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // With 15 dp passed in and two tabs, each tab is exactly as wide as its
                        // label, with no left margin and 15 dp after it.
                        params.width = width;
                        params.leftMargin = 0;
                        params.rightMargin = padding;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
