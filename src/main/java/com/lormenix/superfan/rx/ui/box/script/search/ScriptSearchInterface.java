package com.lormenix.superfan.rx.ui.box.script.search;

/**
 * Callback that receives the text to search scripts for.
 */
public interface ScriptSearchInterface {
	void searchScript(String text);
}
