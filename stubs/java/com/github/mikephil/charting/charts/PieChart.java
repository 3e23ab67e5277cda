// Stand-in for MPAndroidChart's PieChart: draws the slices in their colours, the hole, the centre
// text and (when enabled) each slice's value through the data's formatter.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSizePx = 12f;
    private Typeface centerTextTypeface;
    private float rotationAngle = 270f;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawCenterText(boolean draw) {
        drawCenterText = draw;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterTextSizePixels(float size) {
        centerTextSizePx = size;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean use) {
        usePercentValues = use;
    }

    /**
     * Entry labels are never drawn here, whatever these setters get; MPAndroidChart draws each
     * slice's label by default.
     */
    public void setDrawEntryLabels(boolean draw) {
    }

    public void setEntryLabelColor(int color) {
    }

    public void setEntryLabelTextSize(float size) {
    }

    public void setEntryLabelTypeface(Typeface typeface) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawNoData(canvas)) return;
        PieDataSet set = data.getDataSet();
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.8f;
        RectF box = new RectF(cx - r, cy - r, cx + r, cy + r);
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).getValue();
        float angle = rotationAngle;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; total > 0 && i < set.getEntryCount(); i++) {
            float value = set.getEntryForIndex(i).getValue(), sweep = value / total * 360f;
            paint.setColor(set.getColor(i));
            // The slice space is taken from the sweep in degrees here, where MPAndroidChart reads
            // it in dp.
            canvas.drawArc(box, angle, Math.max(0, sweep - set.getSliceSpace()), true, paint);
            if (set.isDrawValuesEnabled()) {
                double mid = Math.toRadians(angle + sweep / 2);
                float shown = usePercentValues ? value / total * 100f : value;
                String text = set.getValueFormatter() != null ? set.getValueFormatter().getFormattedValue(shown) : String.valueOf(shown);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize() * density);
                // Values stand outside the pie at 1.1 times the radius; MPAndroidChart draws them
                // inside the slices by default.
                canvas.drawText(text, cx + (float) Math.cos(mid) * r * 1.1f, cy + (float) Math.sin(mid) * r * 1.1f, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        if (drawCenterText) {
            paint.setColor(centerTextColor);
            paint.setTextSize(centerTextSizePx);
            paint.setTypeface(centerTextTypeface);
            // Only line breaks split the centre text here; MPAndroidChart also wraps it to fit
            // inside the hole.
            String[] lines = centerText.toString().split("\n");
            float y = cy - (lines.length - 1) * centerTextSizePx / 2f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, paint);
                y += centerTextSizePx * 1.2f;
            }
            paint.setTypeface(null);
        }
    }
}
