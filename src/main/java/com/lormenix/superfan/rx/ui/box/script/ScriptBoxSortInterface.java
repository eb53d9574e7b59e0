/*
 * Callback a sort row uses to report which setting was tapped and its position in the list.
 */
package com.lormenix.superfan.rx.ui.box.script;

import com.lormenix.superfan.model.Setting;

public interface ScriptBoxSortInterface {

    void select(Setting setting, int position);
}
