/*
 * Connects the six text views and the answer list of GroupMemberTestAnswerActivity to its layout,
 * and clears those fields on unbind. The one-argument constructor delegates to the two-argument
 * one, using the window's decor view as the search root.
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

public class GroupMemberTestAnswerActivity_ViewBinding implements Unbinder {
  private GroupMemberTestAnswerActivity target;

  @UiThread
  public GroupMemberTestAnswerActivity_ViewBinding(GroupMemberTestAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberTestAnswerActivity_ViewBinding(GroupMemberTestAnswerActivity target, View source) {
    // target is kept so unbind can reach the same activity later; it is the only state this binder
    // holds.
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view has another type, so a layout change shows up here at bind time.
    target.mTvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'mTvUserNickname'", TextView.class);
    target.mTvUserAccount = Utils.findRequiredViewAsType(source, R.id.tv_user_account, "field 'mTvUserAccount'", TextView.class);
    target.mTvFullMarks = Utils.findRequiredViewAsType(source, R.id.tv_full_marks, "field 'mTvFullMarks'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvAccuracyRate = Utils.findRequiredViewAsType(source, R.id.tv_accuracy_rate, "field 'mTvAccuracyRate'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mListTestOption = Utils.findRequiredViewAsType(source, R.id.list_test_option, "field 'mListTestOption'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberTestAnswerActivity target = this.target;
    // Clearing target first makes this binder single-use: a second call hits the null check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUserNickname = null;
    target.mTvUserAccount = null;
    target.mTvFullMarks = null;
    target.mTvScore = null;
    target.mTvAccuracyRate = null;
    target.mTvTime = null;
    target.mListTestOption = null;
  }
}
