/*
 * Receives adapter positions from SwipeMenuRecyclerView's drag callback when a dragged row crosses
 * another.
 */
package com.study.viewlibrary.swipemenurecyclerview.touch;

/**
 * Description:长按拖拽移动条目
 */
public interface OnItemMoveListener {

    /**
     * @return true 表示已处理移动
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
