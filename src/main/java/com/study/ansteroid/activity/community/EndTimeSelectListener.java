/*
 * Receives the date confirmed in the end-time picker. It stores it on the activity as an unpadded
 * dash-joined year-month-day for submission and shows it with slashes instead. Calendar months are
 * zero-based, so one is added to the month.
 */
package com.study.ansteroid.activity.community;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

class EndTimeSelectListener implements OnTimeSelectListener {
    final AddOrEditGoodFriedActActivity activity;

    EndTimeSelectListener(AddOrEditGoodFriedActActivity addOrEditGoodFriedActActivity) {
        activity = addOrEditGoodFriedActActivity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {//选中或者点击确定
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        activity.endTime = year + "-" + month + "-" + day;
        activity.mTvEndTime.setText(year + "/" + month + "/" + day);
    }
}
