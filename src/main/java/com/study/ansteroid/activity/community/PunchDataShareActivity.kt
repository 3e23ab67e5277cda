/*
 * Presents the same today and total punch-data pages for one group in a form meant for sharing,
 * with a tab strip bound to the pager. init reads the group id, initView fills titles and attaches
 * the pager adapter, and then initMagicIndicator builds the tabs from those titles. Tapping the
 * title bar's share icon opens a dialog that is created on first use. The dialog's choices are not
 * acted on here. Instead they are posted on EventBus under the share_img tag, carrying the chosen
 * WeChat target.
 */
package com.study.ansteroid.activity.community

import android.content.Context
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
import com.study.ansteroid.fragment.community.DifferentPunchDataShareFragment
import com.study.ansteroid.ui.ShareWxGoodFriendOrCircleOfFriendsDialog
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

import com.umeng.socialize.bean.SHARE_MEDIA

import org.simple.eventbus.EventBus

class PunchDataShareActivity : TitleBarActivity() {

    /**
     * Tab labels. Their size drives the page and tab counts, and their order matches page
     * positions.
     */
    private var titles = ArrayList<String>()
    private lateinit var mIvShare: ImageView
    /**
     * Null until the first share tap, then kept and reused for later taps.
     */
    private var shareDialog: ShareWxGoodFriendOrCircleOfFriendsDialog? = null
    /**
     * Group id from the launching Intent, handed to both page fragments.
     */
    private var groupId = ""

    override fun init(savedInstanceState: Bundle?) {
        setAppTitlebarTitle("打卡分享")
        // The launching Intent must carry a group_id string extra, as PunchDataActivity's share
        // icon supplies.
        groupId = intent.getStringExtra("group_id")
        // initView fills titles before initMagicIndicator reads them.
        initView()
        initMagicIndicator()
    }

    private fun initView() {
        mIvShare = findViewById(R.id.right_img)
        mIvShare.setImageResource(R.mipmap.kc_icon_fenxiang)
        mIvShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showShareDailog()
            }
        })
        titles.add("今日")
        titles.add("总计")
        val adapter: FragmentPagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment? {
                // Position 0 becomes 1 and position 1 becomes 2 for the share fragment of the same
                // group.
                return DifferentPunchDataShareFragment.getInstance(groupId, position + 1)
            }

            override fun getCount(): Int {
                return titles.size
            }

            // Delegates unchanged; FragmentPagerAdapter detaches the fragment instead of removing
            // it.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                super.destroyItem(container, position, `object`)
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles.get(position)
            }
        }
        findViewById<ViewPager>(R.id.viewpager).setAdapter(adapter)
        // With the limit equal to the page count (2), both share pages stay created after the
        // first load.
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
                        // A tab tap selects the page at the same index, since both come from
                        // titles.
                        findViewById<ViewPager>(R.id.viewpager).currentItem = index
                    }
                })
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 1
                indicator.setColors(Color.parseColor("#FFFBB400"))
                // 3dp is converted to pixels for the corner radius, whereas lineHeight is set in
                // raw pixels.
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineHeight = 4f
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(9.0f)
                return indicator
            }


        })
        findViewById<MagicIndicator>(R.id.magic_indicator).setNavigator(commonNavigator)
        // Keeps the indicator in step with the pager's scroll and page-selection events.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magic_indicator),
            findViewById<ViewPager>(R.id.viewpager)
        )
    }

    override fun onCreateAppTitlebarCustomView(): Int {
        return R.layout.title_bar_right_img
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_punch_data_share
    }

    fun showShareDailog() {
        // Only the first call builds the dialog and registers its callback; later calls reuse the
        // same instance.
        if (shareDialog == null) {
            shareDialog = ShareWxGoodFriendOrCircleOfFriendsDialog(this@PunchDataShareActivity)
            shareDialog?.setCallBack(object : ShareWxGoodFriendOrCircleOfFriendsDialog.CallBack {
                override fun shareGoodFriend() {
                    // Posts the chat-friend target with tag share_img. A subscriber registered for
                    // that tag and type does the actual sharing.
                    EventBus.getDefault().post(SHARE_MEDIA.WEIXIN, "share_img")
                }

                override fun shareCommunity() {
                    // Same tag, but with the WeChat Moments target.
                    EventBus.getDefault().post(SHARE_MEDIA.WEIXIN_CIRCLE, "share_img")
                }

                // Nothing to undo here; the cached dialog is kept for the next tap.
                override fun cancel() {

                }

            })
        }
        // Runs on every call, whether the dialog was just built or reused.
        shareDialog?.show()
    }
}
