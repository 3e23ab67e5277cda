/*
 * A FlowLayout whose children come from a TagAdapter. setAdapter registers the layout as the
 * adapter's listener and builds the views, and each later notifyDataChanged rebuilds every tag.
 */
package com.study.viewlibrary.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Description:按 TagAdapter 生成标签的流式布局。选中状态由标签视图自己处理并记在数据里
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;
    /**
     * 为 true 时布局不切换标签的选中状态(本控件只有这一种方式)
     */
    private boolean mUnCancelSelectStyle;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        // adapter must be non-null, because it is used on the next line.
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public void setmUnCancelSelectStyle(boolean unCancelSelectStyle) {
        mUnCancelSelectStyle = unCancelSelectStyle;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Each rebuild drops all current views and asks the adapter for fresh ones in order, so
        // any view state not kept in the data is lost.
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            addView(mTagAdapter.getView(this, i, mTagAdapter.getItem(i)));
        }
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }
}
