/*
 * Builder-style description of one menu button. Every setter returns the same item so calls can
 * chain, and the getters return the values as set. Width and height start as WRAP_CONTENT. The
 * background resource and text color stay 0, and the text stays null, until set.
 */
package com.study.viewlibrary.swipemenurecyclerview;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.view.ViewGroup;

/**
 * Description:侧滑菜单中的一个按钮
 */
public class SwipeMenuItem {
    /**
     * The context passed at construction; getContext returns it unchanged.
     */
    private Context mContext;
    private int backgroundRes;
    private String title;
    private int titleColor;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackgroundDrawable(@DrawableRes int resId) {
        this.backgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String title) {
        this.title = title;
        return this;
    }

    public SwipeMenuItem setTextColor(@ColorInt int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public String getText() {
        return title;
    }

    public int getTextColor() {
        return titleColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
