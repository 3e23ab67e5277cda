/*
 * Shows the user's topics on two tabs, "我建立的" and "我加入的", each hosting a TopicFragment inside a
 * ViewPager that drives a PagerSlidingTabStrip. init first builds the pager and the back button,
 * then checks the RongIM connection. If the status is anything other than CONNECTED, it asks
 * SealAppContext to connect using the token held by AsteroidApplication. The titles array sets the
 * tab labels, the page count and the offscreen limit, so all three follow its length.
 */
package com.study.ansteroid.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.fragment.mine.TopicFragment;
import com.study.ansteroid.helper.SealAppContext;
import com.study.networklirary.base.activity.MBaseActivity;
import com.study.viewlibrary.viewpagerindicator.PagerSlidingTabStrip;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * *我的主题
 */
public class MyTopicActivity extends MBaseActivity {
    private PagerSlidingTabStrip mTopicIndicator;
    private ViewPager mTopicViewPager;
    private ImageView mIvSearch, mIvBack;
    /**
     * Tab order matters: getItem maps position 0 to the first title and every other position to
     * the second.
     */
    private String[] titles = new String[]{"我建立的", "我加入的"};

    @Override
    public void init(Bundle savedInstanceState) {
        initView();
        // Any state other than CONNECTED triggers connect, including states where a connection may
        // already be in progress.
        if (RongIM.getInstance().getCurrentConnectionStatus()
                != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            SealAppContext.getInstance().connect(getApplicationContext(), AsteroidApplication.getRongToken());
        }
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTopicIndicator = findViewById(R.id.topic_indicator);
        mIvSearch = findViewById(R.id.iv_search);
        mTopicViewPager = findViewById(R.id.topic_viewPager);
        mIvBack.setOnClickListener(v -> finish());
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Position 0 ("我建立的") creates the fragment with argument 2, and every other
                // position uses 1.
                return TopicFragment.getInstance(i == 0 ? 2 : 1);
            }

            @Override
            public int getCount() {
                // The page count follows the titles, but getItem gives any position other than 0
                // the same argument, so a third title would repeat the second tab's content.
                return titles.length;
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
                return titles[position];
            }
        };
        mTopicViewPager.setAdapter(adapter);
        mTopicIndicator.setViewPager(mTopicViewPager);
        // A limit equal to the number of tabs keeps both fragments alive, so switching tabs does
        // not rebuild them.
        mTopicViewPager.setOffscreenPageLimit(titles.length);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_my_topic;
    }
}
