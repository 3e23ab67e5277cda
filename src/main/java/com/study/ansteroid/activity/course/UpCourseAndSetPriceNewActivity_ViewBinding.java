/*
 * Connects UpCourseAndSetPriceNewActivity to its layout. The constructor looks up each annotated
 * view by id, casts it and stores it in the activity's fields. It gives the two date views and the
 * boarding button click listeners that call onViewClicked. Those three views are also kept here,
 * so that unbind can detach their listeners and drop every reference the binding set; unbind may
 * run only once.
 */
package com.study.ansteroid.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.ansteroid.R;

public class UpCourseAndSetPriceNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark that the bindings are already
   * cleared.
   */
  private UpCourseAndSetPriceNewActivity target;

  /**
   * The clickable views are held here rather than read back from the activity, because unbind
   * clears the activity fields before it removes the listeners.
   */
  private View view2131297577;

  private View view2131297571;

  private View view2131296347;

  @UiThread
  public UpCourseAndSetPriceNewActivity_ViewBinding(UpCourseAndSetPriceNewActivity target) {
    // Binding to the decor view means the ids are searched across the window's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpCourseAndSetPriceNewActivity_ViewBinding(final UpCourseAndSetPriceNewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message, so a layout mismatch fails at bind time.
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'mEtPrice'", EditText.class);
    target.mRbClose = Utils.findRequiredViewAsType(source, R.id.rb_close, "field 'mRbClose'", RadioButton.class);
    target.mRbDiscount = Utils.findRequiredViewAsType(source, R.id.rb_discount, "field 'mRbDiscount'", RadioButton.class);
    target.mRgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'mRgGroup'", RadioGroup.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mEtDiscountPrice = Utils.findRequiredViewAsType(source, R.id.et_discount_price, "field 'mEtDiscountPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_act_start_time, "field 'mTvActStartTime' and method 'onViewClicked'");
    target.mTvActStartTime = Utils.castView(view, R.id.tv_act_start_time, "field 'mTvActStartTime'", TextView.class);
    view2131297577 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_act_end_time, "field 'mTvActEndTime' and method 'onViewClicked'");
    target.mTvActEndTime = Utils.castView(view, R.id.tv_act_end_time, "field 'mTvActEndTime'", TextView.class);
    view2131297571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mClDiscount = Utils.findRequiredViewAsType(source, R.id.cl_discount, "field 'mClDiscount'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_boarding_course, "field 'mBtnBoardingCourse' and method 'onViewClicked'");
    target.mBtnBoardingCourse = Utils.castView(view, R.id.btn_boarding_course, "field 'mBtnBoardingCourse'", Button.class);
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpCourseAndSetPriceNewActivity target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPrice = null;
    target.mRbClose = null;
    target.mRbDiscount = null;
    target.mRgGroup = null;
    target.mTvTip = null;
    target.mEtDiscountPrice = null;
    target.mTvActStartTime = null;
    target.mTvActEndTime = null;
    target.mClDiscount = null;
    target.mBtnBoardingCourse = null;

    // Clearing the listeners removes the references from these views back to the activity.
    view2131297577.setOnClickListener(null);
    view2131297577 = null;
    view2131297571.setOnClickListener(null);
    view2131297571 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
  }
}
