/*
 * Stand-in for MPAndroidChart's ILineDataSet (3.0.x API), which no registry here serves.
 * Stats1 uses it as the element type of the data set lists; LineChart draws through it.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * One line of a chart: its points, legend label and looks.
 */
public interface ILineDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    int getCircleColor();

    float getLineWidth();

    float getCircleRadius();

    boolean isDrawFilledEnabled();

    float getValueTextSize();
}
