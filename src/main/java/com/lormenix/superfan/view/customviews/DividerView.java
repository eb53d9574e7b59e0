/*
 * Draws one dashed line through the middle of the view, across its width or down its height. The
 * constructor turns the DividerView attributes into a single Paint, which onDraw reuses on every
 * draw.
 */
package com.lormenix.superfan.view.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lormenix.superfan.R;

/**
 * Class that's used to draw a line with given parameter
 */
public class DividerView extends View {
    private Paint mPaint;
    /**
     * Never assigned, so it holds Java's default 0; an orientation value of 0 means horizontal,
     * and any other value means vertical.
     */
    private static int ORIENTATION_HORIZONTAL;
    private int orientation = ORIENTATION_HORIZONTAL;
    /**
     * A View of type of Divider
     * based on the attribute settings
     * @param context
     * @param attrs
     */
    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fallbacks when an attribute is absent: 5 px dashes, 5 px gaps, a 3 px stroke and opaque
        // black.
        int lineDashGap = 5;
        int lineDashWidth = 5;
        int lineStrokeWidth = 3;
        int lineColor = 0xFF000000;

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DividerView,
                0, 0);
        try {
            // attribute indices within R.styleable.DividerView
            lineDashGap = a.getDimensionPixelSize(
                    1,
                    lineDashGap);
            lineDashWidth = a.getDimensionPixelSize(
                    2,
                    lineDashWidth);
            lineStrokeWidth = a.getDimensionPixelSize(
                    3,
                    lineStrokeWidth);
            lineColor = a.getColor(
                    0,
                    lineColor);
            orientation = a.getInt(
                    4, ORIENTATION_HORIZONTAL);
        } finally {
            // Returns the TypedArray to the framework even if a read throws.
            a.recycle();
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(lineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineStrokeWidth);
        // The intervals alternate on and off lengths starting at phase 0; with the defaults each
        // 10 px repeat is 5 px of line, then 5 px of gap.
        mPaint.setPathEffect(new DashPathEffect(new float[]{lineDashWidth, lineDashGap}, 0));
    }
    public DividerView(Context context) {
        this(context, null);
    }

    /**
     * Overriding super method for drawing a line
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            // The line sits at the vertical center, for example y = 20 in a 40 px tall view, and
            // the stroke spreads evenly on both sides of it.
            float halfHeight = getHeight() * 0.5f;
            canvas.drawLine(0, halfHeight, getWidth(), halfHeight, mPaint);
        } else {
            float halfWidth = getWidth() * 0.5f;
            canvas.drawLine(halfWidth, 0, halfWidth, getHeight(), mPaint);
        }
    }
}
