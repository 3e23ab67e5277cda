/*
 * Called by SwipeMenuAdapter with two empty menus for every view holder it creates.
 */
package com.study.viewlibrary.swipemenurecyclerview;

/**
 * Description:为每种条目类型创建侧滑菜单
 */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
