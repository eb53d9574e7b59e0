/*
 * Shows a list of CompleteScripts as script rows. updateAdapter replaces the scripts and stores
 * the listener and teacher thumbnail. mark() flags which line is playing or replaying and redraws.
 * Each row view is built with the listener and thumbnail, then bound to its script, its index and
 * the last index.
 */
package com.lormenix.superfan.view.adapters.complete;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.response.complete.CompleteScripts;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.bm.complete.TestCompleteScriptView;
import com.lormenix.superfan.view.customviews.bm.complete.TestCompleteScriptView_;

import java.util.List;

public class NewCompleteAdapter extends RecyclerViewAdapterBase<CompleteScripts, View> {

    protected Context context;

    private TestCompleteScriptView.UpdatePosition listener;
    private String teacherThumbnail;

    /**
     * Does not redraw by itself. The listener and thumbnail reach only the rows created after this
     * call.
     */
    public void updateAdapter(List<CompleteScripts> scripts, TestCompleteScriptView.UpdatePosition listener, String teacherThumbnail) {
        items.clear();
        items.addAll(scripts);
        this.listener = listener;
        this.teacherThumbnail = teacherThumbnail;
    }

    /**
     * Marks the line at position as playing, and as replaying when asked; the others as neither.
     */
    public void mark(int position, boolean replay) {
        for (int i = 0; i < items.size(); i++) {
            // With mark(2, true), item 2 becomes playing and replaying, and every other item
            // becomes neither. With replay false, item 2 is playing only.
            items.get(i).setPlaying(i == position).setReplaying(i == position && replay);
        }
        notifyDataSetChanged();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // context is the protected field, assigned by the NewCompleteAdapter_ subclass.
        return TestCompleteScriptView_.build(context, listener, teacherThumbnail);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        TestCompleteScriptView testCompleteScriptView = (TestCompleteScriptView) holder.getView();
        testCompleteScriptView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The last index is passed so each row can tell whether it is the final line, for example
        // index 4 of 0..4.
        testCompleteScriptView.bind(items.get(position), position, items.size() - 1);
    }
}
