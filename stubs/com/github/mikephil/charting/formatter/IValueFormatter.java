/*
 * Stand-in for MPAndroidChart's IValueFormatter (3.0.x API), which no registry here serves.
 * Written from the anonymous formatters in Stats1.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Turns the value of one drawn point into the label shown above it.
 */
public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
