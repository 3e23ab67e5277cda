// Replacement of NewbieGuide for this build: a layout placed beside a highlight (gravity LEFT, TOP, RIGHT or BOTTOM of it).
package com.app.hubert.guide.model;

public class RelativeGuide {
    final int layoutRes;
    final int gravity;

    public RelativeGuide(int layoutRes, int gravity) {
        this.layoutRes = layoutRes;
        this.gravity = gravity;
    }
}
