/*
 * Binds the views of the group ranking screen's layout to fields of GroupRankingListActivity and
 * routes clicks on the two number text views to its onViewClicked. The constructors look up every
 * required id under a root view, cast it to the field's type and store it, keeping the two
 * clickable views so their listeners can be removed later. unbind reverses all of this and may run
 * only once per binding.
 */
package com.study.ansteroid.activity.community;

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

public class GroupRankingListActivity_ViewBinding implements Unbinder {
  private GroupRankingListActivity target;

  private View viewTvNumber;
  private View viewTvSecondNum;

  @UiThread
  public GroupRankingListActivity_ViewBinding(GroupRankingListActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupRankingListActivity_ViewBinding(final GroupRankingListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if the id is absent, so a
    // layout without tv_number breaks binding at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_number, "field 'mTvNumber' and method 'onViewClicked'");
    target.mTvNumber = Utils.castView(view, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    // Kept so unbind can detach the click listener from this exact view.
    viewTvNumber = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both number views share one handler, so onViewClicked must tell them apart by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.tv_second_num, "field 'mTvSecondNum' and method 'onViewClicked'");
    target.mTvSecondNum = Utils.castView(view, R.id.tv_second_num, "field 'mTvSecondNum'", TextView.class);
    viewTvSecondNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the apilibrary resource class rather than the app's own R.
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
    GroupRankingListActivity target = this.target;
    // A second unbind finds target already null and throws, which keeps double release visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer points at the activity even while the fields below
    // are being reset.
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

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // it after unbind.
    viewTvNumber.setOnClickListener(null);
    viewTvNumber = null;
    viewTvSecondNum.setOnClickListener(null);
    viewTvSecondNum = null;
  }
}
