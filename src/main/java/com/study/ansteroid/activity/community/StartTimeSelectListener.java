/*
 * Receives the date confirmed in the start-time picker. It stores it as an unpadded dash-joined
 * year-month-day and shows it with slashes. The end picker later splits this string on dashes to
 * set its earliest date, and the plus one turns the zero-based Calendar month into a calendar
 * month.
 */
package com.study.ansteroid.activity.community;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

class StartTimeSelectListener implements OnTimeSelectListener {
    final AddOrEditGoodFriedActActivity activity;

    StartTimeSelectListener(AddOrEditGoodFriedActActivity addOrEditGoodFriedActActivity) {
        activity = addOrEditGoodFriedActActivity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {//选中或者点击确定
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        activity.startTime = year + "-" + month + "-" + day;
        activity.mTvStartTime.setText(year + "/" + month + "/" + day);
    }
}
