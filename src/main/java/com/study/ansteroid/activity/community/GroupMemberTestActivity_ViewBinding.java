/*
 * Binds four views of a group member test screen into fields of GroupMemberTestActivity: a list, a
 * pull-to-refresh container, and an empty-state image and text. unbind clears those fields again,
 * so the activity no longer points at its views.
 */
package com.study.ansteroid.activity.community;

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

public class GroupMemberTestActivity_ViewBinding implements Unbinder {
  private GroupMemberTestActivity target;

  @UiThread
  public GroupMemberTestActivity_ViewBinding(GroupMemberTestActivity target) {
    // Looks the views up under the window's decor view, which is the root of the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberTestActivity_ViewBinding(GroupMemberTestActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mRvMyTest = Utils.findRequiredViewAsType(source, R.id.rv_my_test, "field 'mRvMyTest'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshView.class);
    target.mIvNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'mIvNoContent'", ImageView.class);
    target.mTvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'mTvNoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberTestActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMyTest = null;
    target.mRefreshView = null;
    target.mIvNoContent = null;
    target.mTvNoContent = null;
  }
}
