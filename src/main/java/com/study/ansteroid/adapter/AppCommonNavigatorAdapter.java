/*
 * Supplies the tab titles and the underline for a MagicIndicator CommonNavigator that follows a
 * ViewPager. getCount sizes the tab strip from the titles list, which must not be null.
 * getTitleView builds one colour-fading title per index, and clicking a title moves the pager to
 * that index. getIndicator builds the line that slides under the selected title.
 */
package com.study.ansteroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class AppCommonNavigatorAdapter extends CommonNavigatorAdapter {
    private List<String> titles;
    private ViewPager viewpager;

    public AppCommonNavigatorAdapter(List<String> titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewpager = viewPager;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The text fades from grey to the accent colour as its page becomes selected; the
        // indicator uses the same accent.
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#FF999999"));
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#FFFBB400"));
        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        colorTransitionPagerTitleView.setText(titles.get(index));
        colorTransitionPagerTitleView.setOnClickListener(view -> {
            viewpager.setCurrentItem(index);
        });
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // In wrap-content mode the line is as wide as the title text, not the whole tab.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setColors(Color.parseColor("#FFFBB400"));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
        // The height is given in pixels, unlike the corner radius above, which is converted from 3
        // dp.
        indicator.setLineHeight(4);
        // The two ends of the line follow different curves during a swipe, one speeding up and one
        // slowing sharply (factor 9), so the line stretches between tabs before settling.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(9f));
        return indicator;
    }
}
