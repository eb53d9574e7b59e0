/*
 * Callback that receives a star ID and a boolean fan flag.
 */
package com.lormenix.superfan.view.adapters.myfeed;

public interface FanListener {
    void becomeFan(int starID, boolean fan);
}
