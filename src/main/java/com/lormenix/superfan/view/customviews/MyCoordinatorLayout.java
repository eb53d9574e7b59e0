/*
 * A CoordinatorLayout that stops intercepting a gesture once its summed horizontal travel exceeds
 * its summed vertical travel, so sideways drags reach child views.
 */
package com.lormenix.superfan.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class MyCoordinatorLayout extends CoordinatorLayout {
    private float xDistance, yDistance, lastX, lastY;
    public MyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture restarts both totals from the touch point.
                xDistance = yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Absolute steps are summed, so back-and-forth motion counts. Moves of (+10, +2)
                // then (-8, +3) give x 18 and y 5, so the event is not intercepted.
                xDistance += Math.abs(curX - lastX);
                yDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                if(xDistance > yDistance)
                    return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
