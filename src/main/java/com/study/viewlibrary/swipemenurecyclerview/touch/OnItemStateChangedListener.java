/*
 * Receives drag state changes from SwipeMenuRecyclerView.
 */
package com.study.viewlibrary.swipemenurecyclerview.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Description:拖拽状态变化；松手时以 ACTION_STATE_IDLE 回调被拖动的条目
 */
public interface OnItemStateChangedListener {
    /**
     * Same values as ItemTouchHelper's ACTION_STATE constants, so either set can be compared with
     * the reported actionState.
     */
    int ACTION_STATE_IDLE = 0;
    int ACTION_STATE_SWIPE = 1;
    int ACTION_STATE_DRAG = 2;

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
