// Stand-in for MPAndroidChart's PieDataSet: a pie's slices and the space between them (values are drawn
// just outside the slices; selection and value lines are not kept).
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { OUTSIDE_SLICE }

    private float sliceSpace;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setYValuePosition(ValuePosition position) {
    }

    /**
     * Kept raw; MPAndroidChart clamps it and converts dp to pixels.
     */
    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSelectionShift(float shift) {
    }

    public void setValueLinePart1Length(float length) {
    }

    public void setValueLinePart2Length(float length) {
    }

    public void setValueLinePart1OffsetPercentage(float percentage) {
    }

    public void setValueLineColor(int color) {
    }

    public void setUsingSliceColorAsValueLineColor(boolean using) {
    }
}
