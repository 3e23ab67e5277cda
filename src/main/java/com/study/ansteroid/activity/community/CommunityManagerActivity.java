/*
 * Shows a community's members as swipeable tabs, and the set of tabs depends on the role passed in
 * the launching Intent. init reads the role and group id, fills the shared titles list, then
 * builds the pager. The pager's adapter reads that list for page count, page titles and the
 * arguments of each DifferentRoleFragment. The tab strip is attached after the adapter so it can
 * read those titles.
 */
package com.study.ansteroid.activity.community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.fragment.community.DifferentRoleFragment;
import com.study.ansteroid.ui.PromoCodeTipsDialog;
import com.study.entitylibrary.community.UserTypeBean;
import com.study.networklirary.base.activity.MBaseActivity;
import com.study.viewlibrary.view.NoScrollViewPager;
import com.study.viewlibrary.viewpagerindicator.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CommunityManagerActivity extends MBaseActivity {

    private NoScrollViewPager mVpManager;
    private ImageView mIvBack;
    private PagerSlidingTabStrip mNewsPagerIndicator;
    private ImageView mIvHelp;
    private String groupId;
    /**
     * Holds one entry per tab, with the tab title and the type value handed to its fragment. It is
     * filled once, before the adapter is created, and is read for the page count, the titles and
     * the fragment arguments.
     */
    private List<UserTypeBean> titles = new ArrayList<>();
    private int roleType = 0;

    @Override
    public void init(Bundle savedInstanceState) {
        // A missing "userType" extra defaults to 1, so the screen then shows the role-1 tab set.
        roleType = getIntent().getIntExtra("userType", 1);
        groupId = getIntent().getStringExtra("group_id");
        // getRoleData must run before initView, because the adapter built there takes its page
        // count from titles.
        getRoleData();
        initView();
    }

    /**
     * Role 1 yields tabs with types 3 and 2, and role 2 yields types 2 and 0. Any other role
     * leaves titles empty, so the adapter reports zero pages.
     */
    private void getRoleData() {
        if (roleType == 1) {//群主
            titles.add(new UserTypeBean("小群主", 3));
            titles.add(new UserTypeBean("管理员", 2));
        } else if (roleType == 2) {//管理员
            titles.add(new UserTypeBean("管理员", 2));
            titles.add(new UserTypeBean("用户", 0));
        }
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mNewsPagerIndicator = findViewById(R.id.news_pager_indicator);
        mVpManager = findViewById(R.id.vp_manager);
        mIvHelp = findViewById(R.id.iv_help);
        mVpManager.setNoScroll(true);
        mIvBack.setOnClickListener(v -> {
            finish();
        });
        mIvHelp.setOnClickListener(v -> {
            PromoCodeTipsDialog tipsDialog = new PromoCodeTipsDialog(CommunityManagerActivity.this);
            tipsDialog.setTipsText("");
            tipsDialog.show();

        });
        FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when no fragment exists yet for the
                // position. Each page receives the group id, its tab's type value and its title.
                return DifferentRoleFragment.getInstance(groupId, titles.get(position).type, titles.get(position).title);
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
                return titles.get(position).title;
            }
        };
        mVpManager.setAdapter(mFragmentPagerAdapter);
        mNewsPagerIndicator.setViewPager(mVpManager);
        // The offscreen limit equals the tab count, so with two tabs both fragments stay alive
        // once they have been created.
        mVpManager.setOffscreenPageLimit(titles.size());
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_community_manager;
    }

}
