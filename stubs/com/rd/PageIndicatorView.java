/*
 * Stand-in for PageIndicatorView (com.rd.PageIndicatorView), which no registry here serves.
 * Written from the calls Greetings and SwipeViewOfExercises make: a row of dots, one per page,
 * with the selected one filled and the others drawn as rings.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots for the pages of a pager. The count and selection are set directly, or followed from a
 * ViewPager given to setViewPager, also when its adapter is set later.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        radius = 4 * dp;
        gap = 8 * dp;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(dp);
    }

    public void setCount(int count) {
        this.count = count;
        if (selection >= count) selection = Math.max(0, count - 1);
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    /** Positions outside 0..count-1 are ignored. */
    public void setSelection(int selection) {
        if (selection < 0 || selection >= count) return;
        this.selection = selection;
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    /** Takes count and selection from the pager now and on every page or adapter change. */
    public void setViewPager(ViewPager pager) {
        pager.addOnPageChangeListener(this);
        pager.addOnAdapterChangeListener(this);
        PagerAdapter adapter = pager.getAdapter();
        setCount(adapter == null ? 0 : adapter.getCount());
        setSelection(pager.getCurrentItem());
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
        setCount(newAdapter == null ? 0 : newAdapter.getCount());
        setSelection(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        setSelection(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius + paint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The row is centred in the view.
        float rowWidth = count * 2 * radius + Math.max(0, count - 1) * gap;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == selection ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
