/*
 * Forwards each lazy lifecycle callback from LazyFragment to a matching onMBase* hook, always
 * after the parent's version has run. The forwarding methods are final, so subclasses cannot skip
 * the parent call and must override the empty hooks instead.
 */
package com.study.networklirary.base.fragment;

import android.os.Bundle;

/**
 * 类描述：将LazyFragment的懒加载生命周期回调转发到onMBase*系列方法，子类重写onMBase*方法即可
 */

public class MotherFragment  extends LazyFragment {

    //region lazy lifecycle

    @Override
    @Deprecated
    protected final void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        onMBaseFragmentStart();
    }

    @Override
    @Deprecated
    protected final void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        onMBaseFragmentStop();
    }

    @Override
    @Deprecated
    protected final void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        onMBaseCreateView(savedInstanceState);
    }

    @Override
    @Deprecated
    protected final void onResumeLazy() {
        super.onResumeLazy();
        onMBaseResume();
    }

    @Override
    @Deprecated
    protected final void onPauseLazy() {
        super.onPauseLazy();
        onMBasePause();
    }

    @Override
    @Deprecated
    protected final void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        onMBaseDestroyView();
    }

    //endregion

    protected void onMBaseFragmentStart(){

    }

    protected void onMBaseFragmentStop(){

    }

    /**
     * Empty by default. Subclasses such as BaseFragment call super first and then do their view
     * setup here.
     */
    protected void onMBaseCreateView(Bundle savedInstanceState) {
    }

    protected void onMBaseResume() {

    }

    protected void onMBasePause() {
    }

    protected void onMBaseDestroyView() {
    }

}
