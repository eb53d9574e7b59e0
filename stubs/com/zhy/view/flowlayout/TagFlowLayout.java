/*
 * Small working replacement for TagFlowLayout of the flowlayout library (com.zhy, not served here):
 * a FlowLayout whose children come from a TagAdapter. setAdapter, and each notifyDataChanged on the
 * adapter, rebuild the children from getView(this, i, getItem(i)) for every i below getCount().
 * The adapters set clicks and selected state on their own views, so no selection is kept here.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null) this.adapter.setLayout(null);
        this.adapter = adapter;
        if (adapter != null) adapter.setLayout(this);
        rebuild();
    }

    void rebuild() {
        removeAllViews();
        if (adapter != null) addTags(adapter);
    }

    private <T> void addTags(TagAdapter<T> tags) {
        for (int i = 0; i < tags.getCount(); i++) {
            addView(tags.getView(this, i, tags.getItem(i)));
        }
    }
}
