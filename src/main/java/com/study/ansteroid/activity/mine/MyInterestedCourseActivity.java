/*
 * Shows interested courses, but builds no tabs until a server check of the user's group role
 * returns. intiData calls checkGroupRole, sets isGroupOwner when hasGroup is 1, and only then
 * calls initView. Until that reply the pager stays empty, and if the check fails it is never set
 * up. Owners get a members page and a visible tab strip; others get a single page with the strip
 * hidden. The role is also passed into MyInterestedCourseFragment.getInstance.
 */
package com.study.ansteroid.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.study.ansteroid.adapter.AppCommonNavigatorAdapter;
import com.study.ansteroid.fragment.mine.GroupMemberInterestedCourseFragment;
import com.study.ansteroid.fragment.mine.MyInterestedCourseFragment;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.mine.CheckGroupRoleResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.ToastUtils;

import io.rong.callkit.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyInterestedCourseActivity extends TitleBarActivity {
    private MagicIndicator indicator;
    private ViewPager mViewpager;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * False until the role reply arrives; initView reads it only after the reply sets it.
     */
    private boolean isGroupOwner = false;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("感兴趣课程");
        // Views are not set up here; initView waits for the role check's reply.
        intiData();
    }

    private void initView() {
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        // Order matters: the "mine" page is always appended last, so it sits at index 1 for an
        // owner and at 0 otherwise.
        if (isGroupOwner) {
            titles.add("群员");
            fragments.add(new GroupMemberInterestedCourseFragment());
            indicator.setVisibility(View.VISIBLE);
        } else {
            // A single page needs no tabs, so the strip is hidden, though initMagicIndicator still
            // configures it.
            indicator.setVisibility(View.GONE);
        }
        titles.add("我的");
        // The same role flag is handed to the "mine" page.
        fragments.add(MyInterestedCourseFragment.getInstance(isGroupOwner));

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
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
        mViewpager.setAdapter(adapter);
        // Keeps every page, one or two, alive when off screen.
        mViewpager.setOffscreenPageLimit(titles.size());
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

    private void intiData() {
        showWaitDialog();
        MineApi.checkGroupRole(new BaseCallback<CheckGroupRoleResponse>() {
            @Override
            public void onSuccess(CheckGroupRoleResponse response) {
                hideWaitDialog();
                // Only hasGroup equal to 1 makes the user an owner; any other value builds the
                // single-page layout.
                isGroupOwner = (response.data.hasGroup == 1);
                initView();
            }

            @Override
            public void onError(int code, String msg) {
                // initView is not called on failure, so no pages are added.
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    @Override
    public int getContentViewResId() {
        return com.study.ansteroid.R.layout.activity_my_interested_course;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return com.study.ansteroid.R.layout.title_bar_right_img;
    }
}
