// Stand-in for MPAndroidChart's ComponentBase: the settings shared by legend, description and axes;
// the stand-in draws no legend or description and places nothing by offset, so only the text colour
// and size are kept.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;

    /**
     * Ignored; MPAndroidChart skips drawing a disabled component.
     */
    public void setEnabled(boolean enabled) {
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setXOffset(float offset) {
    }

    public void setYOffset(float offset) {
    }
}
