/*
 * Callbacks the title bar uses to drive script selection and playback.
 */
package com.lormenix.superfan.rx.ui.video.FullSelect;

public interface SelectScriptInterface {
    void selectAllScript(boolean bool);

    void backToSelectMode();

    void playSelectedScripts(int replayCountNum);
}
