/*
 * A NestedScrollView that declines interception on moves whose summed horizontal travel since the
 * down event exceeds summed vertical travel. Vertical gestures are left to NestedScrollView.
 */
package com.lormenix.superfan.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {
    private float xDistance, yDistance, lastX, lastY;
    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The totals reset on each down event, so one gesture cannot carry over into the
                // next.
                xDistance = yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - lastX);
                yDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // Ties, and every action other than a move, fall through to NestedScrollView's own
                // decision.
                if(xDistance > yDistance)
                    return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
