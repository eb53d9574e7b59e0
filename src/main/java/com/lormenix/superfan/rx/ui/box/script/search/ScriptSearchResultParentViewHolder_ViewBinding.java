/*
 * Wires the view fields of ScriptSearchResultParentViewHolder to views found by id in the row
 * layout, and clears them again on unbind. Each required lookup fails with an exception naming the
 * field if the id is absent or the view has the wrong type, so layout errors surface at bind time
 * rather than as later null dereferences.
 */
package com.lormenix.superfan.rx.ui.box.script.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;

public class ScriptSearchResultParentViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; its null state marks that the bindings are already cleared.
     */
    private ScriptSearchResultParentViewHolder target;

    public ScriptSearchResultParentViewHolder_ViewBinding(ScriptSearchResultParentViewHolder target, View source) {
        this.target = target;

        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.stepBtnIv = Utils.findRequiredViewAsType(source, R.id.stepBtnIv, "field 'stepBtnIv'", ImageView.class);
        target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", FlexboxLayout.class);
        // The frame is used only as a plain View for its long-press listener, so it is looked up
        // without a type cast.
        target.playlistFrame = Utils.findRequiredView(source, R.id.playlistFrame, "field 'playlistFrame'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ScriptSearchResultParentViewHolder target = this.target;
        // A second unbind is rejected rather than silently repeated.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared so the holder is no longer reachable through this
        // binding.
        this.target = null;

        target.thumbnail = null;
        target.time = null;
        target.stepBtnIv = null;
        target.complete = null;
        target.title = null;
        target.tagLayout = null;
        target.playlistFrame = null;
    }
}
