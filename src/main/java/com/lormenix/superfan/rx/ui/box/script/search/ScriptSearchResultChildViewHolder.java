/*
 * Draws one script under a search result and offers its deletion on long press. bind picks a
 * layout from two flags. A user script (not superfan, with a selected phrase) gets the selected
 * phrase coloured. A superfan script in use gets a level icon, an optional comment, and either the
 * subscription or the selected phrase alone. The search word gets a yellow background, matched
 * ignoring case in the English line and with case in the description. The dialog's listener posts
 * a DeleteScriptEvent, which ScriptSearchPresenter handles.
 */
package com.lormenix.superfan.rx.ui.box.script.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.rx.data.model.eventbus.DeleteScriptEvent;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;

class ScriptSearchResultChildViewHolder extends ChildViewHolder {

	private final Context mContext;
	private View scriptBoxRoot, subFrame, commentFrame;
	private TextView korean, englishSubscription, comment;
	private ImageView levelIcon;
	private BaseDialog baseDialog;

	ScriptSearchResultChildViewHolder(View itemView) {
		super(itemView);
		mContext = itemView.getContext();

		scriptBoxRoot = itemView.findViewById(R.id.scriptBoxRoot);
		subFrame = itemView.findViewById(R.id.subFrame);
		korean = (TextView) itemView.findViewById(R.id.subscription);
		englishSubscription = (TextView) itemView.findViewById(R.id.englishSubscription);
		commentFrame = itemView.findViewById(R.id.commentFrame);
		comment = (TextView) itemView.findViewById(R.id.comment);
		levelIcon = (ImageView) itemView.findViewById(R.id.levelIcon);
	}

	public void bind(Scripts scripts, String searchWord, int position) {
		String supVal = scripts.getEnglishSubscription();
		englishSubscription.setTextColor(ContextCompat.getColor(mContext, R.color.scriptbox_text));
		Spannable en = new SpannableString(scripts.getEnglishSubscription());
		int start = 0;
		int end = 0;
		if (scripts.getSelected() != null) {
			start = scripts.getEnglishSubscription().indexOf(scripts.getSelected());
			end = start < 0 ? 0 : (start + scripts.getSelected().length());
		}

		try {
			// Example: "Hello World" and "world" give 6 to 11. A missing match gives a start of
			// -1, which setSpan rejects, and a null word also throws; either way the catch simply
			// skips the highlight.
			int startPos = supVal.toLowerCase().indexOf(searchWord.toLowerCase());
			int endPos = (startPos + searchWord.length());
			en.setSpan(new BackgroundColorSpan(ContextCompat.getColor(mContext, R.color.yellow_bg)), startPos,
					endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {}

		// Visibility is set only inside these two branches, so a row matching neither keeps the
		// state left by the previous bind of this recycled holder.
		if (!scripts.isSuperfan() && scripts.getSelected() != null) {
			scriptBoxRoot.setVisibility(View.VISIBLE);
			subFrame.setVisibility(View.VISIBLE);
			levelIcon.setVisibility(View.GONE);
			// The end is clamped to the line length, and a negative start to 0.
			en.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.userSelectText)),
					start < 0 ? 0 : start, end > scripts.getEnglishSubscription().length() ?
							scripts.getEnglishSubscription().length() : end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			englishSubscription.setText(en);

			commentFrame.setVisibility(View.GONE);
		}

		if (scripts.isSuperfan() && scripts.isSuperfanUse()) {
			scriptBoxRoot.setVisibility(View.VISIBLE);
			subFrame.setVisibility(View.VISIBLE);
			levelIcon.setVisibility(View.GONE);
			if (scripts.getComment() != null) {
				commentFrame.setVisibility(View.VISIBLE);
				comment.setText(scripts.getComment());
			}
			else
				commentFrame.setVisibility(View.GONE);

			// Levels other than 1 to 3 leave levelIcon GONE, as set above.
			switch (scripts.getLevel()) {
				case 1:
					levelIcon.setImageResource(R.drawable.ic_lv1_n);
					levelIcon.setVisibility(View.VISIBLE);
					break;
				case 2:
					levelIcon.setImageResource(R.drawable.ic_lv2_n);
					levelIcon.setVisibility(View.VISIBLE);
					break;
				case 3:
					levelIcon.setImageResource(R.drawable.ic_lv3_n);
					levelIcon.setVisibility(View.VISIBLE);
					break;
			}

			// Without a description, the Korean line shows the subscription and the selected
			// phrase is coloured within the full English line. With a description, the English
			// line is replaced by the selected phrase alone, highlighted where it contains the
			// search word with matching case.
			if (scripts.getDescription() == null) {
				korean.setText(scripts.getSubscription());
				en.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.superFanText)),
						start < 0 ? 0 : start,
						end > scripts.getEnglishSubscription().length() ? scripts.getEnglishSubscription().length() : end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								englishSubscription.setText(en);
			}
			else {
				try {
				Spannable des = new SpannableString(scripts.getSelected());
					int startPos2 = scripts.getSelected().indexOf(searchWord);
					int endPos2 = (startPos2 + searchWord.length());
					des.setSpan(new BackgroundColorSpan(ContextCompat.getColor(mContext, R.color.yellow_bg)), startPos2,
							endPos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					englishSubscription.setText(des);
				} catch (Exception e) {
					// A null selected phrase, or a search word it does not contain, falls back to
					// the plain selected text.
					englishSubscription.setText(scripts.getSelected());
				}
				englishSubscription.setTextColor(ContextCompat.getColor(mContext, R.color.superFanText));
			}
		}

		// Case-sensitive highlight of the description. A missing word, a null description or a
		// null word falls into the catch, which shows the description unstyled, or the subscription
		// for a superfan row in use that has no description.
		try {
			Spannable description = new SpannableString(scripts.getDescription());
			int startPos1 = scripts.getDescription().indexOf(searchWord);
			int endPos1 = (startPos1 + searchWord.length());
			description.setSpan(new BackgroundColorSpan(ContextCompat.getColor(mContext, R.color.yellow_bg)), startPos1,
					endPos1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			korean.setText(description);
		} catch (Exception e) {
			korean.setText(scripts.getDescription() == null && scripts.isSuperfan() && scripts.isSuperfanUse()
					? scripts.getSubscription() : scripts.getDescription());
		}

		// Returning false leaves the long press unconsumed.
		scriptBoxRoot.setOnLongClickListener(view -> {
			showDialog(scripts.getMediaId(), scripts.getMediaScriptId(), position, scripts.getEnglishSubscription());
			return false;
		});
	}

	/**
	 * The dialog is kept in a field so its listener can dismiss it before posting. The event
	 * carries the child position, but the presenter finds the positions again from the media and
	 * script ids.
	 */
	private void showDialog(int mediaId, int scriptId, int position, String text) {
		baseDialog = new BaseDialog(mContext, 20, view -> {
			baseDialog.dismiss();
			RxEventBus.getInstance().post(new DeleteScriptEvent()
					.setMediaId(mediaId).setScriptId(scriptId).setChildPosition(position));
		}, text);
		baseDialog.show();
	}
}
