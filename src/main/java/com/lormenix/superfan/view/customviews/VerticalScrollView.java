/*
 * The interception check compares the distance on each axis, summed over the current gesture. The
 * fields keep their values between calls, so each move extends the totals from the last down
 * event.
 */
package com.lormenix.superfan.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that leaves mostly horizontal drags to its children
 */
public class VerticalScrollView extends ScrollView {
    private float xDistance, yDistance, lastX, lastY;
    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - lastX);
                // Each move adds only the change since the previous move, which is why lastX and
                // lastY are updated after summing.
                yDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // Returning false passes the event to the child; when vertical travel leads again,
                // ScrollView decides.
                if(xDistance > yDistance)
                    return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
