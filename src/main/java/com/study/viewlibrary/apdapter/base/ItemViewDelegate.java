/*
 * Describes one row type: its layout, which items it claims, and how it binds them.
 */
package com.study.viewlibrary.apdapter.base;

/**
 * Description:多类型列表中的一种条目
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
