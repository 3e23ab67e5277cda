/*
 * Click report with the row's adapter position, the button's index within its menu, and a
 * Closeable for that row.
 */
package com.study.viewlibrary.swipemenurecyclerview;

/**
 * Description:侧滑菜单按钮点击，direction 为 SwipeMenuRecyclerView.RIGHT_DIRECTION 表示右侧菜单
 */
public interface OnSwipeMenuItemClickListener {

    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
