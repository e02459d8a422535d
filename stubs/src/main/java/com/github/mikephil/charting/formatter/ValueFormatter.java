// Stand-in for MPAndroidChart 3.1 com.github.mikephil.charting.formatter.ValueFormatter: turns axis values and
// entry values into the text a chart draws (whole numbers without decimals, else one decimal).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.util.Locale;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
