package com.study.ansteroid.floatWindonsService;

/**
 * What the playing service does when the float window is to be hidden or shown.
 */
public interface FloatCallBack {
    /**
     * Called through FloatActionController, which skips the call when no callback is registered.
     */
    void hide();

    void show();
}
