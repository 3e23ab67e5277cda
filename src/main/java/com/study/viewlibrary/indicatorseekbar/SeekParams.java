/*
 * Holds one progress change: the bar, the new progress and whether the user caused it.
 * IndicatorSeekBar creates one for each change.
 */
package com.study.viewlibrary.indicatorseekbar;

/**
 * Description:拖动中的进度信息
 */
public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
