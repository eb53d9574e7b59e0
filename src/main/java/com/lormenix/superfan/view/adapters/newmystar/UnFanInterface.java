/*
 * Single-method callback that takes a star id; NewMyStarAdapter implements it to confirm
 * unfanning.
 */
package com.lormenix.superfan.view.adapters.newmystar;

public interface UnFanInterface {
    void unFan(int starId);
}
