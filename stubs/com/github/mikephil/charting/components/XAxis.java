/*
 * Stand-in for MPAndroidChart's XAxis (3.0.x API), which no registry here serves.
 * Written from Stats1's calls.
 */
package com.github.mikephil.charting.components;

/**
 * The horizontal axis; its labels go above the chart unless set to BOTTOM.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition {TOP, BOTTOM}

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
