package com.study.viewlibrary.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Description:嵌在 ScrollView 中的 RecyclerView 用，高度按全部条目测量。
 * 支持库 28 的 LinearLayoutManager 自动测量，在不限高度时会布局全部条目
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Adds no behavior; measuring every row relies on the base class auto-measure.
     */
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
