/*
 * Child row holder that passes one Scripts entry, together with the shared callback, to a
 * ScriptView found in the row layout.
 */
package com.lormenix.superfan.rx.ui.box.script;

import android.view.View;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.question.Scripts;

public class ScriptChildViewHolder extends ChildViewHolder {

    private ScriptView scriptView;

    private final ScriptInterface mScriptInterface;

    public ScriptChildViewHolder(View itemView, ScriptInterface scriptInterface) {
        super(itemView);
        mScriptInterface = scriptInterface;
        // The layout must contain a ScriptView with this id, or the cast fails or the later bind
        // calls on null.
        scriptView = (ScriptView) itemView.findViewById(R.id.scriptView);
    }

    public void bind(Scripts script) {
        // Every child binds with the flag set to true; the callback is passed along so the
        // ScriptView can report actions.
        scriptView.bindTo(mScriptInterface,script,true);
    }
}
