/*
 * Stand-in for PlusLock's circular progress drawable: an arc from the top, clockwise, as long as
 * the drawable's level (0 to 10000) is a share of the full circle.
 */
package com.igaworks.adpopcorn.pluslock.g;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

public class ArcProgressDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {0xffffffff};

    public ArcProgressDrawable() {
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF arc = new RectF(getBounds());
        arc.inset(paint.getStrokeWidth() / 2, paint.getStrokeWidth() / 2);
        paint.setColor(colors[0]);
        paint.setShader(colors.length > 1 ? new SweepGradient(arc.centerX(), arc.centerY(), colors, null) : null);
        canvas.drawArc(arc, -90, 360f * getLevel() / 10000, false, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
