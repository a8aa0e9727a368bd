/*
 * Stand-in for MPAndroidChart's LineDataSet (3.0.x API), which no registry here serves.
 * Written from Stats1's calls: the points of one line, its legend label and how it looks.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * The points of one line and its looks; widths and sizes are in dp.
 */
public class LineDataSet implements ILineDataSet {
    private final List<Entry> values;
    private final String label;
    private int color = Color.DKGRAY;
    private int circleColor = Color.DKGRAY;
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private boolean drawFilled;
    private float valueTextSize = 10f;

    public LineDataSet(List<Entry> yVals, String label) {
        this.values = yVals;
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    /** Colour of the line, of the area under it and of its legend square. */
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    /** Fills the area between the line and the bottom of the chart. */
    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }
}
