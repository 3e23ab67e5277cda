/*
 * Serves a fixed list of Fragment pages to a ViewPager by position, and takes the page count from
 * the list size.
 */
package com.study.ansteroid.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over the course tab's pages.
 */
public class CourseFragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public CourseFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's own instance for that position rather than creating a new one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
