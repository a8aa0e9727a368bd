/*
 * Stand-in for MPAndroidChart's ComponentBase (3.0.x API), which no registry here serves.
 * Holds what Stats1 sets on both the axes and the legend.
 */
package com.github.mikephil.charting.components;

/**
 * A part of the chart that can be switched off; xOffset is in dp.
 */
public class ComponentBase {
    private boolean enabled = true;
    private float xOffset = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Gap between an axis and its labels. */
    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getXOffset() {
        return xOffset;
    }
}
