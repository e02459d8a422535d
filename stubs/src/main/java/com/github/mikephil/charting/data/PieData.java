// Stand-in for MPAndroidChart 3.1 com.github.mikephil.charting.data.PieData: the one slice set of a PieChart
// and the color its values are written in.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;
    private int valueTextColor = 0xFF000000;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
