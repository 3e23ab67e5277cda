/*
 * Shows a full-screen guide pager built from the GuideResponse in the "response" intent extra. The
 * pages are fed to MZBannerView. A page-change listener tracks whether the last page is selected
 * and what the scroll state is. It shows the enter button on the last page and opens
 * LoginNewActivity when the user swipes past the end. Tapping the enter button also opens login
 * and finishes.
 */
package com.study.ansteroid.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.adapter.GuideBannerAdapter;
import com.study.entitylibrary.login.GuideResponse;
import com.study.viewlibrary.viewpager.MZBannerView;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

    private MZBannerView mBannerNormal;

    private List<GuideResponse.DataBean> datas = new ArrayList<>();
    private TextView mTvInto;
    private GuideResponse data;
    /**
     * Set false when a drag starts and true once the pager settles. A drag on the last page that
     * reaches idle without settling means the user pulled past the end.
     */
    private boolean misScrolled;
    private boolean isLastPage = false;  // 是否为最后一页
    private boolean isDragPage = false;  // 是否拖拽到了下一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_guide);
        // Read before initData, which takes the page list from it.
        data = (GuideResponse) getIntent().getSerializableExtra("response");
        initView();
        initData();
    }

    private void initView() {
        mBannerNormal = findViewById(R.id.banner_normal);
        mTvInto = findViewById(R.id.tv_into);
        mBannerNormal.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The button shows only while the last page is selected, the scroll state is 2 and
                // the pixel offset i1 is 0; every other scroll callback hides it.
                if (isLastPage && isDragPage && i1 == 0) {
                    mTvInto.setVisibility(View.VISIBLE);
                } else {
                    mTvInto.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageSelected(int i) {
                isLastPage = i == (datas.size() - 1);  // 判断是否为最后一页
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 2 is the settling state, so isDragPage is true only while the pager
                // settles.
                isDragPage = state == 2;  // 判断是否为拖拽所致
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        misScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        misScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // viewpager滚动结束
                        // 如果已经到达数据集合的最后一页,再次向左滑动,结束当前页面
                        if (mBannerNormal.getViewPager().getCurrentItem() == mBannerNormal.getViewPager().getAdapter().getCount() - 1 && !misScrolled) {
                            startActivity(new Intent(GuideActivity.this, LoginNewActivity.class));
                            finish();
                        }
                        // Reset to true after idle, so a later idle without a fresh drag does not
                        // leave the screen.
                        misScrolled = true;
                        break;
                }
            }
        });
        mTvInto.setOnClickListener(view -> {
            startActivity(new Intent(GuideActivity.this, LoginNewActivity.class));
            finish();
        });
    }

    private void initData() {
        datas = data.data;
        // With an empty list the banner is never given pages.
        if (datas.size() > 0) {
            mBannerNormal.setPages(datas, () -> new GuideBannerAdapter());
            mBannerNormal.setIndicatorVisible(false);
        }
    }
}
