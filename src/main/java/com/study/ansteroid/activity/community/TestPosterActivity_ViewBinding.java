/*
 * Binds TestPosterActivity's annotated view fields for ButterKnife and clears them again on
 * unbind. Each lookup searches the given root view and fails when the id is absent or the view has
 * another type.
 */
package com.study.ansteroid.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.ansteroid.R;

public class TestPosterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private TestPosterActivity target;

  @UiThread
  public TestPosterActivity_ViewBinding(TestPosterActivity target) {
    // Uses the window's decor view as the search root, which covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestPosterActivity_ViewBinding(TestPosterActivity target, View source) {
    // Stored first so unbind can find the activity and check whether it is already cleared.
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mIvUserHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvFraction = Utils.findRequiredViewAsType(source, R.id.tv_fraction, "field 'mTvFraction'", TextView.class);
    target.mTvAccuracyRate = Utils.findRequiredViewAsType(source, R.id.tv_accuracy_rate, "field 'mTvAccuracyRate'", TextView.class);
    target.mTvDesignation = Utils.findRequiredViewAsType(source, R.id.tv_designation, "field 'mTvDesignation'", TextView.class);
    target.mTvBeat = Utils.findRequiredViewAsType(source, R.id.tv_beat, "field 'mTvBeat'", TextView.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // The poster root, whose drawing cache the activity uses for saving and sharing.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestPosterActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference lets the views be collected along with the activity.
    target.mTvTitle = null;
    target.mIvUserHead = null;
    target.mTvName = null;
    target.mTvFraction = null;
    target.mTvAccuracyRate = null;
    target.mTvDesignation = null;
    target.mTvBeat = null;
    target.mTvGroupName = null;
    target.mIvQrCode = null;
    target.mTvTip = null;
    target.constraintLayout = null;
  }
}
