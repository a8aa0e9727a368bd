/*
 * Stand-in for MPAndroidChart's LineChart (3.0.x API), which no registry here serves.
 * Written from Stats1's calls: a plain View that draws the LineData it is given, with a left
 * axis, an x axis and a legend, all labels going through the formatters that were set.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Line chart: each data set is drawn as a line through its points, with circles and value labels
 * at the points. Nothing is drawn while there is no data.
 */
public class LineChart extends View {
    private static final int LABEL_COUNT = 6;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private LineData data;
    // Value ranges of the last draw, used by toX and toY.
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** The right axis is never drawn: its settings have nothing to show. */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /** No description text is drawn, so there is nothing to keep. */
    public void setDescription(Description description) {
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Drops the data, so the chart draws nothing until setData. */
    public void clear() {
        data = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) return;
        findRanges();
        float textSize = 10 * dp;
        paint.setTextSize(textSize);
        float yStep = step(yMax - yMin, axisLeft.getGranularity());
        yMax = yMin + yStep * (float) Math.ceil((yMax - yMin) / yStep - 0.001f);

        // The lines go in what is left after the legend, the x labels, the left labels and room for
        // the point labels above the highest point.
        RectF r = viewPortHandler.getContentRect();
        r.set(getPaddingLeft(), getPaddingTop() + 2 * textSize, getWidth() - getPaddingRight() - 2 * textSize,
                getHeight() - getPaddingBottom());
        if (legend.isEnabled()) r.bottom -= 2 * textSize;
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) r.bottom -= 1.5f * textSize;
            else r.top += 1.5f * textSize;
        }
        if (axisLeft.isEnabled()) {
            float width = 0;
            for (float v = yMin; v <= yMax + yStep / 2; v += yStep) {
                width = Math.max(width, paint.measureText(axisLabel(axisLeft, v)));
            }
            r.left += width + axisLeft.getXOffset() * dp;
        }

        paint.setColor(Color.GRAY);
        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            for (float v = yMin; v <= yMax + yStep / 2; v += yStep) {
                float y = toY(v);
                if (axisLeft.isDrawGridLinesEnabled()) drawGridLine(canvas, axisLeft, r.left, y, r.right, y);
                canvas.drawText(axisLabel(axisLeft, v), r.left - axisLeft.getXOffset() * dp, y + textSize / 3, paint);
            }
        }
        if (xAxis.isEnabled()) {
            paint.setTextAlign(Paint.Align.CENTER);
            float xStep = step(xMax - xMin, xAxis.getGranularity());
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? r.bottom + 1.2f * textSize : r.top - 0.5f * textSize;
            for (float v = (float) Math.ceil(xMin / xStep) * xStep; v <= xMax; v += xStep) {
                float x = toX(v);
                if (xAxis.isDrawGridLinesEnabled()) drawGridLine(canvas, xAxis, x, r.top, x, r.bottom);
                canvas.drawText(axisLabel(xAxis, v), x, y, paint);
            }
        }

        for (int s = 0; s < data.getDataSetCount(); s++) {
            drawDataSet(canvas, data.getDataSets().get(s), s);
        }

        if (legend.isEnabled()) {
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.LEFT);
            float x = getPaddingLeft();
            float y = getHeight() - getPaddingBottom() - 0.6f * textSize;
            for (ILineDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - 0.8f * textSize, x + 0.8f * textSize, y, paint);
                x += 1.2f * textSize;
                paint.setColor(Color.DKGRAY);
                canvas.drawText(set.getLabel(), x, y, paint);
                x += paint.measureText(set.getLabel()) + textSize;
            }
        }
    }

    /** The line, the filled area under it, the circles and the value labels of one data set. */
    private void drawDataSet(Canvas canvas, ILineDataSet set, int index) {
        int count = set.getEntryCount();
        if (count == 0) return;
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) line.moveTo(toX(e.getX()), toY(e.getY()));
            else line.lineTo(toX(e.getX()), toY(e.getY()));
        }
        RectF r = viewPortHandler.getContentRect();
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(toX(set.getEntryForIndex(count - 1).getX()), r.bottom);
            fill.lineTo(toX(set.getEntryForIndex(0).getX()), r.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * dp);
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(set.getValueTextSize() * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        IValueFormatter formatter = data.getValueFormatter();
        float radius = set.getCircleRadius() * dp;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toX(e.getX());
            float y = toY(e.getY());
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, paint);
            String label = formatter != null
                    ? formatter.getFormattedValue(e.getY(), e, index, viewPortHandler) : String.valueOf(e.getY());
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label, x, y - radius - 4 * dp, paint);
        }
    }

    private void drawGridLine(Canvas canvas, AxisBase axis, float x0, float y0, float x1, float y1) {
        float[] dash = axis.getGridDash();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp);
        paint.setColor(Color.LTGRAY);
        paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0] * dp, dash[1] * dp}, dash[2] * dp));
        canvas.drawLine(x0, y0, x1, y1, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
    }

    private static String axisLabel(AxisBase axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value, axis) : String.valueOf(value);
    }

    /** Smallest and largest x and y over all points; the left axis minimum replaces the lowest y. */
    private void findRanges() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (axisLeft.isAxisMinCustom()) yMin = axisLeft.getAxisMinimum();
        if (yMax <= yMin) yMax = yMin + 1;
        // A single x position is drawn in the middle.
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
    }

    /** A round step (1, 2 or 5 times a power of ten) that gives about LABEL_COUNT labels. */
    private static float step(float range, float granularity) {
        double raw = range / LABEL_COUNT;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        double step = (n > 5 ? 10 : n > 2 ? 5 : n > 1 ? 2 : 1) * magnitude;
        return (float) Math.max(step, granularity);
    }

    private float toX(float x) {
        RectF r = viewPortHandler.getContentRect();
        return r.left + (x - xMin) / (xMax - xMin) * r.width();
    }

    private float toY(float y) {
        RectF r = viewPortHandler.getContentRect();
        return r.bottom - (y - yMin) / (yMax - yMin) * r.height();
    }
}
