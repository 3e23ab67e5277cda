/*
 * Builds and styles an MPAndroidChart line chart from a list of entries and a list of x-axis
 * labels. init sets the chart-wide switches and then calls setData. setData either pushes new
 * values into the chart's first data set, or, when the chart holds no data, builds the single data
 * set, the axes, the legend and the value formatters. init then flips each set's curve mode and
 * fill flag and redraws. The set1 field keeps the set last built or reused, so later calls update
 * it in place.
 */
package com.study.ansteroid.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.study.ansteroid.R;

import java.util.ArrayList;
import java.util.List;

public class LineChartManage {
    private LineChart mLineChar;
    private LineDataSet set1;
    private Context mContext;

    public LineChartManage(LineChart mLineChart, Context mContext) {
        this.mLineChar = mLineChart;
        this.mContext = mContext;
    }

    /**
     * The x list should hold one label for each whole x value the entries use, because the axis
     * formatter looks labels up by index. setData must run before the loops below, since they read
     * the chart's data sets.
     */
    public void init(ArrayList<Entry> values, List<String> x) {
        //不能有定格背景
        mLineChar.setDrawGridBackground(false);
        mLineChar.getDescription().setEnabled(false);
        mLineChar.setTouchEnabled(false);
        mLineChar.setDragEnabled(false);
        mLineChar.setScaleEnabled(false);
        mLineChar.setPinchZoom(true);
        setData(values, x);
        mLineChar.animateX(500);
        // A freshly built set is in the library's default linear mode, so this flip makes it a
        // cubic Bezier curve. The 0.2 intensity only shapes the line in that mode.
        for (ILineDataSet set : mLineChar.getData().getDataSets()) {
            final LineDataSet set1 = (LineDataSet) set;
            set1.setCubicIntensity(0.2f);
            set1.setMode(set1.getMode() == LineDataSet.Mode.CUBIC_BEZIER
                    ? LineDataSet.Mode.LINEAR
                    : LineDataSet.Mode.CUBIC_BEZIER);
        }

        // setData turns fill off for a new set, so this flip turns it on and paints the drawable
        // or the black fill chosen there.
        for (ILineDataSet set : mLineChar.getData().getDataSets()) {
            final LineDataSet set1 = (LineDataSet) set;
            if (set1.isDrawFilledEnabled()) {
                set1.setDrawFilled(false);
            } else {
                set1.setDrawFilled(true);
            }
        }
        mLineChar.invalidate();
    }

    private void setData(ArrayList<Entry> values,List<String> x) {
        // Reuse path: only the first set receives the new values, and both the data object and the
        // chart are notified so bounds are recomputed. Styling and axes stay as first set, and the
        // axis formatter keeps reading the labels list passed when it was first built.
        if (mLineChar.getData() != null &&
                mLineChar.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mLineChar.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mLineChar.getData().notifyDataChanged();
            mLineChar.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");
            set1.setColor(Color.parseColor("#FFFF801A"));
            set1.setCircleColor(Color.parseColor("#FFFFA258"));
            set1.setLineWidth(2f);
            set1.setCircleRadius(5f);
            set1.setCircleHoleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setValueTextSize(9f);
            set1.setValueTextColor(Color.parseColor("#FFFF8A2C"));
            set1.setDrawFilled(false);
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Truncates toward zero and appends the unit, so 87.6 becomes "87分".
                    return (int)value + "分";
                }
            });

            // Devices below API 18 get a plain fill colour instead.
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.fade_orange);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            YAxis rightAxis = mLineChar.getAxisRight();
            rightAxis.setEnabled(false);

            YAxis leftAxis = mLineChar.getAxisLeft();
            leftAxis.setEnabled(false);
            // The hidden left axis still fixes the y baseline at zero, so the fill and the line
            // are measured from 0.
            leftAxis.setAxisMinimum(0);


            XAxis xAxis = mLineChar.getXAxis();
            xAxis.setTextColor(Color.parseColor("#333333"));
            xAxis.setTextSize(11);

            xAxis.setAxisMinimum(0);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawLabels(true);

            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Granularity 1 keeps labels on whole x values so each maps to one index of x. For
            // example, value 2.0 shows x.get(2).
            xAxis.setGranularity(1f);

            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return x.get((int)value);
                }
            });

            Legend l = mLineChar.getLegend();
            l.setForm(Legend.LegendForm.NONE);
            l.setTextColor(Color.WHITE);
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);

            Description description = new Description();
            description.setEnabled(false);
            mLineChar.setDescription(description);
            // Once data is attached, later calls take the reuse branch above.
            mLineChar.setData(data);
        }
    }

}
