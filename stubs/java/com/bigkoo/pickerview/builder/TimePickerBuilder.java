// Replacement of Android-PickerView's TimePickerBuilder for this build: collects the options of a
// time picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private String title;
    private Calendar start;
    private Calendar end;
    private boolean[] type = {true, true, true, false, false, false};
    private boolean outSideCancelable = true;
    private String hourLabel = "";
    private String minuteLabel = "";

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    // year, month, day, hour, minute, second: which columns the picker shows (seconds are not offered).
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    // The date picker labels its own columns; the hour and minute labels stand beside their columns.
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        hourLabel = hours;
        minuteLabel = mins;
        return this;
    }

    // The labels always stand once beside their column here.
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, title, start, end, type, outSideCancelable, hourLabel, minuteLabel);
    }
}
