/*
 * Keeps one process-wide controller that holds the FloatCallBack registered last and relays hide
 * and show to it. With nothing registered, both calls do nothing.
 */
package com.study.ansteroid.floatWindonsService;

/**
 * Forwards float-window events to the service that registered last.
 */
public class FloatActionController {
    private static final FloatActionController instance = new FloatActionController();
    /**
     * Only one callback is kept, so a new registration replaces the previous one.
     */
    private FloatCallBack callLittleMonk;
    private int obtainNumber;

    private FloatActionController() {
    }

    public static FloatActionController getInstance() {
        return instance;
    }

    public void registerCallLittleMonk(FloatCallBack callLittleMonk) {
        this.callLittleMonk = callLittleMonk;
    }

    public void setObtainNumber(int obtainNumber) {
        this.obtainNumber = obtainNumber;
    }

    public void hide() {
        if (callLittleMonk != null) {
            callLittleMonk.hide();
        }
    }

    public void show() {
        if (callLittleMonk != null) {
            callLittleMonk.show();
        }
    }
}
