/*
 * Plain reason row. `bind` shows the section title only on the first row, copies the item's
 * selected flag to the radio image, and shows the reason text. A tap reports the item's id with
 * enable true, then asks the host to hide the keyboard. The view fields are filled by
 * LeaveSelectionView_ after inflation.
 */
package com.lormenix.superfan.rx.ui.leave;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.rx.data.model.leave.LeaveSelection;

public class LeaveSelectionView extends LinearLayout {

    ImageView radioBtnIv;
    TextView reasonTv;
    TextView titleTv;

    private final LeaveInterFace leaveInterFace;

    public LeaveSelectionView(Context context, LeaveInterFace leaveInterFace) {
        super(context);
        this.leaveInterFace = leaveInterFace;
    }

    public void bind(LeaveSelection data, boolean isFirst) {
        if (isFirst) {
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if (data.isSelected()) {
            radioBtnIv.setSelected(true);
        } else {
            radioBtnIv.setSelected(false);
        }
        reasonTv.setText(data.getReason());

        // The listener is replaced on every bind, so a recycled row reports the id of the item it
        // currently shows.
        setOnClickListener(view -> {
            leaveInterFace.setRadioBtn(data.getId(), true);
            leaveInterFace.hideKeyboard();
        });
    }
}
