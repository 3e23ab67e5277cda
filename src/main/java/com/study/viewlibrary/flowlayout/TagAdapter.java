/*
 * Supplies the list a TagFlowLayout builds its tag views from, and passes notifyDataChanged to its
 * one registered listener so the layout can rebuild.
 */
package com.study.viewlibrary.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Description:TagFlowLayout 的数据，数据变化后调用 notifyDataChanged 重建标签
 */
public abstract class TagAdapter<T> {
    /**
     * Stored by reference, so edits to the caller's list show only after notifyDataChanged. A null
     * list counts as 0 items.
     */
    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        // Only one listener is held, and setting a new one replaces the old.
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        // No bounds check: position must be between 0 and getCount() - 1.
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
