// Stand-in for MPAndroidChart's LineChart: draws each data set as straight segments with dots,
// its values (through the set's formatter) above the dots and the x labels below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawGridBackground(boolean draw) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawNoData(canvas)) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) return;
        // An axis minimum can only widen the range here; MPAndroidChart takes it as the exact
        // minimum and clips lower values.
        if (xAxis.getAxisMinimum() != null) minX = Math.min(minX, xAxis.getAxisMinimum());
        if (axisLeft.getAxisMinimum() != null) minY = Math.min(minY, axisLeft.getAxisMinimum());
        float pad = 16 * density, labelH = xAxis.isDrawLabelsEnabled() ? xAxis.getTextSize() * density * 1.6f : 0;
        float left = pad, right = getWidth() - pad, top = pad * 1.5f, bottom = getHeight() - pad - labelH;
        float spanX = Math.max(maxX - minX, 1f), spanY = Math.max(maxY - minY, 1f);
        paint.setTextAlign(Paint.Align.CENTER);
        // No y axis line, labels or grid lines are drawn here, though MPAndroidChart draws them
        // for both y axes by default.
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getTextColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        for (ILineDataSet set : data.getDataSets()) {
            float px = 0, py = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = left + (e.getX() - minX) / spanX * (right - left);
                float y = bottom - (e.getY() - minY) / spanY * (bottom - top);
                paint.setColor(set.getColor(0));
                paint.setStrokeWidth(set.getLineWidth() * density);
                if (i > 0) canvas.drawLine(px, py, x, y, paint);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, 3 * density, paint);
                if (set.isDrawValuesEnabled() && set.getValueFormatter() != null) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(set.getValueTextSize() * density);
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), x, y - 6 * density, paint);
                }
                // One x label stands under each entry, at its own x, instead of MPAndroidChart's
                // labels at axis intervals.
                if (xAxis.isDrawLabelsEnabled()) {
                    paint.setColor(xAxis.getTextColor());
                    paint.setTextSize(xAxis.getTextSize() * density);
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getX()), x, bottom + labelH, paint);
                }
                px = x;
                py = y;
            }
        }
    }
}
