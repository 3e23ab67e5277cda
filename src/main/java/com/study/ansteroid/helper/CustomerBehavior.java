/*
 * CoordinatorLayout behavior that keeps its child's vertical scroll position equal to the
 * scrolling target's. When the child is a NestedScrollView, it also passes vertical flings to it.
 * The scroll and fling callbacks only run for nested scrolls that onStartNestedScroll accepts.
 */
package com.study.ansteroid.helper;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

public class CustomerBehavior extends CoordinatorLayout.Behavior<View> {

    public CustomerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed,
                dyConsumed, dxUnconsumed, dyUnconsumed);
        // Copies the target's absolute scrollY instead of adding dyConsumed, so the child ends at
        // the same offset even if some scroll events were missed.
        child.setScrollY(target.getScrollY());
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout,
                                 View child, View target, float velocityX, float velocityY,
                                 boolean consumed) {
        if (child instanceof NestedScrollView) {
            ((NestedScrollView) child).fling((int) velocityY);
        }
        // Returns true for every child type, reporting the fling as handled even when the child is
        // not a NestedScrollView.
        return true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Uses exact equality, so a nested scroll that reports both axes is not accepted.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }


}
