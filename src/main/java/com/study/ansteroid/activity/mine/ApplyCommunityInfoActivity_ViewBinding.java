/*
 * Binds the ApplyCommunityInfoActivity layout's views into the activity's fields and sends clicks
 * on the activity start-time and end-time text views to the activity's onViewClicked. The
 * two-argument constructor looks up each view by id under a source root and fills the matching
 * field. It also keeps the two clickable views so that unbind can detach their listeners. unbind
 * nulls every field the constructor set, drops both listeners and can run only once per binding.
 */
package com.study.ansteroid.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.ansteroid.R;

public class ApplyCommunityInfoActivity_ViewBinding implements Unbinder {
  private ApplyCommunityInfoActivity target;

  private View view2131296384;

  private View view2131296382;

  @UiThread
  public ApplyCommunityInfoActivity_ViewBinding(ApplyCommunityInfoActivity target) {
    // Views are searched from the window's decor view, so the activity's layout must already be in
    // the window or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyCommunityInfoActivity_ViewBinding(final ApplyCommunityInfoActivity target,
      View source) {
    this.target = target;

    // Reused scratch variable for the two views that both fill a field and receive a click
    // listener.
    View view;
    // A required lookup throws if the id is absent or the view has the wrong type, and the quoted
    // text names the field in that error.
    target.mRbClose = Utils.findRequiredViewAsType(source, R.id.rb_close, "field 'mRbClose'", RadioButton.class);
    target.mRbDiscount = Utils.findRequiredViewAsType(source, R.id.rb_discount, "field 'mRbDiscount'", RadioButton.class);
    target.mRgMarketingType = Utils.findRequiredViewAsType(source, R.id.rg_marketing_type, "field 'mRgMarketingType'", RadioGroup.class);
    target.mEtDiscountPrice = Utils.findRequiredViewAsType(source, R.id.et_discount_price, "field 'mEtDiscountPrice'", EditText.class);
    // Found and cast in two steps because the same view is also kept for its listener; the
    // description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_act_start_time, "field 'mTvActStartTime' and method 'onViewClicked'");
    target.mTvActStartTime = Utils.castView(view, R.id.tv_act_start_time, "field 'mTvActStartTime'", TextView.class);
    view2131296384 = view;
    // The debouncing listener suppresses rapid repeated taps, so onViewClicked is not run twice
    // for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_act_end_time, "field 'mTvActEndTime' and method 'onViewClicked'");
    target.mTvActEndTime = Utils.castView(view, R.id.tv_act_end_time, "field 'mTvActEndTime'", TextView.class);
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mClMarketing = Utils.findRequiredViewAsType(source, R.id.cl_marketing, "field 'mClMarketing'", ConstraintLayout.class);
    target.mTvAssembleNumber = Utils.findRequiredViewAsType(source, R.id.tv_assemble_number, "field 'mTvAssembleNumber'", TextView.class);
    target.mEtAssembleNumber = Utils.findRequiredViewAsType(source, R.id.et_assemble_number, "field 'mEtAssembleNumber'", EditText.class);
    // This id comes from the apilibrary module's R class, not the app's own R.
    target.mVLine = Utils.findRequiredView(source, com.study.apilibrary.R.id.v_line, "field 'mVLine'");
    target.mRbAssemble = Utils.findRequiredViewAsType(source, R.id.rb_assemble, "field 'mRbAssemble'", RadioButton.class);
    target.mTvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mTvDiscountPrice'", TextView.class);
    target.mRlMarketing = Utils.findRequiredViewAsType(source, R.id.rl_marketing, "field 'mRlMarketing'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCommunityInfoActivity target = this.target;
    // The target is cleared first, so a second unbind call throws here instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbClose = null;
    target.mRbDiscount = null;
    target.mRgMarketingType = null;
    target.mEtDiscountPrice = null;
    target.mTvActStartTime = null;
    target.mTvActEndTime = null;
    target.mClMarketing = null;
    target.mTvAssembleNumber = null;
    target.mEtAssembleNumber = null;
    target.mVLine = null;
    target.mRbAssemble = null;
    target.mTvDiscountPrice = null;
    target.mRlMarketing = null;

    // The anonymous listeners hold the final target, so removing them releases the last references
    // this binding created.
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
  }
}
