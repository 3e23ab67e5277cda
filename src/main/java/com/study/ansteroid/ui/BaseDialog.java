/*
 * Dialog that applies a theme, loads the given layout and ignores touches outside its window.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    private int res;
    public BaseDialog(Context context, int themeResId, int res) {
        super(context, themeResId);
        /** 设置内容区域 */
        setContentView(res);
        this.res = res;
        setCanceledOnTouchOutside(false);
    }
}
