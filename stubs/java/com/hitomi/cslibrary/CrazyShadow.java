// Replacement of CrazyShadow for this build: gives a view a rounded background in a colour with a plain grey
// band on the chosen sides standing for the shadow; hide() and show() take it off and put it back.
package com.hitomi.cslibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

public class CrazyShadow {
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 4;
    public static final int BOTTOM = 8;
    public static final int ALL = LEFT | TOP | RIGHT | BOTTOM;

    // transient: Gson reads the entity that holds a CrazyShadow
    private transient View view;
    private transient Drawable original;
    private transient Drawable shadowed;

    public void show() {
        view.setBackground(shadowed);
    }

    public void hide() {
        view.setBackground(original);
    }

    public static class Builder {
        private int direction = ALL;
        private float shadowRadius;
        private float corner;
        private int background = Color.WHITE;

        /** The shadow is drawn with the view's own context. */
        public Builder setContext(Context context) {
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setCorner(float corner) {
            this.corner = corner;
            return this;
        }

        public Builder setBackground(int background) {
            this.background = background;
            return this;
        }

        public CrazyShadow action(View view) {
            GradientDrawable shadow = new GradientDrawable();
            shadow.setColor(Color.argb(0x30, 0, 0, 0));
            shadow.setCornerRadius(corner + shadowRadius);
            GradientDrawable face = new GradientDrawable();
            face.setColor(background);
            face.setCornerRadius(corner);
            LayerDrawable layers = new LayerDrawable(new Drawable[]{shadow, face});
            int r = (int) shadowRadius;
            layers.setLayerInset(1, (direction & LEFT) != 0 ? r : 0, (direction & TOP) != 0 ? r : 0,
                    (direction & RIGHT) != 0 ? r : 0, (direction & BOTTOM) != 0 ? r : 0);
            CrazyShadow crazyShadow = new CrazyShadow();
            crazyShadow.view = view;
            crazyShadow.original = view.getBackground();
            crazyShadow.shadowed = layers;
            crazyShadow.show();
            return crazyShadow;
        }
    }
}
