/*
 * Stand-in for MPAndroidChart's Description (3.0.x API), which no registry here serves.
 * Stats1 only passes null to LineChart.setDescription, so it carries no text here.
 */
package com.github.mikephil.charting.components;

/**
 * A chart's description; none is drawn.
 */
public class Description {
}
