/*
 * Subclass of NotPlayedView that inflates the view_leveltab_notplayed layout into itself and
 * assigns the thumbnailGv and participantCountTv fields. Each constructor registers this view with
 * its own OnViewChangedNotifier. The first onFinishInflate inflates the layout and fires that
 * notifier, which calls onViewChanged to look the child views up. The build factories construct an
 * instance and call onFinishInflate themselves, so the fields are set before the caller receives
 * the view.
 */
package com.lormenix.superfan.rx.ui.communitytab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotPlayedView_
        extends NotPlayedView
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to one pass when onFinishInflate runs both from the layout inflater and from
     * a build factory.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NotPlayedView_(Context context) {
        super(context);
        init_();
    }

    public NotPlayedView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NotPlayedView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * For creating the view in code: a view made with new gets no onFinishInflate from a layout
     * inflater, so it is called here to inflate the children and bind the fields.
     */
    public static com.lormenix.superfan.rx.ui.communitytab.NotPlayedView build(Context context, AttributeSet attrs) {
        com.lormenix.superfan.rx.ui.communitytab.NotPlayedView_ instance = new com.lormenix.superfan.rx.ui.communitytab.NotPlayedView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_leveltab_notplayed, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs only after the child fields have been assigned.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the static current one so the registration on the next
        // line attaches to it, then puts the previous notifier back so an enclosing component's
        // wiring is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the found view has a different type, the caller's own cast throws
        // ClassCastException, and an id absent from the layout yields null.
        return ((T)(findViewById(id)));
    }

    public static com.lormenix.superfan.rx.ui.communitytab.NotPlayedView build(Context context, AttributeSet attrs, int defStyleAttr) {
        com.lormenix.superfan.rx.ui.communitytab.NotPlayedView_ instance = new com.lormenix.superfan.rx.ui.communitytab.NotPlayedView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static com.lormenix.superfan.rx.ui.communitytab.NotPlayedView build(Context context) {
        com.lormenix.superfan.rx.ui.communitytab.NotPlayedView_ instance = new com.lormenix.superfan.rx.ui.communitytab.NotPlayedView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the inflated layout lacks that id, and the field then stays
        // null.
        thumbnailGv = ((GridView) hasViews.internalFindViewById(R.id.thumbnailGv));
        participantCountTv = ((TextView) hasViews.internalFindViewById(R.id.participantCountTv));
    }

}
