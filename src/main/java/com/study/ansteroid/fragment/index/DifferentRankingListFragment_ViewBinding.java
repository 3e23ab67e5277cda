/*
 * Butter Knife binding for DifferentRankingListFragment. The constructor looks up each view by id
 * in the inflated source view and assigns it to the matching fragment field. It routes clicks on
 * the two metric tabs to onViewClicked. unbind clears every field and detaches both click
 * listeners, and it can run only once per binding.
 */
package com.study.ansteroid.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.ansteroid.R;

public class DifferentRankingListFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; the null check there makes a second unbind
     * throw.
     */
    private DifferentRankingListFragment target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the fragment
     * fields are nulled.
     */
    private View view2131297765;
    private View view2131297824;

    @UiThread
    public DifferentRankingListFragment_ViewBinding(final DifferentRankingListFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup: Butter Knife throws if the id is absent from the layout, and the
        // description string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_number, "field 'mTvNumber' and method 'onViewClicked'");
        target.mTvNumber = Utils.castView(view, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        view2131297765 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, then forwards to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_second_num, "field 'mTvSecondNum' and method 'onViewClicked'");
        target.mTvSecondNum = Utils.castView(view, R.id.tv_second_num, "field 'mTvSecondNum'", TextView.class);
        view2131297824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Resolved through com.study.apilibrary.R, matching the fragment's annotation.
        target.mTvTip = Utils.findRequiredViewAsType(source, com.study.apilibrary.R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mIvProximeAccessit = Utils.findRequiredViewAsType(source, R.id.img_proxime_accessit, "field 'mIvProximeAccessit'", ImageView.class);
        target.mTvProximeAccessitName = Utils.findRequiredViewAsType(source, R.id.tv_proxime_accessit_name, "field 'mTvProximeAccessitName'", TextView.class);
        target.mTvProximeAccessitNum = Utils.findRequiredViewAsType(source, R.id.tv_proxime_accessit_num, "field 'mTvProximeAccessitNum'", TextView.class);
        target.mIvTheFirst = Utils.findRequiredViewAsType(source, R.id.img_the_first, "field 'mIvTheFirst'", ImageView.class);
        target.mTvTheFirstName = Utils.findRequiredViewAsType(source, R.id.tv_the_first_name, "field 'mTvTheFirstName'", TextView.class);
        target.mTvTheFirstNum = Utils.findRequiredViewAsType(source, R.id.tv_the_first_num, "field 'mTvTheFirstNum'", TextView.class);
        target.mIvThird = Utils.findRequiredViewAsType(source, R.id.img_third, "field 'mIvThird'", ImageView.class);
        target.mTvThirdName = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'mTvThirdName'", TextView.class);
        target.mTvThirdNum = Utils.findRequiredViewAsType(source, R.id.tv_third_num, "field 'mTvThirdNum'", TextView.class);
        target.mRvRankingList = Utils.findRequiredViewAsType(source, R.id.ranking_list, "field 'mRvRankingList'", RecyclerView.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DifferentRankingListFragment target = this.target;
        // Guards against unbinding twice; target is nulled first so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNumber = null;
        target.mTvSecondNum = null;
        target.mTvTip = null;
        target.mTvDate = null;
        target.mIvProximeAccessit = null;
        target.mTvProximeAccessitName = null;
        target.mTvProximeAccessitNum = null;
        target.mIvTheFirst = null;
        target.mTvTheFirstName = null;
        target.mTvTheFirstNum = null;
        target.mIvThird = null;
        target.mTvThirdName = null;
        target.mTvThirdNum = null;
        target.mRvRankingList = null;
        target.sv = null;

        // The click listeners are removed as well as nulling the fields, so neither tab keeps a
        // reference to the fragment.
        view2131297765.setOnClickListener(null);
        view2131297765 = null;
        view2131297824.setOnClickListener(null);
        view2131297824 = null;
    }
}
