/*
 * Inflates layout_script_sort into WordBoxSortView, fills its view fields and makes a click on the
 * root toggle the option list. Only after that does it run the parent's adapter setup. It works
 * for both XML inflation and the build factory.
 */
package com.lormenix.superfan.rx.ui.box.word.search;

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

public final class WordBoxSortView_
        extends WordBoxSortView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating and binding twice when onFinishInflate is reached more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WordBoxSortView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For views created in code, where the framework never calls onFinishInflate, so it is called
     * here.
     */
    public static WordBoxSortView build(Context context, AttributeSet attrs) {
        WordBoxSortView_ instance = new WordBoxSortView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is inflated and the fields bound before super.onFinishInflate, which
            // dereferences recyclerView.
            inflate(getContext(), R.layout.layout_script_sort, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Briefly makes this instance's notifier the current one, so that registering adds this view
     * as its listener, then restores whatever notifier was current before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are looked up by id in the freshly inflated tree.
        selectedSortTv = ((TextView) hasViews.internalFindViewById(R.id.selectedSortTv));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        arrowIv = ((ImageView) hasViews.internalFindViewById(R.id.arrowIv));
        {
            // A tap anywhere on the root opens or closes the option list. The listener is attached
            // only if that id exists in the layout.
            View view = hasViews.internalFindViewById(R.id.root);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        WordBoxSortView_.this.setArrowIv();
                    }
                });
            }
        }
    }

}
