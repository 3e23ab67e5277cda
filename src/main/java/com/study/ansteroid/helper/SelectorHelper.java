/*
 * Shows a date-time picker limited to the range from start to end under the given title, and
 * passes the chosen Date to the listener as a Calendar in the default time zone.
 */
package com.study.ansteroid.helper;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class SelectorHelper {
    public static void showTimePickerView(Context context, Calendar start, Calendar end, String title, OnSelectListener listener) {
        new TimePickerBuilder(context, (date, v) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            listener.selected(calendar);
        }).setTitleText(title).setRangDate(start, end).build().show();
    }

    public interface OnSelectListener {
        void selected(Calendar calendar);
    }
}
