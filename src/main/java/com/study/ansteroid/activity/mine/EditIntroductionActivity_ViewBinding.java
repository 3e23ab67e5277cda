/*
 * Binds EditIntroductionActivity's two views and its save click using Butter Knife. The
 * constructor finds each id under a root view and fails if one is missing. It then hooks tv_edit
 * to onViewClicked through a debouncing listener, which drops rapid repeat clicks. unbind reverses
 * all of this.
 */
package com.study.ansteroid.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.ansteroid.R;
import com.study.viewlibrary.view.FilterEmojiEditText;

public class EditIntroductionActivity_ViewBinding implements Unbinder {
  private EditIntroductionActivity target;

  private View tvEditView;

  @UiThread
  public EditIntroductionActivity_ViewBinding(EditIntroductionActivity target) {
    // With no root view given, the search runs over the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditIntroductionActivity_ViewBinding(final EditIntroductionActivity target, View source) {
    this.target = target;

    View view;
    target.mEtIntroduction = Utils.findRequiredViewAsType(source, R.id.et_introduction, "field 'mEtIntroduction'", FilterEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    // Kept so that unbind can remove the click listener.
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditIntroductionActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtIntroduction = null;
    target.mTvEdit = null;

    tvEditView.setOnClickListener(null);
    tvEditView = null;
  }
}
