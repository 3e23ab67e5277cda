// Replacement of Android-PickerView's TimePickerView for this build: a dialog with the framework's
// DatePicker and NumberPickers for hour and minute, kept within the range; "确定" hands the date on.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final String title;
    private final Calendar start;
    private final Calendar end;
    private final boolean[] type;
    private final boolean outSideCancelable;
    private final String hourLabel;
    private final String minuteLabel;
    private AlertDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, Calendar start, Calendar end,
                          boolean[] type, boolean outSideCancelable, String hourLabel, String minuteLabel) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.start = start;
        this.end = end;
        this.type = type;
        this.outSideCancelable = outSideCancelable;
        this.hourLabel = hourLabel;
        this.minuteLabel = minuteLabel;
    }

    public void show() {
        if (dialog == null) dialog = createDialog();
        dialog.show();
    }

    private AlertDialog createDialog() {
        Calendar now = Calendar.getInstance();
        if (start != null && now.before(start)) now = (Calendar) start.clone();
        if (end != null && now.after(end)) now = (Calendar) end.clone();

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Any of the three date flags shows the whole DatePicker, so a year-and-month type still
        // lets the day be picked and returned, unlike Android-PickerView, which shows a separate
        // column for each flag.
        DatePicker datePicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        if (start != null) datePicker.setMinDate(start.getTimeInMillis());
        if (end != null) datePicker.setMaxDate(end.getTimeInMillis());
        datePicker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        if (type[0] || type[1] || type[2]) layout.addView(datePicker);

        LinearLayout timeRow = new LinearLayout(context);
        timeRow.setGravity(Gravity.CENTER_VERTICAL);
        NumberPicker hour = column(timeRow, 23, now.get(Calendar.HOUR_OF_DAY), type[3], hourLabel);
        NumberPicker minute = column(timeRow, 59, now.get(Calendar.MINUTE), type[4], minuteLabel);
        if (type[3] || type[4]) layout.addView(timeRow);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            type[3] ? hour.getValue() : 0, type[4] ? minute.getValue() : 0, 0);
                    if (start != null && picked.before(start)) picked.setTimeInMillis(start.getTimeInMillis());
                    if (end != null && picked.after(end)) picked.setTimeInMillis(end.getTimeInMillis());
                    // The View handed on is the dialog's layout, where Android-PickerView passes
                    // the view given to show(View), which is null after a plain show().
                    listener.onTimeSelect(picked.getTime(), layout);
                })
                .create();
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        return dialog;
    }

    private NumberPicker column(LinearLayout row, int max, int value, boolean shown, String label) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(v -> String.format("%02d", v));
        if (shown) {
            row.addView(picker);
            TextView text = new TextView(context);
            text.setText(label);
            row.addView(text);
        }
        return picker;
    }
}
