/*
 * Stacks a content view, two loading views and one custom view as children of a FrameLayout and
 * shows one at a time. Callers first register views through setContentView and the set* methods
 * for the loading and custom views; each of those, like addExtendCustomView, adds its view hidden.
 * Most public show methods run a private worker directly on the main thread or post it to this
 * view's queue from other threads. Each worker fills in text or images, hides every child with
 * hideAllChildView and only then makes its target VISIBLE. The custom view is reused for empty,
 * network-error and caller-defined states, each marked with a string tag.
 */
package com.study.viewlibrary.mbaselayout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.viewlibrary.R;

/**
 * Description:基础布局框架
 */
public class MBaseLayout extends FrameLayout {

    /**
     * Stored by showCustom as the custom view's tag, marking which of the states sharing that view
     * is on screen.
     */
    public static final String LAYOUT_TAG_EMPTYVIEW = "emptyview";
    public static final String LAYOUT_TAG_INTERNETEXCEPTIONVIEW = "internetexceptionview";
    public static final String LAYOUT_TAG_OTHEREXCEPTIONVIEW = "otherexceptionview";

    /**
     * Set in the three-argument constructor, which the other two constructors reach through
     * this(...), so the set* methods can inflate with it.
     */
    private LayoutInflater mInflater = null;
    //视图相关
    private View mLoadingViewProgress = null;
    /**
     * These fields stay null until their setters run, and the matching show worker returns without
     * changes while they are null.
     */
    private View mLoadingViewProgressWithAnimation = null;
    private View mCustomView = null;
    private View mContentView = null;
    //加载动画
    private AnimationDrawable mLoadingAnimation;


    public MBaseLayout(Context context) {
        this(context, null);
    }

