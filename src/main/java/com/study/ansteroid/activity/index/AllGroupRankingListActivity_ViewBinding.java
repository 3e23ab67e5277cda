/*
 * Binds the indicator and view-pager fields of AllGroupRankingListActivity to views found under a
 * root view, and clears them again on unbind.
 */
package com.study.ansteroid.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.callkit.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AllGroupRankingListActivity_ViewBinding implements Unbinder {
  private AllGroupRankingListActivity target;

  @UiThread
  public AllGroupRankingListActivity_ViewBinding(AllGroupRankingListActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllGroupRankingListActivity_ViewBinding(AllGroupRankingListActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.indicator = Utils.findRequiredViewAsType(source, com.study.ansteroid.R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllGroupRankingListActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.mViewpager = null;
  }
}
