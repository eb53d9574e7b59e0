/*
 * ScrollView that forwards each scroll-position change to every registered listener, in the order
 * they were added. Listeners are kept in a plain list that each constructor creates, so add and
 * remove can be used right after construction.
 */
package com.lormenix.superfan.view.customviews.selectable_textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

public class ObservableScrollView extends ScrollView {

    private ArrayList<OnScrollChangedListener> mOnScrollChangedListeners;

    public ObservableScrollView(Context context) {
        super(context);
        init();
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Each constructor calls this, so the list exists however the view is created; 2 is only
        // the starting capacity.
        mOnScrollChangedListeners = new ArrayList<>(2);
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        // Duplicates are kept, so a listener added twice is called twice for each change.
        mOnScrollChangedListeners.add(listener);
    }

    public void removeOnScrollChangedListener(OnScrollChangedListener listener) {
        // Removes a single occurrence; a listener added twice stays registered once.
        mOnScrollChangedListeners.remove(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The platform handling runs first, then listeners get this view plus the new and old
        // offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollChangedListener listener : mOnScrollChangedListeners) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

}
