/*
 * Wires a leave-selection row to its layout. On construction it registers itself with its own
 * view-change notifier; build() then inflates the row layout into the view and fires that
 * notifier. onViewChanged then looks up the radio image and reason field and forwards every text
 * edit to setReasonEtv. Inflation has to come before the lookup, since onViewChanged can only find
 * the children once the layout is attached.
 */
package com.lormenix.superfan.rx.ui.leave;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaveSelectionWithReasonView_ extends LeaveSelectionWithReasonView implements HasViews, OnViewChangedListener {

    /**
     * Guards inflation so that repeated onFinishInflate calls inflate and notify only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LeaveSelectionWithReasonView_(Context context, LeaveInterFace _leaveInterFace) {
        super(context, _leaveInterFace);
        init_();
    }

    /**
     * Entry point for creating the row in code. Constructing alone registers the listener but
     * leaves the view empty, so the explicit onFinishInflate call is what inflates the layout and
     * binds the fields.
     */
    public static LeaveSelectionWithReasonView build(Context context, LeaveInterFace _leaveInterFace) {
        LeaveSelectionWithReasonView_ instance = new LeaveSelectionWithReasonView_(context, _leaveInterFace);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_leave_selection_with_reason, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this instance's notifier is
        // swapped in just long enough to register. The previous one is then restored, leaving the
        // earlier current notifier in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        radioBtnIv = (ImageView) hasViews.internalFindViewById(R.id.radioBtnIv);
        reasonEtv = (EditText) hasViews.internalFindViewById(R.id.reasonEtv);
        // Looked up again as a TextView so the watcher can be attached; if reasonEtv is absent
        // from the layout, the watcher is simply skipped.
        TextView reasonEtvTextView = (TextView) hasViews.internalFindViewById(R.id.reasonEtv);
        if (reasonEtvTextView != null) {
            reasonEtvTextView.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Fires on every change, and s is the whole current text, so the parent
                        // class sees the full reason after each keystroke, not only after editing
                        // ends.
                        setReasonEtv(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

}
