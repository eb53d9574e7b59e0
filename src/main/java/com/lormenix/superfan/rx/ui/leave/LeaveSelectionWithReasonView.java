/*
 * Reason row with a free-text field. `bind` records the item's id, shows the selection on the
 * radio image, and moves focus into or out of the field. Tapping the radio or the field selects
 * the row, enabling next only when text is present, and scrolls the list to its end.
 * `setReasonEtv` passes the text and id to the host. Tapping elsewhere on the row hides the
 * keyboard.
 */
package com.lormenix.superfan.rx.ui.leave;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.rx.data.model.leave.LeaveSelection;

public class LeaveSelectionWithReasonView extends LinearLayout {

    ImageView radioBtnIv;
    EditText reasonEtv;

    private final LeaveInterFace leaveInterFace;

    /**
     * Saved from the last bind so that `setReasonEtv` reports the id of the item currently shown.
     */
    private int selectionId;

    public LeaveSelectionWithReasonView(Context context, LeaveInterFace leaveInterFace) {
        super(context);
        this.leaveInterFace = leaveInterFace;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.hideKeyboard(LeaveSelectionWithReasonView.this, getContext());
            }
        });
    }

    public void bind(LeaveSelection data) {
        selectionId = data.getId();

        // `setRadioBtn` rebinds every row, so the selected reason row takes focus and an
        // unselected one gives it up.
        if (data.isSelected()) {
            radioBtnIv.setSelected(true);
            reasonEtv.requestFocus();
        } else {
            radioBtnIv.setSelected(false);
            reasonEtv.clearFocus();
        }

        radioBtnIv.setOnClickListener(view -> {
            // Example: an empty field sends `setRadioBtn(id, false)`, so with id 1 next stays
            // disabled. With "abc" typed, next is enabled.
            boolean enable = reasonEtv.getText().toString().length() > 0 ? true : false;
            leaveInterFace.setRadioBtn(data.getId(), enable);
            leaveInterFace.scrollUp();
        });

        reasonEtv.setOnClickListener(view -> {
            boolean enable = reasonEtv.getText().toString().length() > 0 ? true : false;
            leaveInterFace.setRadioBtn(data.getId(), enable);
            leaveInterFace.scrollUp();
        });
    }

    // Called when the reason text changes
    void setReasonEtv(CharSequence s) {
        // Empty text sends a null reason and disables next. "abc" sends "abc" and enables it.
        if (s.length() > 0) {
            leaveInterFace.setEnableBtn(true, s.toString(), selectionId);
        } else {
            leaveInterFace.setEnableBtn(false, null, selectionId);
        }
    }
}
