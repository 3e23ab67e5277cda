/*
 * Shows one group's punch data as two swipeable pages, today and total, under a tab strip. init
 * reads the group id from the launching Intent. initView then fills titles, attaches the pager
 * adapter and wires the share icon, and initMagicIndicator builds the tabs. Both adapters read
 * titles, so it must be filled before either is attached. The share icon opens
 * PunchDataShareActivity with the same group id.
 */
package com.study.ansteroid.activity.community

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import com.study.ansteroid.R
import com.study.ansteroid.fragment.community.DifferentPunchDataFragment
import com.study.networklirary.base.activity.TitleBarActivity

import java.util.ArrayList

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class PunchDataActivity : TitleBarActivity() {

    /**
     * Tab labels. Their count sets both the number of pages and the number of tabs, and list index
     * equals page index.
     */
    private var titles = ArrayList<String>()
    private lateinit var mIvShare: ImageView
    /**
     * Group id from the launching Intent, passed to each page fragment and to the share screen.
     */
    private var groupId = ""


    override fun init(savedInstanceState: Bundle?) {
        setAppTitlebarTitle("我的数据")
        // The launching Intent must carry a group_id string extra, since the value is stored in a
        // non-null String.
        groupId = intent.getStringExtra("group_id")
        // initView must run first because it fills titles, which initMagicIndicator reads for tab
        // count and labels.
        initView()
        initMagicIndicator()
    }

    private fun initView() {
        mIvShare = findViewById(R.id.right_img)
        mIvShare.setImageResource(R.mipmap.kc_icon_fenxiang)
        mIvShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(
                    Intent(this@PunchDataActivity, PunchDataShareActivity::class.java)
                        .putExtra("group_id", groupId)
                )
            }
        })
        titles.add("今日")
        titles.add("总计")
        val adapter: FragmentPagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment? {
                // Fragments number pages from 1, so position 0 (今日) becomes 1 and position 1 (总计)
                // becomes 2.
                return DifferentPunchDataFragment.getInstance(groupId, position + 1)
            }

            override fun getCount(): Int {
                return titles.size
            }

            // Delegates unchanged; FragmentPagerAdapter detaches the fragment rather than removing
            // it.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                super.destroyItem(container, position, `object`)
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles.get(position)
            }
        }
        findViewById<ViewPager>(R.id.viewpager).setAdapter(adapter)
        // A limit equal to the page count (2) keeps both pages alive after first load, so
        // switching tabs does not rebuild them.
        findViewById<ViewPager>(R.id.viewpager).setOffscreenPageLimit(titles.size)
    }

    private fun initMagicIndicator() {
        findViewById<MagicIndicator>(R.id.magic_indicator).setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdjustMode(true)
        commonNavigator.setScrollPivotX(0.65f)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#FF999999")
                simplePagerTitleView.selectedColor = Color.parseColor("#FFFBB400")
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Tapping a tab moves the pager to the page with the same index, since
                        // tabs and pages share titles' order.
                        findViewById<ViewPager>(R.id.viewpager).currentItem = index
                    }
                })
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 1
                indicator.setColors(Color.parseColor("#FFFBB400"))
                // The radius is converted from 3dp to pixels, while lineHeight below is a raw
                // pixel value.
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineHeight = 4f
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(9.0f)
                return indicator
            }


        })
        findViewById<MagicIndicator>(R.id.magic_indicator).setNavigator(commonNavigator)
        // Binding forwards the pager's scroll and selection events to the indicator, so tab
        // colours and the line follow swipes.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magic_indicator),
            findViewById<ViewPager>(R.id.viewpager)
        )
    }

    override fun onCreateAppTitlebarCustomView(): Int {
        return R.layout.title_bar_right_img
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_punch_data
    }
}
