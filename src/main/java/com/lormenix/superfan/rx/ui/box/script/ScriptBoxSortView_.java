/*
 * Subclass of the sort selector that inflates its layout, then finds the header text, the list and
 * the arrow, and makes the root view toggle the list. The constructor registers for view-change
 * notification, onFinishInflate inflates once and assigns the fields, and only then does the
 * parent's onFinishInflate set up the adapter that depends on those fields.
 */
package com.lormenix.superfan.rx.ui.box.script;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScriptBoxSortView_
        extends ScriptBoxSortView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ScriptBoxSortView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For creation in code; the manual onFinishInflate call does the inflation that an XML
     * inflater would otherwise trigger.
     */
    public static ScriptBoxSortView build(Context context, AttributeSet attrs) {
        ScriptBoxSortView_ instance = new ScriptBoxSortView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The guard stops a second inflation when the framework and build both call this method.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_script_sort, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent is called last because it uses recyclerView, which is assigned only by the
        // notification just above.
        super.onFinishInflate();
    }

    /**
     * Temporarily installs this view's notifier so that registering targets it, then restores the
     * previous notifier.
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
        selectedSortTv = hasViews.internalFindViewById(R.id.selectedSortTv);
        recyclerView = hasViews.internalFindViewById(R.id.recyclerView);
        arrowIv = hasViews.internalFindViewById(R.id.arrowIv);
        // The root click listener is attached only when the layout contains that id; it toggles
        // the list without changing the selection.
        View view_root = hasViews.internalFindViewById(R.id.root);
        if (view_root != null) {
            view_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setArrowIv();
                }
            });
        }
    }

}
