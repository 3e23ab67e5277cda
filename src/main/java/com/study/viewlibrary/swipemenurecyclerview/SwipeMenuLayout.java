/*
 * Wraps a list item's content view and a row of right-hand menu buttons in one horizontal
 * LinearLayout, and scrolls the layout sideways so a horizontal drag slides the menu in from the
 * right. onInterceptTouchEvent and onTouchEvent share the down point, the last applied x and the
 * mDragging flag, and both start a drag through startDragIfHorizontal. When the finger lifts, the
 * Scroller animates to fully open or fully closed, and computeScroll applies each frame of that
 * animation. setViewHolder has to be called before a menu button is clicked, because the click
 * reports that holder's adapter position.
 */
package com.study.viewlibrary.swipemenurecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * Description:条目外层：左边是内容，右边是菜单，横向拖动露出菜单
 */
class SwipeMenuLayout extends LinearLayout implements Closeable {
    /**
     * Recycler view whose mSwipeMenuItemClickListener receives every menu button click.
     */
    private final SwipeMenuRecyclerView mRecyclerView;
    /**
     * Holder whose adapter position each menu click reports; it stays null until setViewHolder is
     * called.
     */
    private RecyclerView.ViewHolder mViewHolder;
    /**
     * Sum of the menu button widths, and also the largest scrollX a drag may reach.
     */
    private int mMenuWidth;
    /**
     * Distance the finger must travel horizontally before a drag begins.
     */
    private int mTouchSlop;
    private Scroller mScroller;
    /**
     * Down-point coordinates; the drag test measures dx and dy from here rather than from the last
     * move.
     */
    private int mDownX;
    private int mDownY;
    /**
     * X of the last move already applied to the scroll, so each move scrolls only by its own
     * delta.
     */
    private int mLastX;
    /**
     * True from the move that passes the slop until the up or cancel event that ends the gesture.
     */
    private boolean mDragging;
    /**
     * Set when a tap on the content of an open item only closes the menu; the rest of that gesture
     * is swallowed.
     */
    private boolean mIgnoreTouch;

    SwipeMenuLayout(SwipeMenuRecyclerView recyclerView, View contentView, SwipeMenu rightMenu) {
        super(recyclerView.getContext());
        mRecyclerView = recyclerView;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mScroller = new Scroller(getContext());
        setOrientation(HORIZONTAL);
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        // The content's own height, or WRAP_CONTENT if it has no params, is used both for the row
        // and for the content inside it.
        int height = contentParams == null ? LayoutParams.WRAP_CONTENT : contentParams.height;
        // The row is the item view the RecyclerView holds, so it needs RecyclerView.LayoutParams.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, height));
        // Content width MATCH_PARENT fills the visible width, so at scrollX 0 the menu sits just
        // past the right edge.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, height));

        LinearLayout menuView = new LinearLayout(getContext());
        for (int i = 0; i < rightMenu.getMenuItems().size(); i++) {
            SwipeMenuItem item = rightMenu.getMenuItems().get(i);
            TextView itemView = new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(item.getText());
            itemView.setTextColor(item.getTextColor());
            // A resource id of 0 means no background is set.
            if (item.getBackgroundRes() != 0) {
                itemView.setBackgroundResource(item.getBackgroundRes());
            }
            // Copied into a final local so each listener reports its own button index.
            final int menuPosition = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click passes this layout, the holder's current adapter position, the
                    // button index and the right direction.
                    if (mRecyclerView.mSwipeMenuItemClickListener != null) {
                        mRecyclerView.mSwipeMenuItemClickListener.onItemClick(SwipeMenuLayout.this,
                                mViewHolder.getAdapterPosition(), menuPosition, SwipeMenuRecyclerView.RIGHT_DIRECTION);
                    }
                }
            });
            menuView.addView(itemView, new LayoutParams(item.getWidth(), item.getHeight()));
            // Measured with no size limit so that a button without a fixed width still gets a
            // natural width.
            itemView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            // A non-negative item width is used as given; negative ones such as WRAP_CONTENT fall
            // back to the measured width. Example: items of 80 and WRAP_CONTENT measuring 60 give
            // mMenuWidth 140.
            mMenuWidth += item.getWidth() >= 0 ? item.getWidth() : itemView.getMeasuredWidth();
        }
        addView(menuView, new LayoutParams(mMenuWidth, LayoutParams.MATCH_PARENT));
    }

    void setViewHolder(RecyclerView.ViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }

    private boolean isMenuOpen() {
        // Any scroll above 0 counts as open, including a partly shown menu.
        return getScrollX() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts fresh, and mLastX starts at the down point.
                mDownX = mLastX = x;
                mDownY = y;
                mDragging = false;
                // 菜单打开时点在内容上只收起菜单
                if (isMenuOpen() && x < getWidth() - getScrollX()) {
                    // On screen the content covers x < width − scrollX. For example, with width
                    // 1080 and scrollX 140, a touch at x 900 is on the menu, while one at x 500
                    // closes the menu and is taken from the children.
                    smoothCloseMenu();
                    mIgnoreTouch = true;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // The children keep the gesture until a horizontal drag starts; then this layout
                // intercepts and the children receive a cancel.
                return startDragIfHorizontal(x, y);
            default:
                return false;
        }
    }

    private boolean startDragIfHorizontal(int x, int y) {
        int dx = x - mDownX;
        int dy = y - mDownY;
        // A drag needs a menu to open, travel beyond the slop, and a mostly horizontal move.
        // Example: slop 16, dx 30, dy 10 starts a drag; dx 30, dy 40 does not.
        if (!mDragging && mMenuWidth > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            // Restarting mLastX here keeps the slop distance out of the first scroll step.
            mLastX = x;
            // Keeps the RecyclerView from taking the gesture for vertical scrolling while the item
            // is dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Also returns true on later moves once a drag is already running.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // After a tap has closed the menu, every event up to and including up or cancel is
        // consumed here.
        if (mIgnoreTouch) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mIgnoreTouch = false;
            }
            return true;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = y;
                mDragging = false;
                // The layout's normal press handling runs, and returning true keeps the rest of
                // the gesture coming here.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (!startDragIfHorizontal(x, y)) {
                        // Below the drag threshold the event is handled normally, so a plain tap
                        // still clicks.
                        return super.onTouchEvent(ev);
                    }
                    // A synthetic cancel clears the press state the normal handling began, so a
                    // drag never ends in a click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                // Moving the finger left scrolls further right, clamped to [0, mMenuWidth].
                // Example: scrollX 50, mLastX 400, x 370 gives 80.
                int scrollX = Math.max(0, Math.min(mMenuWidth, getScrollX() + mLastX - x));
                scrollTo(scrollX, 0);
                mLastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return super.onTouchEvent(ev);
                }
                mDragging = false;
                // Past half the menu it snaps open, otherwise closed. With mMenuWidth 140, scrollX
                // 71 opens and 70 closes.
                if (getScrollX() > mMenuWidth / 2) {
                    smoothScrollTo(mMenuWidth);
                } else {
                    smoothCloseMenu();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void smoothScrollTo(int x) {
        // Animates from the current scroll to x over 200 ms; the invalidate leads to computeScroll
        // calls that apply the frames.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    @Override
    public void computeScroll() {
        // While the Scroller still runs, each frame applies its x and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
