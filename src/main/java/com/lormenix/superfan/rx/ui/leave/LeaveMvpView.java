/*
 * Presenter-to-screen contract: show the loaded reasons, and report that the leave request
 * succeeded, in addition to the MvpView loading and error calls.
 */
package com.lormenix.superfan.rx.ui.leave;

import com.lormenix.superfan.rx.data.model.leave.LeaveSelection;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

interface LeaveMvpView extends MvpView {
    void showLeaveSelection(List<LeaveSelection> leaveSelections);

    void showLeaveResult();
}
