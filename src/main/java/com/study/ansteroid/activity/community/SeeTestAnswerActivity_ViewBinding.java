/*
 * Finds the activity's views by id under the given root, stores them in its fields, and routes
 * clicks on the share view to onViewClicked. unbind reverses this by nulling those fields and
 * removing the listener. The one-argument constructor searches the window's decor view, so it
 * needs the content view to be set already. unbind works only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.study.ansteroid.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.ansteroid.R;

public class SeeTestAnswerActivity_ViewBinding implements Unbinder {
    private SeeTestAnswerActivity target;

    /**
     * Kept so that unbind can detach the click listener later.
     */
    private View shareView;

    @UiThread
    public SeeTestAnswerActivity_ViewBinding(SeeTestAnswerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeeTestAnswerActivity_ViewBinding(final SeeTestAnswerActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has the wrong
        // type.
        target.mTvTestName = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'mTvTestName'", TextView.class);
        target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
        target.mListTest = Utils.findRequiredViewAsType(source, R.id.list_test, "field 'mListTest'", RecyclerView.class);
        // 注意这里对view做了一层强转
        shareView = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
        target.mTvShare = Utils.castView(shareView, R.id.tv_share, "field 'mTvShare'", TextView.class);
        // 同时还要给view设置监听方法
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // The debouncing listener drops repeat taps that arrive before it re-enables
                // itself.
                target.onViewClicked();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        SeeTestAnswerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later call hits the check above.
        this.target = null;

        target.mTvTestName = null;
        target.mTvIntroduction = null;
        target.mListTest = null;
        target.mTvShare = null;
        // Removing the listener drops its reference to the activity.
        shareView.setOnClickListener(null);
        shareView = null;

    }
}
