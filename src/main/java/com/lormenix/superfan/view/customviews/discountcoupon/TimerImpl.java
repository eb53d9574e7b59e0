/*
 * Callback contract for countdown ticks and for the finish event.
 */
package com.lormenix.superfan.view.customviews.discountcoupon;

public interface TimerImpl {
   public void onTick(long millisUntilFinished);
    public void onFinish();
}
