/*
 * Shows one day row of an expandable list: either an appeal marker, or a date with a media count.
 * Tapping the date area collapses the row if it is open. If it is closed and the day has no
 * children yet, the tap posts an ExpandEvent carrying the day's date string on the event bus
 * instead of expanding, and listeners of that event load the children.
 */
package com.lormenix.superfan.rx.ui.box.script.days_expand;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxDays;
import com.lormenix.superfan.rx.util.RxEventBus;

public class ScriptMediaParentViewHolder extends ParentViewHolder {

	@BindView(R.id.dateTv) TextView dateTv;
	@BindView(R.id.mediaCountTv) TextView mediaCountTv;
	@BindView(R.id.dateLayout) View dateLayout;
	@BindView(R.id.appealIv) View appealIv;

	public ScriptMediaParentViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	public void bind(ScriptBoxDays sb) {
		// Type 1 shows only appealIv and hides the tappable date layout. Every other type shows
		// the date layout.
		if(sb.getType() == 1) {
			appealIv.setVisibility(View.VISIBLE);
			dateLayout.setVisibility(View.GONE);
		} else {
			appealIv.setVisibility(View.GONE);
			dateLayout.setVisibility(View.VISIBLE);
		}
		dateTv.setText(sb.getParsingDate());
		mediaCountTv.setText(sb.getCountString());
		dateLayout.setOnClickListener(view -> {
			if (isExpanded()) {
				collapseView();
			} else {
				if (sb.getChildItemList().size() == 0) {
					RxEventBus.getInstance().post(new ExpandEvent().setDate(sb.getDateString()));
				} else {
					expandView();
				}
			}
		});
	}
}
