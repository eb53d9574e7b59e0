/*
 * Callback receiving the scroll view and its new and old scroll offsets.
 */
package com.lormenix.superfan.view.customviews.selectable_textview;

public interface OnScrollChangedListener {
    void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt);
}
