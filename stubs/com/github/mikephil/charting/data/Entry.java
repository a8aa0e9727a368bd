/*
 * Stand-in for MPAndroidChart's Entry (3.0.x API), which no registry here serves.
 * Written from Stats1's calls: one chart point.
 */
package com.github.mikephil.charting.data;

/**
 * One point of a data set: x is the position on the x axis, y the value.
 */
public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