    public MBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 当前是否主线程
     */
    private boolean isMainThread() {
        // Compares the calling thread's Looper with the main Looper; a thread without a Looper
        // gets null and counts as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 展示加载中视图
     */
    public void showLoadingViewProgress() {
        // Off the main thread the work is posted to this view's message queue, so child views are
        // only changed on the UI thread.
        if (isMainThread()) {
            showProgress(getResources().getString(R.string.MBaseLayout_load_text));
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showProgress(getResources().getString(R.string.MBaseLayout_load_text));
                }
            });
        }
    }

    /**
     * 展示加载中视图
     */
    public void showLoadingViewProgress(final CharSequence text) {
        if (isMainThread()) {
            showProgress(text);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showProgress(text);
                }
            });
        }
    }

    /**
     * 展示加载中视图 附带动画展示
     */
    public void showLoadingViewProgressWithAnimation(final CharSequence text) {
        if (isMainThread()) {
            showProgressWithAnimation(text);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showProgressWithAnimation(text);
                }
            });
        }
    }

    /**
     * 展示内容
     */
    public void showContentView() {
        if (isMainThread()) {
            showContent();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showContent();
                }
            });
        }
    }

    //展示进度开始加载
    private void showProgress(CharSequence text) {
        // Without a registered loading view nothing changes, and the child shown before stays
        // visible.
        if (mLoadingViewProgress == null) {
            return;
        }
        TextView loadTextView = mLoadingViewProgress.findViewById(R.id.mbaselayout_load_text);
        if (loadTextView != null) {
            // A null or empty text hides the label instead of showing a blank line.
            if (text != null && !text.equals("")) {
                loadTextView.setVisibility(View.VISIBLE);
                loadTextView.setText(text);
            } else {
                loadTextView.setVisibility(View.GONE);
            }
        } else {
            Log.e(this.getClass().getName(), "没有找到id=mbaselayout_load_text");
        }
        //隐藏已经展示的视图
        hideAllChildView();
        // Made visible only after hideAllChildView, which hides this view too.
        mLoadingViewProgress.setVisibility(View.VISIBLE);
    }

    //展示进度开始加载 附带动画
    private void showProgressWithAnimation(CharSequence text) {
        if (mLoadingViewProgressWithAnimation == null) {
            return;
        }
        // The frame animation is taken from this view's background, started only if it is not
        // already running, and kept in mLoadingAnimation so showContent can stop it.
        View view = mLoadingViewProgressWithAnimation.findViewById(R.id.mbaselayout_load_progress_animation);
        if (view != null) {
            Drawable drawable = view.getBackground();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                mLoadingAnimation = (AnimationDrawable) drawable;
                if (mLoadingAnimation != null && !mLoadingAnimation.isRunning()) {
                    mLoadingAnimation.start();
                }
            }
        }
        TextView loadTextView = mLoadingViewProgressWithAnimation.findViewById(R.id.mbaselayout_load_text_animation);
        if (loadTextView != null) {
            if (text != null && !text.equals("")) {
                loadTextView.setVisibility(View.VISIBLE);
                loadTextView.setText(text);
            } else {
                loadTextView.setVisibility(View.GONE);
            }
        } else {
            Log.e(this.getClass().getName(), "没有找到id=mbaselayout_load_text");
        }
        //隐藏已经展示的视图
        hideAllChildView();
        mLoadingViewProgressWithAnimation.setVisibility(View.VISIBLE);
    }

    //展示内容
    private void showContent() {
        // The animation is stopped before the null check, so showContent stops it even when no
        // content view is set.
        if (mLoadingAnimation != null && mLoadingAnimation.isRunning()) {
            mLoadingAnimation.stop();
        }
        if (mContentView == null) {
            return;
        }
        //隐藏已经展示的视图
        hideAllChildView();
        mContentView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示空数据View
     */
    public void showEmptyView() {
        if (isMainThread()) {
            showCustom(R.mipmap.default_page_no_data, getResources().getString(R.string.MBaseLayout_no_data),
                    getResources().getString(R.string.MBaseLayout_btn_text), LAYOUT_TAG_EMPTYVIEW);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showCustom(R.mipmap.default_page_no_data, getResources().getString(R.string.MBaseLayout_no_data),
                            getResources().getString(R.string.MBaseLayout_btn_text), LAYOUT_TAG_EMPTYVIEW);
                }
            });
        }
    }

    public void showEmptyView(String emptyTip) {
        // Null, empty or whitespace-only tips, e.g. "  ", fall back to the default no-data string.
        if (emptyTip == null || TextUtils.isEmpty(emptyTip.trim())) {
            emptyTip = getResources().getString(R.string.MBaseLayout_no_data);
        }
        if (isMainThread()) {
            showCustom(R.mipmap.default_page_no_data, emptyTip,
                    getResources().getString(R.string.MBaseLayout_btn_text), LAYOUT_TAG_EMPTYVIEW);
        } else {
            // Copied to a final local because the anonymous Runnable can only capture effectively
            // final values and emptyTip may have been reassigned above.
            final String msgTip = emptyTip;
            post(new Runnable() {
                @Override
                public void run() {
                    showCustom(R.mipmap.default_page_no_data, msgTip, getResources().getString(R.string.MBaseLayout_btn_text),
                            LAYOUT_TAG_EMPTYVIEW);
                }
            });
        }
    }

    /**
     * 展示空数据View 没有按钮
     */
    public void showEmptyViewNoBtn() {
        if (isMainThread()) {
            showCustom(R.mipmap.default_page_no_data, getResources().getString(R.string.MBaseLayout_no_data),
                    null, LAYOUT_TAG_EMPTYVIEW);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showCustom(R.mipmap.default_page_no_data, getResources().getString(R.string.MBaseLayout_no_data),
                            null, LAYOUT_TAG_EMPTYVIEW);
                }
            });
        }
    }

    /**
     * 展示空数据View 调用方决定 图片 文字
     */
    public void showEmptyViewNoBtn(@DrawableRes final int resId, final String msg) {
        // resId and msg go straight to showCustom; a null or empty msg hides the message text.
        if (isMainThread()) {
            showCustom(resId, msg, null, LAYOUT_TAG_EMPTYVIEW);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showCustom(resId, msg, null, LAYOUT_TAG_EMPTYVIEW);
                }
            });
        }
    }

    /**
     * 展示网络异常
     */
    public void showInternetExceptionView() {
        if (isMainThread()) {
            showCustom(R.mipmap.default_page_no_net, getResources().getString(R.string.MBaseLayout_Internet_Exception),
                    getResources().getString(R.string.MBaseLayout_btn_text), LAYOUT_TAG_INTERNETEXCEPTIONVIEW);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showCustom(R.mipmap.default_page_no_net, getResources().getString(R.string.MBaseLayout_Internet_Exception),
                            getResources().getString(R.string.MBaseLayout_btn_text), LAYOUT_TAG_INTERNETEXCEPTIONVIEW);
                }
            });
        }
    }

    /**
     * 展示网络异常 没有按钮
     */
    public void showInternetExceptionViewNoBtn() {
        if (isMainThread()) {
            showCustom(R.mipmap.default_page_no_net, getResources().getString(R.string.MBaseLayout_Internet_Exception),
                    null, LAYOUT_TAG_INTERNETEXCEPTIONVIEW);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showCustom(R.mipmap.default_page_no_net, getResources().getString(R.string.MBaseLayout_Internet_Exception),
                            null, LAYOUT_TAG_INTERNETEXCEPTIONVIEW);
                }
            });
        }
    }

    /**
     * 展示其他异常 可带按钮
     */
    public void showOtherExceptionView(CharSequence text, CharSequence btnText) {
        if (isMainThread()) {

        } else {

        }
    }

    /**
     * 展示其他异常
     */
    public void showOtherExceptionView(CharSequence text) {
        showOtherExceptionView(text, null);
    }

    /**
     * 展示其他视图 可以是自定义视图中的相关内容
     */
    public void showCustomView(@DrawableRes final int imageResId, final CharSequence msg, final CharSequence btnText, final String tagText) {
        if (isMainThread()) {
            showCustom(imageResId, msg, btnText, tagText);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showCustom(imageResId, msg, btnText, tagText);
                }
            });
        }
    }

    //展示自定义的视图 可以是自定义视图中的相关内容
    private void showCustom(@DrawableRes int imageResId, CharSequence msg, CharSequence btnText, String tagText) {
        // Returns without changes when setCustomView has not run.
        if (mCustomView == null) {
            return;
        }
        ImageView imageView = mCustomView.findViewById(R.id.mbaselayout_custom_img);
        TextView msgTextView = mCustomView.findViewById(R.id.mbaselayout_custom_msg);
        // A missing image view makes this call throw NullPointerException, which is caught and
        // printed so the message and visibility steps still run.
        try {
            imageView.setImageResource(imageResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (msgTextView != null) {
            if (msg != null && !msg.equals("")) {
                msgTextView.setVisibility(View.VISIBLE);
                msgTextView.setText(msg);
            } else {
                msgTextView.setVisibility(View.GONE);
            }
        } else {
            Log.e(this.getClass().getName(), "没有找到id=mbaselayout_custom_msg");
        }
        //隐藏已经展示的视图
        hideAllChildView();
        // The tag records which state now fills the shared custom view, e.g. LAYOUT_TAG_EMPTYVIEW
        // after showEmptyView.
        mCustomView.setTag(tagText);
        mCustomView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置业务提供的内容布局 必须设置
     */
    public void setContentView(View contentView) {
        // contentView must be non-null, since getLayoutParams is called on it next.
        this.mContentView = contentView;
        ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
        // Without params the view fills the layout; a height of 0 becomes MATCH_PARENT, since a
        // zero height would leave it collapsed in this FrameLayout.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (layoutParams.height == 0) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Content is added visible, unlike the other registered views, which are set GONE after
        // adding.
        addView(mContentView, layoutParams);
    }

    /**
     * 设置加载过程中布局
     */
    public void setLoadingViewProgress(@LayoutRes int loadingViewProgress) {
        // Inflating with this as parent but attachToRoot false lets the root's layout attributes
        // become FrameLayout params; addView then attaches it, hidden until showProgress runs.
        mLoadingViewProgress = mInflater.inflate(loadingViewProgress, this, false);
        addView(mLoadingViewProgress);
        mLoadingViewProgress.setVisibility(View.GONE);
    }

    /**
     * 设置加载过程中布局 包含动画
     */
    public void setLoadingViewProgressWithAnimation(@LayoutRes int loadingViewProgress) {
        mLoadingViewProgressWithAnimation = mInflater.inflate(loadingViewProgress, this, false);
        addView(mLoadingViewProgressWithAnimation);
        mLoadingViewProgressWithAnimation.setVisibility(View.GONE);
    }

    /**
     * 设置业务自定义 用于木有内容，网络异常，其他异常，其他状态，带按钮(可选)
     */
    public void setCustomView(@LayoutRes int customView) {
        // Shared by every showCustom caller and hidden until one of them runs.
        mCustomView = mInflater.inflate(customView, this, false);
        addView(mCustomView);
        mCustomView.setVisibility(View.GONE);
    }

    /**
     * 获取自定义view
     */
    public View getCustomView() {
        // Returns null before setCustomView has run.
        return mCustomView;
    }

    /**
     * 增加扩展的自定 View
     */
    public void addExtendCustomView(View view) {
        // The extra view becomes one of the children hideAllChildView hides, so it disappears
        // whenever another state is shown.
        addView(view);
        view.setVisibility(GONE);
    }

    /**
     * 切换视图，显示扩展的自定义View
     */
    public void showExtendCustomView(View view) {
        // Unlike most other show methods this does not post, so it must be called on the main
        // thread; view should be a child added by addExtendCustomView so later state changes hide
        // it.
        hideAllChildView();
        view.setVisibility(VISIBLE);
    }

    /**
     * 隐藏所有子视图
     */
    private void hideAllChildView() {
        // Hides every child, including content and extension views; each caller sets its own
        // target VISIBLE afterwards.
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChildAt(i).setVisibility(GONE);
        }
    }

}
