/*
 * Stacks a content view and three state views (loading, empty, error) in one RelativeLayout and
 * switches between them by toggling visibility. init inflates the three state views from XML
 * attributes or built-in layouts and reads the starting state. The content view is supplied later
 * through addContentView or setViewForState and always goes in at index 0, so the state views draw
 * above it. setViewState records the state and calls setView, which sets VISIBLE or GONE on each
 * non-null view. onAttachedToWindow also calls setView, so a state read from XML takes effect. In
 * transparent loading the content stays visible beneath the loading view.
 */
package com.study.viewlibrary.mbaselayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.study.viewlibrary.R;

public class LoadingStateView extends RelativeLayout {

    /**
     * State codes used by getView, setView and the state_viewState attribute; any other value
     * shows content in setView and gives null from getView.
     */
    public final static int CONTENT_VIEW = 0x00;
    public final static int ERROR_VIEW = 0x01;
    public final static int EMPTY_VIEW = 0x02;
    public final static int LOADING_VIEW = 0x03;

    /**
     * 内容View
     */
    private View mContentView;
    /**
     * 错误View
     */
    private View mErrorView;
    /**
     * 空数据View
     */
    private View mEmptyView;
    /**
     * 加载View
     */
    private View mLoadingView;

    /**
     * 当前展示的页面状态
     */
    private int mViewState = CONTENT_VIEW;
    /**
     * 显示Loading的时候是否还展示内容View（透明背景）
     */
    private boolean needLoadingTransparent = false;
    /**
     * Created in init and reused by the resource-based setViewForState; inflate is called with
     * attachToRoot false, so a view is only added by the following addView.
     */
    private LayoutInflater mInflater;

    /**
     * Passes null attrs, so every attribute takes its default: the built-in layouts and
     * CONTENT_VIEW.
     */
    public LoadingStateView(Context context) {
        this(context, null);
    }

