/*
 * Subclass of the sort row that inflates its layout and wires its views. The constructor registers
 * this object for view-change notification, build then forces the inflation, and onViewChanged
 * looks up the text view and the root view and stores them in the parent's fields.
 */
package com.lormenix.superfan.rx.ui.box.script;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScriptBoxSortItem_
        extends ScriptBoxSortItem
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ScriptBoxSortItem_(Context context, ScriptBoxSortInterface scriptBoxSortInterface) {
        super(context, scriptBoxSortInterface);
        init_();
    }

    /**
     * Calling onFinishInflate by hand is needed because the view is created in code, not by an XML
     * inflater; without it the fields stay null and bind fails.
     */
    public static ScriptBoxSortItem build(Context context, ScriptBoxSortInterface scriptBoxSortInterface) {
        ScriptBoxSortItem_ instance = new ScriptBoxSortItem_(context, scriptBoxSortInterface);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once even if onFinishInflate is called again, which
        // would otherwise add a second copy of the layout.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_script_box_sort, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this view's notifier just long enough to register the listener, then restores the
     * previous one so other views being built are unaffected.
     */
    private void init_() {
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
        scriptSortTv = hasViews.internalFindViewById(R.id.scriptSortTv);
        root = hasViews.internalFindViewById(R.id.root);
    }

}
