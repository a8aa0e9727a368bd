/*
 * Stand-in for MPAndroidChart's YAxis (3.0.x API), which no registry here serves.
 * Written from Stats1's calls; everything it sets lives in AxisBase.
 */
package com.github.mikephil.charting.components;

/**
 * A vertical axis of a LineChart (left or right).
 */
public class YAxis extends AxisBase {
}
