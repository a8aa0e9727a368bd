/*
 * Stand-in for MPAndroidChart's Legend (3.0.x API), which no registry here serves.
 * Stats1 only switches it on; LineChart draws the data set labels under the chart while it is enabled.
 */
package com.github.mikephil.charting.components;

/**
 * The row of data set colours and labels under the chart.
 */
public class Legend extends ComponentBase {
}
