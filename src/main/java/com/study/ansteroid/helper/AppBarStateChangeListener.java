/*
 * Builds one of three states from each AppBarLayout vertical offset and passes it to a subclass
 * through onStateChanged, together with the raw offset. This happens on every offset change, not
 * only when the state changes.
 */
package com.study.ansteroid.helper;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // An offset of 0 means fully expanded. An absolute offset at or past the total scroll
        // range counts as collapsed; for example, -300 with a range of 300 is collapsed. Anything
        // in between is IDLE.
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                mCurrentState = State.EXPANDED;
            }
            // The callback fires even when the state repeats, so implementations get every scroll
            // step. mCurrentState is only updated here and is never read to suppress a call.
            onStateChanged(appBarLayout, State.EXPANDED, i);
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                mCurrentState = State.COLLAPSED;
            }
            onStateChanged(appBarLayout, State.COLLAPSED, i);
        } else {
            if (mCurrentState != State.IDLE) {
                mCurrentState = State.IDLE;
            }
            onStateChanged(appBarLayout, State.IDLE, i);
        }
    }

    /**
     * 回调
     *
     * @param appBarLayout AppBarLayout
     * @param state        当前状态 (EXPANDED,COLLAPSED,IDLE)
     * @param distance   offset
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int distance);
}
