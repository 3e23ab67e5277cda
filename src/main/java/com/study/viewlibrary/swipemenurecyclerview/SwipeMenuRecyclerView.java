/*
 * RecyclerView that holds the SwipeMenuCreator and click listener used for its rows, and adds
 * long-press drag reordering through one ItemTouchHelper. The helper is created and attached the
 * first time any of the three drag-related setters runs. Its callback reads the current fields on
 * every query, so later calls to those setters take effect on the next gesture. Drag results and
 * selection states are passed on to OnItemMoveListener and OnItemStateChangedListener.
 */
package com.study.viewlibrary.swipemenurecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.study.viewlibrary.swipemenurecyclerview.touch.OnItemMoveListener;
import com.study.viewlibrary.swipemenurecyclerview.touch.OnItemStateChangedListener;

/**
 * Description:带侧滑菜单和长按拖拽排序的 RecyclerView，配合 SwipeMenuAdapter 使用
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    /**
     * Side values for the direction argument of OnSwipeMenuItemClickListener.
     */
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    /**
     * Package-private so SwipeMenuAdapter, in the same package, can read the creator when it
     * creates a view holder; rows created while it is null get no menu.
     */
    SwipeMenuCreator mSwipeMenuCreator;
    OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private ItemTouchHelper mItemTouchHelper;
    private boolean mLongPressDragEnabled;
    private OnItemMoveListener mOnItemMoveListener;
    private OnItemStateChangedListener mOnItemStateChangedListener;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 在 setAdapter 之前或之后设置都可，对之后创建的条目生效
     */
    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        mSwipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener) {
        mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    /**
     * Attaching first means the helper exists even when drag is off; isLongPressDragEnabled reads
     * the flag on each long press, so it can be toggled at any time.
     */
    public void setLongPressDragEnabled(boolean canDrag) {
        attachTouchHelper();
        mLongPressDragEnabled = canDrag;
    }

    public void setOnItemMoveListener(OnItemMoveListener onItemMoveListener) {
        attachTouchHelper();
        mOnItemMoveListener = onItemMoveListener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener onItemStateChangedListener) {
        attachTouchHelper();
        mOnItemStateChangedListener = onItemStateChangedListener;
    }

    /**
     * The null check attaches the helper to this view once, however many of the setters are
     * called.
     */
    private void attachTouchHelper() {
        if (mItemTouchHelper == null) {
            mItemTouchHelper = new ItemTouchHelper(new DragCallback());
            mItemTouchHelper.attachToRecyclerView(this);
        }
    }

    /**
     * Callback for the single ItemTouchHelper; as an inner class it reads this view's current drag
     * flag and listeners.
     */
    private class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
            // Rows can be dragged up and down; grids also allow left and right because neighbours
            // sit beside each other. Swipe flags of 0 turn item swiping off.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return mLongPressDragEnabled;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
            // Without a listener the move is refused; otherwise the listener's result decides, and
            // ItemTouchHelper treats true as the row having moved to the target's adapter
            // position.
            return mOnItemMoveListener != null
                    && mOnItemMoveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }

        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {
            if (mOnItemMoveListener != null) {
                mOnItemMoveListener.onItemDismiss(viewHolder.getAdapterPosition());
            }
        }

        @Override
        public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // ItemTouchHelper reports the idle state here with a null holder, so idle is skipped
            // here and sent from clearView, where the released holder is known.
            if (mOnItemStateChangedListener != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                mOnItemStateChangedListener.onSelectedChanged(viewHolder, actionState);
            }
        }

        /**
         * 松手后 ItemTouchHelper 在这里交回条目，此时回调 IDLE 并带上该条目
         */
        @Override
        public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (mOnItemStateChangedListener != null) {
                mOnItemStateChangedListener.onSelectedChanged(viewHolder, OnItemStateChangedListener.ACTION_STATE_IDLE);
            }
        }
    }
}
