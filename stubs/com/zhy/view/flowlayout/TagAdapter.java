/*
 * Small working replacement for TagAdapter of the flowlayout library (com.zhy, not served here):
 * holds the tag data and builds one view per tag for its TagFlowLayout. Subclasses may count
 * differently from the list they pass in, so getItem answers null outside that list.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas != null && position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags of the layout this adapter is set on. */
    public void notifyDataChanged() {
        if (layout != null) layout.rebuild();
    }

    void setLayout(TagFlowLayout layout) {
        this.layout = layout;
    }
}
