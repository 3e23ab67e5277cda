/*
 * Banner carousel: a ViewPager fills the layout and a row of dots sits bottom-centre over it.
 * setPages stores the data and a holder creator, builds one dot per item and installs an adapter
 * that asks the creator for a new holder for each page. Selecting a page recolours the dots. start
 * posts a runnable on a Handler that moves one page on every DELAYED_TIME ms and wraps to the
 * first page; pause, also called on detach, removes that runnable.
 */
package com.study.viewlibrary.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:轮播图：ViewPager 加底部圆点指示器，start() 后每 3 秒翻到下一页，最后一页之后回到第一页
 */
public class MZBannerView<T> extends RelativeLayout {
    /**
     * Milliseconds before the first advance after start, and between each later advance.
     */
    private static final int DELAYED_TIME = 3000;

    private ViewPager mViewPager;
    private LinearLayout mIndicatorContainer;
    /**
     * Empty until setPages, so the adapter and the loop see zero pages; setPages replaces this
     * reference with the caller's list instead of copying it.
     */
    private List<T> mDatas = new ArrayList<>();
    private MZHolderCreator mHolderCreator;
    private BannerPageClickListener mBannerPageClickListener;
    /**
     * Bound to the constructing thread's looper, which is where the loop runnable runs.
     */
    private Handler mHandler = new Handler();
    /**
     * Keeps start from posting the runnable a second time, which would make the banner advance
     * twice per period.
     */
    private boolean mIsPlaying;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // With 3 pages on page 2, (2 + 1) % 3 = 0 goes back to the first page. With 0 or 1
            // pages it stays put but still reschedules itself until pause removes it.
            int count = mDatas.size();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            }
            mHandler.postDelayed(this, DELAYED_TIME);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = dp(10);
        addView(mIndicatorContainer, params);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Converts dp to pixels by screen density and truncates: 6 dp at density 2.0 gives 12 px, at
     * 1.5 gives 9 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * 设置数据和每页的视图
     */
    public void setPages(List<T> datas, MZHolderCreator mzHolderCreator) {
        mDatas = datas;
        mHolderCreator = mzHolderCreator;
        // Clears the old dots, so calling setPages again leaves exactly one dot per item.
        mIndicatorContainer.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            mIndicatorContainer.addView(dot, params);
        }
        // A new adapter on each call makes the ViewPager build its pages from the new list.
        mViewPager.setAdapter(new BannerPagerAdapter());
        // Colours the dots for the page already shown without waiting for a page change.
        updateIndicator(mViewPager.getCurrentItem());
    }

    /**
     * Gives each dot its own new oval drawable: white at position, half-transparent white
     * elsewhere. A position past the last dot leaves every dot dimmed.
     */
    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mIndicatorContainer.getChildAt(i).setBackground(drawable);
        }
    }

    /**
     * 开始自动轮播
     */
    public void start() {
        if (mIsPlaying) {
            return;
        }
        mIsPlaying = true;
        // The first advance comes DELAYED_TIME after start, not immediately.
        mHandler.postDelayed(mLoopRunnable, DELAYED_TIME);
    }

    /**
     * 暂停自动轮播
     */
    public void pause() {
        mIsPlaying = false;
        // The runnable only continues by reposting itself, so removing the pending post ends the
        // loop.
        mHandler.removeCallbacks(mLoopRunnable);
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 跳到第 position 页
     */
    public void setAdapterCurrent(int position) {
        mViewPager.setCurrentItem(position);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        mBannerPageClickListener = bannerPageClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop when the banner leaves the window; start has to be called again to
        // resume.
        pause();
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are identified by their root view, which instantiateItem returns.
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page instantiation gets a new holder. The cast is unchecked because the creator
            // field uses the raw type.
            MZViewHolder<T> holder = mHolderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerPageClickListener != null) {
                        // Reports the page index captured when this page was created.
                        mBannerPageClickListener.onPageClick(v, position);
                    }
                }
            });
            // bound after the page listener, so a listener the holder sets itself stands
            holder.onBind(container.getContext(), position, mDatas.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
