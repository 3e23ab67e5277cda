/*
 * Supplies a new MZViewHolder for each banner page.
 */
package com.study.viewlibrary.viewpager;

/**
 * Description:为轮播图的每一页创建 MZViewHolder
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
