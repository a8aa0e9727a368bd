/*
 * Stand-in for MPAndroidChart's IAxisValueFormatter (3.0.x API), which no registry here serves.
 * Written from the anonymous formatters in Stats1.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Turns a value on an axis into its label text.
 */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