    public LoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Adds loading, then empty, then error at indices 0 to 2, each MATCH_PARENT; a content view
     * inserted later at index 0 moves them to 1 to 3, so they draw above it.
     */
    private void init(AttributeSet attrs) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        mInflater = LayoutInflater.from(getContext());
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LoadingStateView);

        // getResourceId returns the -1 default when the attribute is absent; real resource ids are
        // positive, so a set attribute passes the > -1 check, and the built-in layout is used
        // otherwise.
        int loadingViewId = ta.getResourceId(R.styleable.LoadingStateView_state_loadingView, -1);
        if (loadingViewId > -1) {
            mLoadingView = mInflater.inflate(loadingViewId, this, false);
            addView(mLoadingView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mLoadingView = mInflater.inflate(R.layout.loading_state_layout, this, false);
            addView(mLoadingView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        int emptyViewld = ta.getResourceId(R.styleable.LoadingStateView_state_emptyView, -1);
        if (emptyViewld > -1) {
            mEmptyView = mInflater.inflate(emptyViewld, this, false);
            addView(mEmptyView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mEmptyView = mInflater.inflate(R.layout.loading_empty_state_layout, this, false);
            addView(mEmptyView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        int errorViewId = ta.getResourceId(R.styleable.LoadingStateView_state_errorView, -1);
        if (errorViewId > -1) {
            mErrorView = mInflater.inflate(errorViewId, this, false);
            addView(mErrorView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mErrorView = mInflater.inflate(R.layout.loading_error_state_layout, this, false);
            addView(mErrorView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The starting state is only stored here; init never applies it, so visibility is first
        // set when onAttachedToWindow or setViewState calls setView.
        mViewState = ta.getInt(R.styleable.LoadingStateView_state_viewState, CONTENT_VIEW);
        ta.recycle();
    }

    /**
     * Removes any previous content view and inserts the new one at index 0 beneath the state
     * views; its visibility is left unchanged until setView next runs.
     */
    public void addContentView(View contentView) {
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        addView(mContentView, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the stored state once attached, covering the state read from XML in init.
        setView();
    }

    /**
     * Returns null for an unknown state, and for CONTENT_VIEW until a content view has been added.
     */
    public View getView(int state) {
        switch (state) {
            case CONTENT_VIEW:
                return mContentView;
            case ERROR_VIEW:
                return mErrorView;
            case EMPTY_VIEW:
                return mEmptyView;
            case LOADING_VIEW:
                return mLoadingView;
        }
        return null;
    }

    public int getViewState() {
        return mViewState;
    }

    public void setViewState(final int state) {
        // An unchanged state returns early without rerunning setView; e.g. calling
        // setViewState(ERROR_VIEW) twice runs setView once.
        if (state == mViewState) {
            return;
        }
        mViewState = state;
        setView();
    }

    /**
     * Each branch makes its target VISIBLE and every other non-null view GONE; a view that was
     * never set is skipped.
     */
    private void setView() {
        switch (mViewState) {
            case CONTENT_VIEW:
                if (mContentView != null) {
                    mContentView.setVisibility(View.VISIBLE);
                }
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);
                }
                if (mErrorView != null) {
                    mErrorView.setVisibility(View.GONE);
                }
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
                break;
            case ERROR_VIEW:
                if (mErrorView != null) {
                    mErrorView.setVisibility(View.VISIBLE);
                }
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(View.GONE);
                }
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
                break;
            case EMPTY_VIEW:
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);
                }
                if (mErrorView != null) {
                    mErrorView.setVisibility(View.GONE);
                }

                if (mContentView != null) {
                    mContentView.setVisibility(View.GONE);
                }
                break;
            case LOADING_VIEW:
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.VISIBLE);
                }
                // Transparent loading keeps content VISIBLE under the loading view, which sits
                // above it in child order; otherwise content is hidden like the other states.
                if (needLoadingTransparent) {
                    if (mContentView != null) {
                        mContentView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mContentView != null) {
                        mContentView.setVisibility(View.GONE);
                    }
                }
                if (mErrorView != null) {
                    mErrorView.setVisibility(View.GONE);
                }
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
                break;
            // Values outside the four constants are shown as content, while mViewState keeps the
            // given value, so getViewState returns it unchanged.
            default:
                if (mContentView != null) {
                    mContentView.setVisibility(View.VISIBLE);
                }
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);
                }
                if (mErrorView != null) {
                    mErrorView.setVisibility(View.GONE);
                }
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Removes the old view for the state and adds the new one: content goes back in at index 0,
     * the others are appended on top. An unknown state replaces nothing but still reaches
     * setViewState when switchNow is true. Without switchNow the new view keeps its inflated
     * visibility until setView next runs.
     */
    public void setViewForState(View view, int state, boolean switchNow) {
        switch (state) {
            case CONTENT_VIEW:
                if (mContentView != null) {
                    removeView(mContentView);
                }
                mContentView = view;
                addView(mContentView, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
                break;
            case ERROR_VIEW:
                if (mErrorView != null) {
                    removeView(mErrorView);
                }
                mErrorView = view;
                addView(mErrorView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
                break;
            case EMPTY_VIEW:
                if (mEmptyView != null) {
                    removeView(mEmptyView);
                }
                mEmptyView = view;
                addView(mEmptyView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
                break;
            case LOADING_VIEW:
                if (mLoadingView != null) {
                    removeView(mLoadingView);
                }
                mLoadingView = view;
                addView(mLoadingView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
                break;
        }
        if (switchNow) {
            setViewState(state);
        }
    }

    public void setViewForState(View view, int state) {
        setViewForState(view, state, false);
    }

    /**
     * Inflates resource without attaching it, then hands the view to the View overload; the
     * inflater is created here if it is still null.
     */
    public void setViewForState(int resource, int state, boolean switchNow) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(getContext());
        }
        View view = mInflater.inflate(resource, this, false);
        setViewForState(view, state, switchNow);
    }

    public void setViewForState(int resource, int state) {
        setViewForState(resource, state, false);
    }


    /**
     * Only stores the flag; it takes effect the next time setView applies LOADING_VIEW.
     */
    public void setLoadingTransparent(boolean isLoadingTranslucent) {
        needLoadingTransparent = isLoadingTranslucent;
    }

    public void showContentState() {
        setViewState(CONTENT_VIEW);
    }

    public void showLoaingState() {
        // The flag is set before switching because setView reads it while applying LOADING_VIEW;
        // resetting it here hides content even after an earlier transparent load.
        setLoadingTransparent(false);
        setViewState(LOADING_VIEW);
    }

    public void showLoaingTransparentState() {
        setLoadingTransparent(true);
        setViewState(LOADING_VIEW);
    }

    public void showEmptyState() {
        setViewState(EMPTY_VIEW);
    }

    public void showEmptyState(String message) {
        setViewState(EMPTY_VIEW);
    }

    public void showErrorState() {
        setViewState(ERROR_VIEW);
    }

    public void showErrorState(String message) {
        setViewState(ERROR_VIEW);
    }
}
