/*
 * One row of the sort dropdown, showing a setting's name and reporting taps to the callback it was
 * built with. The views are not found here; a subclass assigns them after inflating the layout, so
 * bind must not run before that.
 */
package com.lormenix.superfan.rx.ui.box.script;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.model.Setting;

public class ScriptBoxSortItem extends LinearLayout {

    private final ScriptBoxSortInterface scriptBoxSortInterface;

    /**
     * Assigned by the subclass from the inflated layout; null until then.
     */
    TextView scriptSortTv;

    View root;

    public ScriptBoxSortItem(Context context, ScriptBoxSortInterface scriptBoxSortInterface) {
        super(context);
        this.scriptBoxSortInterface = scriptBoxSortInterface;
    }

    public void bind(Setting setting, int position) {
        // The row for the currently selected setting is hidden, so the dropdown lists only the
        // other choices.
        root.setVisibility(setting.isSelected() ? GONE : VISIBLE);
        scriptSortTv.setText(setting.getName());
        // The listener captures this setting and position, so rebinding the row to a new position
        // replaces it with one that reports the new values.
        scriptSortTv.setOnClickListener(v -> {
            scriptBoxSortInterface.select(setting, position);
        });
    }
}
