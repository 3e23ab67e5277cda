/*
 * Connects TestOptionCountActivity's test-name text view and answer RecyclerView to the views of a
 * layout by id, throwing if either is missing or of the wrong type. unbind clears both fields and
 * may run only once; a second call throws IllegalStateException.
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

public class TestOptionCountActivity_ViewBinding implements Unbinder {
  private TestOptionCountActivity target;

  @UiThread
  public TestOptionCountActivity_ViewBinding(TestOptionCountActivity target) {
    // Without an explicit root the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestOptionCountActivity_ViewBinding(TestOptionCountActivity target, View source) {
    this.target = target;

    target.mTvTestName = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'mTvTestName'", TextView.class);
    target.mAnswerList = Utils.findRequiredViewAsType(source, R.id.answer_list, "field 'mAnswerList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestOptionCountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTestName = null;
    target.mAnswerList = null;
  }
}
