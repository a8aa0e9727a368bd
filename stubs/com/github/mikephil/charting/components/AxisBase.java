/*
 * Stand-in for MPAndroidChart's AxisBase (3.0.x API), which no registry here serves.
 * Written from Stats1's calls: the settings the x axis and the y axes share.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Label formatter, label step, grid and lower bound of an axis; LineChart reads them when drawing.
 */
public class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private float granularity;
    private boolean drawGridLines = true;
    private float[] gridDash;
    private boolean customMinimum;
    private float axisMinimum;

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Smallest step between two labels; 0 lets the chart pick any step. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /** Draws the grid lines dashed; the lengths are in dp. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    /** Dash line length, space length and phase, or null for solid grid lines. */
    public float[] getGridDash() {
        return gridDash;
    }

    /** Fixes the lower end of the axis instead of taking the smallest value. */
    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public boolean isAxisMinCustom() {
        return customMinimum;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** The upper end always follows the data here, so there is no fixed maximum to drop. */
    public void resetAxisMaximum() {
    }
}
