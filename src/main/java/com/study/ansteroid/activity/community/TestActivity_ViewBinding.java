/*
 * Connects TestActivity's annotated view fields and its click handler to the views of a layout.
 * The constructor looks up each required view by id, casts it and stores it in the target. The
 * back, draft and submit text views also get a debounced listener that forwards to onViewClicked,
 * and those three views are kept in fields. unbind may run only once: it nulls the target's view
 * fields and removes the three listeners.
 */
package com.study.ansteroid.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.ansteroid.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View tvBackClick; private View tvDraftClick; private View tvSubmissionClick;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // With no explicit root the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    target.mMyProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'mMyProgressBar'", ProgressBar.class);
    target.mTvTestName = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'mTvTestName'", TextView.class);
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
    target.mListTest = Utils.findRequiredViewAsType(source, R.id.list_test, "field 'mListTest'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    tvBackClick = view;
    // All three listeners call the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_draft, "field 'mTvDraft' and method 'onViewClicked'");
    target.mTvDraft = Utils.castView(view, R.id.tv_draft, "field 'mTvDraft'", TextView.class);
    tvDraftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submission, "field 'mTvSubmission' and method 'onViewClicked'");
    target.mTvSubmission = Utils.castView(view, R.id.tv_submission, "field 'mTvSubmission'", TextView.class);
    tvSubmissionClick = view;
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
    TestActivity target = this.target;
    // A second call throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyProgressBar = null;
    target.mTvTestName = null;
    target.mTvIntroduction = null;
    target.mListTest = null;
    target.mTvBack = null;
    target.mTvDraft = null;
    target.mTvSubmission = null;

    // Listeners are detached so the views no longer hold a path back to the activity.
    tvBackClick.setOnClickListener(null);
    tvBackClick = null;
    tvDraftClick.setOnClickListener(null);
    tvDraftClick = null;
    tvSubmissionClick.setOnClickListener(null);
    tvSubmissionClick = null;
  }
}
