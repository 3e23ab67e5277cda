/*
 * Handed to menu-click listeners so they can close that row's open menu.
 */
package com.study.viewlibrary.swipemenurecyclerview;

/**
 * Description:可以收起侧滑菜单的条目
 */
public interface Closeable {

    void smoothCloseMenu();
}
