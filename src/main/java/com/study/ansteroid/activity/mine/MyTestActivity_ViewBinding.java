/*
 * Binds the four annotated view fields of MyTestActivity by id and sets them back to null on
 * unbind. The one-argument constructor uses the window's decor view as the root to search. unbind
 * may be called only once, because the target reference is cleared after the first call.
 */
package com.study.ansteroid.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.ansteroid.R;
import com.study.viewlibrary.view.PullToRefreshView;

public class MyTestActivity_ViewBinding implements Unbinder {
  private MyTestActivity target;

  @UiThread
  public MyTestActivity_ViewBinding(MyTestActivity target) {
    // The decor view contains the whole content layout, so every bound id is looked up within it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTestActivity_ViewBinding(MyTestActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the exception thrown when the view is missing or has
    // another type.
    target.mRvMyTest = Utils.findRequiredViewAsType(source, R.id.rv_my_test, "field 'mRvMyTest'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshView.class);
    target.mIvNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'mIvNoContent'", ImageView.class);
    target.mTvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'mTvNoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTestActivity target = this.target;
    // Clearing target first means a second unbind reaches this check and throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMyTest = null;
    target.mRefreshView = null;
    target.mIvNoContent = null;
    target.mTvNoContent = null;
  }
}
