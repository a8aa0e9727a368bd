/*
 * Draws 20 arcs in a ring. Each arc is 14 degrees long, which is its 18-degree slot minus GAP.
 * They are drawn in the track colour, then painted over in the accent colour clockwise from 12
 * o'clock for progress × 3.6 degrees. setProgress clamps the value and redraws.
 * setProgressIndeterminateAnimation fixes progress at 25 and spins the whole ring through rotation
 * until setProgress cancels it and puts rotation back to 0. onDetachedFromWindow cancels the spin.
 */
package taltelin.mlegs.helpers;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import taltelin.mlegs.R;

/**
 * A ring of segments showing the progress of the current step in percent (0..100).
 */
public class CircleSegmentBar extends View {
    private static final int SEGMENTS = 20;
    private static final float GAP = 4f;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress = 0f;
    // Rotation of the idle animation; it runs only until the first setProgress
    private float rotation = 0f;
    private ValueAnimator indeterminate;

    public CircleSegmentBar(Context context) {
        this(context, null);
    }

    public CircleSegmentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels converted to pixels. Both paints get this width, so the
        // accent arcs cover the track arcs exactly.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimaryLight));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    /**
     * Sets the progress in percent, clamped to 0..100 (NaN counts as 0), and stops the idle
     * animation.
     */
    public void setProgress(float percent) {
        if (indeterminate != null) {
            indeterminate.cancel();
            indeterminate = null;
            rotation = 0f;
        }
        // For example, 150 gives 100, -5 gives 0 and 42.5 stays 42.5.
        progress = Float.isNaN(percent) ? 0f : Math.max(0f, Math.min(100f, percent));
        invalidate();
    }

    /**
     * Turns a quarter of the ring around once per durationMs until the first setProgress.
     */
    public void setProgressIndeterminateAnimation(int durationMs) {
        if (indeterminate != null) indeterminate.cancel();
        // 25 percent is a sweep of 90 degrees, which fills the first five segments completely.
        progress = 25f;
        indeterminate = ValueAnimator.ofFloat(0f, 360f);
        indeterminate.setDuration(durationMs);
        // The animation repeats with no end, so only setProgress or detaching stops it.
        indeterminate.setRepeatCount(ValueAnimator.INFINITE);
        indeterminate.setInterpolator(new LinearInterpolator());
        indeterminate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        indeterminate.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A repeating animator that is not cancelled would keep calling invalidate on a detached
        // view.
        if (indeterminate != null) indeterminate.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        // The side of the largest square that fits inside the padding. left and top centre that
        // square in the view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // The oval is inset by half the stroke width so the stroke stays inside the square.
        oval.set(left + half, top + half, left + size - half, top + size - half);
        // Each segment is filled for the part of the sweep it covers, starting at 12 o'clock
        float segment = 360f / SEGMENTS;
        float sweep = progress * 3.6f;
        for (int i = 0; i < SEGMENTS; i++) {
            // drawArc counts 0 degrees at 3 o'clock, so -90 moves the start to 12 o'clock.
            float start = -90f + rotation + i * segment;
            canvas.drawArc(oval, start, segment - GAP, false, trackPaint);
            // With progress 52 the sweep is 187.2. Segment 9 gets min(14, 187.2 - 162) = 14, which
            // is full. Segment 10 gets 7.2 degrees. Segment 11 gets a negative value and is
            // skipped.
            float filled = Math.min(segment - GAP, sweep - i * segment);
            if (filled > 0) canvas.drawArc(oval, start, filled, false, progressPaint);
        }
    }
}
