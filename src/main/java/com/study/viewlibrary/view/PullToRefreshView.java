/*
 * Stacks a header text, the single inflated scrolling child and a footer text in a vertical
 * LinearLayout. It moves all three by changing only the header's top margin. At minus the header
 * height the header sits just above the view, at 0 it is fully shown, and at minus
 * header-plus-footer height the footer is fully in view. onInterceptTouchEvent takes over a drag
 * once the child cannot scroll further that way, and onTouchEvent turns each move into a margin
 * change and a state. Release either starts a refresh or snaps back, and no new pull starts until
 * the matching complete method runs.
 */
package com.study.viewlibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Description:下拉刷新、上拉加载的容器。布局中只放一个可滚动的子视图(列表、ScrollView 等)；
 * 子视图在顶部时下拉触发 OnHeaderRefreshListener，在底部时上拉触发 OnFooterRefreshListener，
 * 调用方在数据返回后调用 onHeaderRefreshComplete / onFooterRefreshComplete 收起
 */
public class PullToRefreshView extends LinearLayout {
    /**
     * Per-indicator states kept in mHeaderState and mFooterState. They are the pull hint below the
     * threshold and the release hint past it. REFRESHING blocks new pulls until the matching
     * complete method resets the state to PULL_TO_REFRESH.
     */
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;
    /**
     * Direction of the current gesture in mPullState, chosen once per gesture by
     * isRefreshViewScroll and reset to PULL_NONE on each down and release.
     */
    private static final int PULL_UP_STATE = 0;
    private static final int PULL_DOWN_STATE = 1;
    private static final int PULL_NONE = -1;

    private TextView mHeaderView;
    private TextView mFooterView;
    private View mContentView;
    private int mHeaderViewHeight;
    private int mFooterViewHeight;
    /**
     * A vertical move shorter than the system touch slop never starts a pull.
     */
    private int mTouchSlop;
    /**
     * Raw screen Y of the last handled event, the base for each deltaY.
     */
    private int mLastMotionY;
    private int mHeaderState = PULL_TO_REFRESH;
    private int mFooterState = PULL_TO_REFRESH;
    private int mPullState = PULL_NONE;

