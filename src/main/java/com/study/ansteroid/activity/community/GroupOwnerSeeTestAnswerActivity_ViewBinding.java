/*
 * Binds the three view fields of GroupOwnerSeeTestAnswerActivity by id and clears them again in
 * unbind. The one-argument constructor searches under the activity window's decor view, and each
 * lookup is given the field's name as its description.
 */
package com.study.ansteroid.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.ansteroid.R;

public class GroupOwnerSeeTestAnswerActivity_ViewBinding implements Unbinder {
  private GroupOwnerSeeTestAnswerActivity target;

  @UiThread
  public GroupOwnerSeeTestAnswerActivity_ViewBinding(GroupOwnerSeeTestAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupOwnerSeeTestAnswerActivity_ViewBinding(GroupOwnerSeeTestAnswerActivity target,
      View source) {
    this.target = target;

    target.mTvTestName = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'mTvTestName'", TextView.class);
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
    target.mListTest = Utils.findRequiredViewAsType(source, R.id.list_test, "field 'mListTest'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupOwnerSeeTestAnswerActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws. The view fields are then set
    // to null so the activity stops referring to them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTestName = null;
    target.mTvIntroduction = null;
    target.mListTest = null;
  }
}
