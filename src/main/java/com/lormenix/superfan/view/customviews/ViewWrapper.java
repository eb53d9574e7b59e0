package com.lormenix.superfan.view.customviews;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * takes any view and set it as recycler view item
 */
public class ViewWrapper <V extends View> extends RecyclerView.ViewHolder {
    /**
     * Reading this field directly skips the layout params that getView sets.
     */
    public V view;

    public ViewWrapper(V itemView) {
        super(itemView);
        this.view = itemView;
    }

    /**
     * Generic view and set the layout of V
     * @return
     */
    public V getView() {
        // Every call replaces any earlier layout params with full width and wrap-content height.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
