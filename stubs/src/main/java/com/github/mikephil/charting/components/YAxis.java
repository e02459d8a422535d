// Stand-in for MPAndroidChart 3.1 com.github.mikephil.charting.components.YAxis: a vertical axis (left or
// right); a data set is drawn against the axis of its AxisDependency.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
}
