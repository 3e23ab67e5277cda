/*
 * Ordered buttons for one side of a row; getMenuItems returns the live list, and its size decides
 * whether SwipeMenuAdapter wraps a row.
 */
package com.study.viewlibrary.swipemenurecyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:一侧的菜单按钮
 */
public class SwipeMenu {
    private List<SwipeMenuItem> mSwipeMenuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mSwipeMenuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mSwipeMenuItems;
    }
}
