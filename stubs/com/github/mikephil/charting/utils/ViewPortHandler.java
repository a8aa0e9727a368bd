/*
 * Stand-in for MPAndroidChart's ViewPortHandler (3.0.x API), which no registry here serves.
 * Stats1 only receives it in IValueFormatter; here it holds the area the lines are drawn in.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The chart's drawing area, set by LineChart on every draw.
 */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
