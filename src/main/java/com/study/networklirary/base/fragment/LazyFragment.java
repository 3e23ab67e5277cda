/*
 * Lazily builds a fragment's view. onCreateView returns an empty FrameLayout holder and calls
 * onCreateViewLazy only if the fragment is already visible; otherwise setUserVisibleHint creates
 * it the first time the fragment becomes visible. isInit records that the lazy view exists, and
 * isStart that a start hook ran without a matching stop. Lifecycle callbacks and visibility
 * changes both update them, so start and stop stay paired. Resume, pause and destroy-view hooks
 * are forwarded only after lazy creation.
 */
package com.study.networklirary.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 类描述：懒加载Fragment，界面在第一次对用户可见时才创建(onCreateViewLazy)，并据可见性转发生命周期回调
 */

public class LazyFragment extends Fragment {

    /**
     * The host activity, set in onAttach.
     */
    protected Activity mContext;
    /**
     * Saved in onCreateView for setContentView(int); null before the first view is created.
     */
    protected LayoutInflater inflater;
    /**
     * Created in onCreateView and returned as the fragment's view; the layout is inflated into it.
     */
    private FrameLayout contentView;
    /**
     * The state given to onCreateView, kept so that a later lazy creation gets the same bundle.
     */
    private Bundle savedInstanceState;
    /**
     * True from lazy creation until onDestroyView; it gates every lazy hook except creation.
     */
    private boolean isInit = false;
    /**
     * True after onFragmentStartLazy until onFragmentStopLazy, which blocks a second start or a
     * stop without a start.
     */
    private boolean isStart = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedInstanceState = savedInstanceState;
        contentView = new FrameLayout(inflater.getContext());
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A fragment outside a ViewPager is always visible, so it is created at once.
        if (getUserVisibleHint()) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        }
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With no holder, before onCreateView or after onDestroyView, only super records the hint,
        // and onCreateView reads it later.
        if (contentView == null) {
            return;
        }
        if (isVisibleToUser && !isInit) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
            // If the page becomes visible while already resumed, onResume passed without a lazy
            // hook, so the resume hook is sent here to keep the order create, resume, start.
            if (isResumed()) {
                onResumeLazy();
            }
        }
        // Start and stop follow visibility only while resumed; otherwise onStart and onStop handle
        // them. For example, swiping away from a resumed page sets the hint to false while isStart
        // is true, so the stop hook runs once, and onStop later finds isStart false and skips it.
        if (isInit && isResumed()) {
            if (isVisibleToUser && !isStart) {
                isStart = true;
                onFragmentStartLazy();
            } else if (!isVisibleToUser && isStart) {
                isStart = false;
                onFragmentStopLazy();
            }
        }
    }

    public void setContentView(@LayoutRes int layoutResID) {
        // Must be called while the view exists, between onCreateView and onDestroyView, because
        // contentView is null outside that span; it replaces whatever the holder had.
        contentView.removeAllViews();
        inflater.inflate(layoutResID, contentView, true);
    }

    public void setContentView(View view) {
        contentView.removeAllViews();
        contentView.addView(view);
    }

    public View getContentView() {
        return contentView;
    }

    public <T extends View> T findViewById(int id) {
        // Returns null once the view is gone, instead of failing.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requiring the visible hint keeps a hidden pager page from being started by the host's
        // onStart.
        if (isInit && !isStart && getUserVisibleHint()) {
            isStart = true;
            onFragmentStartLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause fire for any created page, even one that is not visible; only start and
        // stop follow visibility.
        if (isInit) {
            onResumeLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInit) {
            onPauseLazy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isInit && isStart) {
            isStart = false;
            onFragmentStopLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        // Reset so that a recreated view goes through lazy creation again; isStart is normally
        // already false, since onStop runs before onDestroyView.
        isInit = false;
        contentView = null;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    /**
     * 对用户可见且已启动
     */
    protected void onFragmentStartLazy() {
    }

    protected void onFragmentStopLazy() {
    }

    protected void onDestroyViewLazy() {
    }
}
