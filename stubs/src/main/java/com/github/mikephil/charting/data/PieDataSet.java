// Stand-in for MPAndroidChart 3.1 com.github.mikephil.charting.data.PieDataSet: the slices of a pie, with the
// gap between slices (dp) and how far a selected slice moves out (dp).
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    private float sliceSpace;
    private float selectionShift = 18f;
    private boolean drawIcons = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    /** Pie entries here carry no icons, so this only records the wish. */
    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }
}
