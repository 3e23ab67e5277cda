/*
 * Builds one banner page's view, then binds that page's data item to it.
 */
package com.study.viewlibrary.viewpager;

import android.content.Context;
import android.view.View;

/**
 * Description:轮播图一页的视图
 */
public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
