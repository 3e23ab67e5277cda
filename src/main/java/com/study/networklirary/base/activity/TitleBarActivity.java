/*
 * Wraps each activity layout in a full-screen RelativeLayout that also holds a title bar inflated
 * from app_titlebar_layout. Both setContentView overloads follow the same order: create the root,
 * add the content view, add the title bar, hand the root to the parent activity, then call
 * setStatusBarColorForSwipeBack. The title bar's child views are looked up once during that build,
 * so the show/hide, color, icon and title setters do nothing until setContentView has run.
 * Subclasses supply an extra layout for the bar's custom area through
 * onCreateAppTitlebarCustomView.
 */
package com.study.networklirary.base.activity;

import android.content.res.XmlResourceParser;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.study.networklirary.R;

/**
 * 类描述：带有标题栏的Activity
 *
 * 继承自 {@link MBaseActivity}
 *
 */

public abstract class TitleBarActivity extends MBaseActivity {

    /**
     * 总根view
     */
    private RelativeLayout mTotalView;
    /**
     * app的内容view
     */
    private View mContentView;
    /**
     * toolbar
     */
    private RelativeLayout mTitlebar;
    /**
     * left view
     */
    private LinearLayout mAppTitlebarLeftView;
    /**
     * back icon
     */
    private ImageView mAppTitlebarBackIcon;
    /**
     * toolbar title
     */
    private LinearLayout mAppTitlebarTitleView;
    /**
     * toolbar title tv
     */
    private TextView mAppTitlebarTitleTv;
    /**
     * 标题栏自定义区域
     */
    private LinearLayout mAppTitlebarCustomView;
    /**
     * Root of the inflated title bar. It is given the id app_titlebar_view so that the content
     * view's BELOW rule can find it.
     */
    private View titleView;
    /**
     * Created in setContentView, so it is null before then; subclasses may reuse it afterwards.
     */
    protected LayoutInflater mInflater;

    /**
     * Read only while the content view is being added. When true, the content fills the whole root
     * and the title bar, added later, is drawn over it; when false, the content starts below the
     * bar.
     */
    private boolean overlay = false;

    /**
     * Takes effect only if called before setContentView, because the flag is not read again after
     * the content view is added.
     */
    public final void setAppTitlebarOverlay(boolean overlay){
        this.overlay = overlay;
    }

    @Override
    public void setContentView(int layoutResId) {
        mInflater = LayoutInflater.from(this);
        // The root must exist before either child is added. The content goes in before the bar so
        // that the bar, as the later child, draws on top in overlay mode.
        initTotalView();
        initContentView(layoutResId);
        initToolbar();
        super.setContentView(mTotalView);
        setStatusBarColorForSwipeBack();
    }

    @Override
    public void setContentView(View view) {
        mInflater = LayoutInflater.from(this);
        initTotalView();
        initContentView(view);
        initToolbar();
        super.setContentView(mTotalView);
        setStatusBarColorForSwipeBack();
    }

    /**
     * 初始化整个可以修改的范围
     */
    private void initTotalView() {
        this.mTotalView = new RelativeLayout(this);
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mTotalView.setLayoutParams(mLayoutParams);
    }

    /**
     * 初始化内容
     */
    private void initContentView(int layoutResID) {
        // Inflated with no parent, so the layout's own root layout params are dropped and replaced
        // by the match-parent params set below.
        View contentView = mInflater.inflate(layoutResID, null);
        initContentView(contentView);
    }

    /**
     * 初始化内容
     */
    private void initContentView(View contentView) {
        mContentView = contentView;
        RelativeLayout.LayoutParams mLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        if(!overlay) {
            // The rule refers to the bar's id before the bar has been added; RelativeLayout
            // resolves rules at layout time, so this order works.
            mLayoutParams.addRule(RelativeLayout.BELOW, R.id.app_titlebar_view);
        }
        mTotalView.addView(mContentView, mLayoutParams);
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        // The bar's height comes from a dimension resource rather than from the inflated layout's
        // root, whose params are lost when it is inflated with a null parent.
        int height = getResources().getDimensionPixelSize(R.dimen.dp_48);
        RelativeLayout.LayoutParams rightBtnViewLayoutParams1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        titleView = mInflater.inflate(R.layout.app_titlebar_layout, null);
        titleView.setId(R.id.app_titlebar_view);
        mTotalView.addView(titleView, rightBtnViewLayoutParams1);

        mTitlebar = titleView.findViewById(R.id.app_titlebar_toolbar_view);

        mAppTitlebarLeftView = titleView.findViewById(R.id.app_titlebar_left_view);
        mAppTitlebarBackIcon = titleView.findViewById(R.id.app_titlebar_back_icon);

        mAppTitlebarTitleView = titleView.findViewById(R.id.app_titlebar_title_view);
        mAppTitlebarTitleTv = titleView.findViewById(R.id.app_titlebar_title_tv);

        mAppTitlebarCustomView = titleView.findViewById(R.id.app_titlebar_custom_view);

        // Runs last, after the custom container has been found, so the subclass layout has a
        // container to go into.
        setTitlebarCustomView(onCreateAppTitlebarCustomView());
    }

