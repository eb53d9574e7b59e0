/*
 * Callbacks from the reason rows to the host screen. LeaveAdapter gets its instance by casting its
 * context.
 */
package com.lormenix.superfan.rx.ui.leave;

public interface LeaveInterFace {
    void setEnableBtn(boolean enable, String reason, int selectionId);

    void setRadioBtn(int selectionId, boolean enable);

    void scrollUp();

    void hideKeyboard();
}
