/*
 * Sets and clears the single matchingText field of ScriptSearchTextAdapter's view holder, found by
 * id in the suggestion row layout; a missing or mistyped view throws when the holder is created.
 */
package com.lormenix.superfan.rx.ui.box.script.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class ScriptSearchTextAdapter$ScriptSearchTextViewHolder_ViewBinding implements Unbinder {
    private ScriptSearchTextAdapter.ScriptSearchTextViewHolder target;

    public ScriptSearchTextAdapter$ScriptSearchTextViewHolder_ViewBinding(ScriptSearchTextAdapter.ScriptSearchTextViewHolder target, View source) {
        this.target = target;

        // Throws with the field name if R.id.matchingText is absent or is not a TextView.
        target.matchingText = Utils.findRequiredViewAsType(source, R.id.matchingText, "field 'matchingText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScriptSearchTextAdapter.ScriptSearchTextViewHolder target = this.target;
        // Calling unbind twice throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.matchingText = null;
    }
}
