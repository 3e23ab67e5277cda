/*
 * Preview page reports long presses and page changes through these callbacks.
 */
package com.study.viewlibrary.picturebrowsing;

/**
 * Description:预览页的操作回调
 */
public interface OperationViewPage {

    void onPictureLongPressListener(int position);

    void onPageChanged(int current);
}