    /**
     * 将布局填充到标题栏自定义区域，资源无效时忽略
     */
    public void setTitlebarCustomView(@LayoutRes int resourceId){
        XmlResourceParser parser = null;
        // An id that is not a layout resource makes getLayout throw; the exception is swallowed,
        // the parser stays null and nothing is added.
        try {
            parser = getResources().getLayout(resourceId);
        } catch (Exception e) {
        }
        if (parser != null) {
            // Inflates into the container and attaches to it, so repeated calls add more views to
            // the custom area instead of replacing them.
            mInflater.inflate(parser, mAppTitlebarCustomView);
        }
    }

    /**
     * 创建标题栏自定义区域的xml布局
     */
    @LayoutRes
    public abstract int onCreateAppTitlebarCustomView();

    /**
     * 设置appbar是否显示
     */
    public final void setAppTitlebarVisible(boolean visible) {
        // Null until setContentView has built the bar, so earlier calls are ignored.
        if (mTitlebar == null) {
            return;
        }
        if (visible) {
            mTitlebar.setVisibility(View.VISIBLE);
        } else {
            mTitlebar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置appbar左边是否显示
     */
    public final void setAppTitlebarBackViewVisible(boolean visible) {
        if (mAppTitlebarLeftView == null) {
            return;
        }
        if (visible) {
            mAppTitlebarLeftView.setVisibility(View.VISIBLE);
        } else {
            mAppTitlebarLeftView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置titlebar title显示
     */
    public final void setAppTitlebarTitleViewVisible(boolean visible) {
        if (mAppTitlebarTitleView == null) {
            return;
        }
        if (visible) {
            mAppTitlebarTitleView.setVisibility(View.VISIBLE);
        } else {
            mAppTitlebarTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置导航栏的背景
     */
    public final void setAppTitlebarBackgroudColor(
            @ColorRes int id) {
        if (mTitlebar == null) {
            return;
        }
        mTitlebar.setBackgroundColor(getResources().getColor(id));
        // After tinting the bar, passes the same color resource on to the parent's status-bar
        // method.
        setStatusBarColorForSwipeBack(id);
    }

    /**
     * 设置导航栏的 返回按钮 ICON
     */
    public final void setAppTitlebarBackIconRes(
            @DrawableRes int id) {
        if (mAppTitlebarBackIcon == null) {
            return;
        }
        mAppTitlebarBackIcon.setImageResource(id);
    }

    /**
     * 设置导航栏标题颜色
     */
    public final void setAppTitlebarTitleTextColor(
            @ColorRes int id) {
        if (mAppTitlebarTitleTv == null) {
            return;
        }
        mAppTitlebarTitleTv.setTextColor(getResources().getColor(id));
    }

    /**
     * 设置导航栏的标题
     */
    public final void setAppTitlebarTitle(CharSequence charSequence) {
        // Null or empty text is ignored, so the previous title stays. Any other text replaces the
        // title and also makes the text view visible.
        if (charSequence == null || mAppTitlebarTitleTv == null || charSequence.toString().equals("")) {
            return;
        }
        mAppTitlebarTitleTv.setText(charSequence);
        mAppTitlebarTitleTv.setVisibility(View.VISIBLE);
    }

    /**
     * 获取toolbar(顶部)
     */
    public final RelativeLayout getAppTitlebar() {
        return mTitlebar;
    }

    /**
     * 获取标题栏的view
     */
    public final View getAppTitleView(){
        return titleView;
    }

    /**
     * 获取内容
     */
    public final View getAppContentView() {
        return mContentView;
    }

    /**
     * 获取所有view
     */
    public ViewGroup getAppTotalView() {
        return mTotalView;
    }

    /**
     * 设置返回
     */
    public void appTitlebarBackOnClick(View view) {
        // Hands closing over to the parent's finishActivity.
        finishActivity();
    }
}
