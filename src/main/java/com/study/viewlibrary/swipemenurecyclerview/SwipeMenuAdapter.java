/*
 * Base adapter whose final onCreateViewHolder asks the subclass for a row's content view and wraps
 * it in a SwipeMenuLayout when the list's SwipeMenuCreator gives the row a non-empty right menu.
 * It then passes the result to onCompatCreateViewHolder. The creator is called with fresh menus
 * for every view holder created, keyed by view type.
 */
package com.study.viewlibrary.swipemenurecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description:侧滑菜单列表的适配器基类。子类创建内容视图，本类按 SwipeMenuRecyclerView
 * 的 SwipeMenuCreator 给内容加上菜单后交给 onCompatCreateViewHolder
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        SwipeMenuLayout swipeMenuLayout = null;
        // Rows in a plain RecyclerView, or in one with no creator set, keep the bare content view.
        if (parent instanceof SwipeMenuRecyclerView && ((SwipeMenuRecyclerView) parent).mSwipeMenuCreator != null) {
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            ((SwipeMenuRecyclerView) parent).mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
            if (rightMenu.getMenuItems().size() > 0) {
                swipeMenuLayout = new SwipeMenuLayout((SwipeMenuRecyclerView) parent, contentView, rightMenu);
                contentView = swipeMenuLayout;
            }
        }
        // The holder is built around the wrapper, so its itemView is the SwipeMenuLayout; the
        // layout gets the holder afterwards because it had to exist first.
        VH holder = onCompatCreateViewHolder(contentView, viewType);
        if (swipeMenuLayout != null) {
            swipeMenuLayout.setViewHolder(holder);
        }
        return holder;
    }

    /**
     * Empty default, so subclasses override it only when they bind data.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
    }
}
