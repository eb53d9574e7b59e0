/*
 * Builds an UpdateView in code. The constructor creates the preference helper and registers the
 * instance as a view-changed listener, and build inflates view_update. The callback then assigns
 * the four text views and wires the two buttons. Use build, since onFinishInflate is what inflates
 * the layout and fills the fields.
 */
package com.lormenix.superfan.view.customviews.discovery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateView_
        extends UpdateView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops a second onFinishInflate from inflating view_update again and duplicating its
     * children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UpdateView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views built in code get no onFinishInflate call from the framework, so it is made here
     * before returning.
     */
    public static UpdateView build(Context context) {
        UpdateView_ instance = new UpdateView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Inflates the layout only once.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_update, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * pref is created here, before any layout exists, so it is ready when bind reads it. The
     * notifier swap makes registration attach this view to its own notifier and then puts the
     * previous one back.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        pref = new PreferenceUtil_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressLint("WrongViewCast")
    @SuppressWarnings({
            "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        message = (TextView) hasViews.internalFindViewById(R.id.message);
        update = (TextView) hasViews.internalFindViewById(R.id.update);
        later = (TextView) hasViews.internalFindViewById(R.id.later);
        if (update != null) {
            update.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateView_.this.goToPlaystore();
                }
            });
        }
        if (later != null) {
            later.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateView_.this.laterUpdate();
                }
            });
        }
    }

}
