/*
 * Callback VideoSettingView uses to ask its host to close the settings panel.
 */
package com.lormenix.superfan.rx.ui.video;

public interface VideoSettingInterface {
    void closeSetting();
}