    /**
     * Header pulls and footer pulls can be disabled separately; a disabled side is never chosen as
     * the pull direction.
     */
    private boolean mEnablePullTorefresh = true;
    private boolean mEnablePullLoadMoreDataStatus = true;

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Indicator heights are 50dp in pixels, for example 150px at density 3, and the footer
        // reuses the same value.
        mHeaderViewHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mFooterViewHeight = mHeaderViewHeight;
        mHeaderView = createIndicator("下拉刷新");
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
        // A negative top margin equal to the header's height places the header entirely above the
        // visible area at rest.
        params.topMargin = -mHeaderViewHeight;
        addView(mHeaderView, params);
    }

    private TextView createIndicator(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setText(text);
        return textView;
    }

    @Override
    protected void onFinishInflate() {
        // The header was added in the constructor, before any inflated child, so it is index 0 and
        // the content is index 1. When the view is built in code, onFinishInflate is not called.
        // mContentView and mFooterView then stay null, and isRefreshViewScroll never starts a
        // pull.
        super.onFinishInflate();
        // 头部之后的第一个子视图就是内容，尾部放在最后
        mContentView = getChildAt(1);
        mFooterView = createIndicator("上拉加载更多");
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                mPullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastMotionY is not updated on intercepted moves, so the delta tested is the
                // whole distance since the down event.
                return isRefreshViewScroll(y - mLastMotionY);
            default:
                break;
        }
        return false;
    }

    private boolean isRefreshViewScroll(int deltaY) {
        // No pull starts while either side is refreshing, without a content child, or before the
        // move passes the slop; with slop 24, a 20px move is still left to the child.
        if (mHeaderState == REFRESHING || mFooterState == REFRESHING || mContentView == null
                || Math.abs(deltaY) < mTouchSlop) {
            return false;
        }
        // canScrollVertically(-1) returning false means the content is at its top, so a downward
        // drag (positive delta) becomes a header pull. The check with 1 at the bottom makes an
        // upward drag a footer pull.
        if (deltaY > 0 && mEnablePullTorefresh && !mContentView.canScrollVertically(-1)) {
            mPullState = PULL_DOWN_STATE;
            return true;
        }
        if (deltaY < 0 && mEnablePullLoadMoreDataStatus && !mContentView.canScrollVertically(1)) {
            mPullState = PULL_UP_STATE;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While refreshing, returning false also refuses a down event, so the rest of that gesture
        // is not delivered here.
        if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
            return false;
        }
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                mPullState = PULL_NONE;
                // Returning true on down lets later moves reach this method when no child took the
                // down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Until a direction is chosen, mLastMotionY stays at the down position, so the
                // delta grows with the drag until it passes the slop; after that it is the step
                // since the previous move.
                int deltaY = y - mLastMotionY;
                // 子视图不接收触摸时事件直接到这里，此时才判断方向
                if (mPullState == PULL_NONE && !isRefreshViewScroll(deltaY)) {
                    return true;
                }
                if (mPullState == PULL_DOWN_STATE && mEnablePullTorefresh) {
                    // The returned margin is already clamped; reaching 0 means the whole header is
                    // visible, which arms release-to-refresh. The text changes only when the state
                    // flips, not on every move.
                    int topMargin = changeHeaderTopMargin(deltaY);
                    if (topMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
                        mHeaderView.setText("松开后刷新");
                        mHeaderState = RELEASE_TO_REFRESH;
                    } else if (topMargin < 0 && mHeaderState != PULL_TO_REFRESH) {
                        mHeaderView.setText("下拉刷新");
                        mHeaderState = PULL_TO_REFRESH;
                    }
                } else if (mPullState == PULL_UP_STATE && mEnablePullLoadMoreDataStatus) {
                    // A footer pull also moves the header's margin, upward; with header and footer
                    // both 150px, the footer is fully shown once the margin reaches -300, which
                    // arms loading.
                    int topMargin = changeHeaderTopMargin(deltaY);
                    if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight && mFooterState != RELEASE_TO_REFRESH) {
                        mFooterView.setText("松开后加载");
                        mFooterState = RELEASE_TO_REFRESH;
                    } else if (Math.abs(topMargin) < mHeaderViewHeight + mFooterViewHeight && mFooterState != PULL_TO_REFRESH) {
                        mFooterView.setText("上拉加载更多");
                        mFooterState = PULL_TO_REFRESH;
                    }
                }
                // Updated only after a direction is chosen, so the next move adds just its own
                // step.
                mLastMotionY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel past the threshold starts the refresh and keeps the indicator
                // visible; otherwise the header margin returns to its resting value, which also
                // hides the footer.
                if (mPullState == PULL_DOWN_STATE && mHeaderState == RELEASE_TO_REFRESH) {
                    headerRefreshing();
                } else if (mPullState == PULL_UP_STATE && mFooterState == RELEASE_TO_REFRESH) {
                    footerRefreshing();
                } else {
                    setHeaderTopMargin(-mHeaderViewHeight);
                }
                mPullState = PULL_NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 按手指移动距离的 0.3 倍移动头部，下拉不超过头部高度的两倍，上拉不超过尾部高度的两倍
     */
    private int changeHeaderTopMargin(int deltaY) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        // Example with header and footer both 150px: from margin -150, a 100px downward step adds
        // 30, giving -120; results are clamped between -450 and 150.
        int newTopMargin = (int) (params.topMargin + deltaY * 0.3f);
        newTopMargin = Math.min(newTopMargin, mHeaderViewHeight);
        newTopMargin = Math.max(newTopMargin, -mHeaderViewHeight - 2 * mFooterViewHeight);
        setHeaderTopMargin(newTopMargin);
        return newTopMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        // Setting the params again requests a new layout, so the margin change shows on screen.
        mHeaderView.setLayoutParams(params);
    }

    private void headerRefreshing() {
        mHeaderState = REFRESHING;
        // Margin 0 keeps the whole header visible while the listener, called synchronously from
        // the release, does its work.
        setHeaderTopMargin(0);
        mHeaderView.setText("正在刷新...");
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        mFooterState = REFRESHING;
        // Holds the margin at minus header-plus-footer height, so the footer stays fully visible
        // during loading.
        setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
        mFooterView.setText("正在加载...");
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    /**
     * 下拉刷新结束，收起头部
     */
    public void onHeaderRefreshComplete() {
        // Restores the resting margin that hides the header and clears REFRESHING, so pulls can
        // start again.
        setHeaderTopMargin(-mHeaderViewHeight);
        mHeaderView.setText("下拉刷新");
        mHeaderState = PULL_TO_REFRESH;
    }

    /**
     * 上拉加载结束，收起尾部
     */
    public void onFooterRefreshComplete() {
        // The footer is shown only through the header's margin, so resetting that margin hides it;
        // mFooterView is null when onFinishInflate never ran.
        setHeaderTopMargin(-mHeaderViewHeight);
        if (mFooterView != null) {
            mFooterView.setText("上拉加载更多");
        }
        mFooterState = PULL_TO_REFRESH;
    }

    /**
     * 是否可以下拉刷新
     */
    public void setEnablePullTorefresh(boolean enable) {
        mEnablePullTorefresh = enable;
    }

    /**
     * 是否还能上拉加载更多(没有下一页时传 false)
     */
    public void setEnablePullLoadMoreDataStatus(boolean enable) {
        mEnablePullLoadMoreDataStatus = enable;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        mOnHeaderRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        mOnFooterRefreshListener = footerRefreshListener;
    }

    /**
     * Called once when a header pull is released past the threshold, with this view as the
     * argument.
     */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    /**
     * Called once when a footer pull is released past the threshold, with this view as the
     * argument.
     */
    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
