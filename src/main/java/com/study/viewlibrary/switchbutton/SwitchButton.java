/*
 * SwitchCompat subclass that turns off text on the switch when it is created with attributes.
 */
package com.study.viewlibrary.switchbutton;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * Description:开关按钮，基于支持库的 SwitchCompat，不显示文字
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so it overrides any showText value from the layout.
        setShowText(false);
    }
}
