/*
 * Callback that StarProfileNewView calls with the fan state a click requests.
 */
package com.lormenix.superfan.view.customviews.star;

public interface BecomeFanListener {
    void callFan(boolean isFan);
}
