/*
 * Puts an MBaseLayout in the target view's place in its parent, with the target as its content.
 * Every show and extend call is then passed on to that MBaseLayout. Clicks on the custom state
 * view and on its image go to one OnMBaseLayoutClick, which gets the clicked view, the wrapped
 * content view and this container, so it can switch state. The target must already be in a parent
 * when the container is built.
 */
package com.study.viewlibrary.mbaselayout;

import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;

import com.study.viewlibrary.R;

/**
 * Description:把目标视图在其父布局中换成一个包着它的 MBaseLayout，
 * 再把加载中、空数据、网络异常等状态交给这个 MBaseLayout
 */
public class MBaseLayoutContainer implements IMBaseLayout {
    private MBaseLayout mBaseLayout;
    private View mContentView;
    private OnMBaseLayoutClick mOnMBaseLayoutClick;
    private boolean isFullOnClick = true;

    public MBaseLayoutContainer(View target) {
        mContentView = target;
        mBaseLayout = new MBaseLayout(target.getContext());
        // The parent and the layout params are used without null checks, so the target must be
        // attached and must have params.
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // The index is read before removal so the wrapper takes the target's exact slot. The
        // target's params go to the wrapper, so it keeps the target's size and margins.
        int index = parent.indexOfChild(target);
        parent.removeView(target);
        parent.addView(mBaseLayout, index, params);
        // 外边距等留给外层，内容只保留宽高
        target.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
        mBaseLayout.setContentView(target);
        // Both state layouts are fixed library resources, and the custom layout must hold a view
        // with id mbaselayout_custom_img for the listener below.
        mBaseLayout.setLoadingViewProgress(R.layout.mbaselayout_loading_layout);
        mBaseLayout.setCustomView(R.layout.mbaselayout_custom_layout);
        View customView = mBaseLayout.getCustomView();
        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time, so setFullOnClick works even after construction.
                if (isFullOnClick) {
                    performClick(v);
                }
            }
        });
        // The image handles its own click, so a tap on it is reported once, with the image as the
        // clicked view, whatever the full-click flag says.
        customView.findViewById(R.id.mbaselayout_custom_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performClick(v);
            }
        });
    }

    private void performClick(View view) {
        // With no listener set, clicks are ignored.
        if (mOnMBaseLayoutClick != null) {
            mOnMBaseLayoutClick.mbaseLayoutClick(view, mContentView, this);
        }
    }

    @Override
    public OnMBaseLayoutClick getOnMBaseLayoutClick() {
        return mOnMBaseLayoutClick;
    }

    @Override
    public void setOnMBaseLayoutClick(OnMBaseLayoutClick onMBaseLayoutClick) {
        this.mOnMBaseLayoutClick = onMBaseLayoutClick;
    }

    /**
     * true(默认)点击整个状态页都回调，false 只有点击图片回调
     */
    @Override
    public void setFullOnClick(boolean isFullOnclick) {
        this.isFullOnClick = isFullOnclick;
    }

    @Override
    public void showLoadingViewProgress() {
        // This and the show and extend methods below pass straight through; MBaseLayout decides
        // what each state looks like.
        mBaseLayout.showLoadingViewProgress();
    }

    @Override
    public void showLoadingViewProgress(CharSequence text) {
        mBaseLayout.showLoadingViewProgress(text);
    }

    @Override
    public void showContentView() {
        mBaseLayout.showContentView();
    }

    @Override
    public void showEmptyView() {
        mBaseLayout.showEmptyView();
    }

    @Override
    public void showInternetExceptionView() {
        mBaseLayout.showInternetExceptionView();
    }

    @Override
    public void showOtherExceptionView(CharSequence text) {
        mBaseLayout.showOtherExceptionView(text);
    }

    @Override
    public void showOtherExceptionView(CharSequence text, CharSequence tagText) {
        mBaseLayout.showOtherExceptionView(text, tagText);
    }

    @Override
    public void showCustomView(@DrawableRes int imageResId, CharSequence msg, CharSequence btnText, String tagText) {
        mBaseLayout.showCustomView(imageResId, msg, btnText, tagText);
    }

    @Override
    public void addExtendCustomView(View view) {
        mBaseLayout.addExtendCustomView(view);
    }

    @Override
    public void showExtendCustomView(View view) {
        mBaseLayout.showExtendCustomView(view);
    }
}
